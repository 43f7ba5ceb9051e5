// Stand-in for Minecraft: a kind of damage, such as fall or lava.
package net.minecraft.world.damagesource;

public record DamageType(String msgId) {
}
