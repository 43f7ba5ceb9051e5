// Stand-in for Minecraft: a hit of damage.
package net.minecraft.world.damagesource;

import net.minecraft.tags.TagKey;

public record DamageSource(DamageType type) {
    public boolean is(TagKey<DamageType> tag) { return tag.ids().contains(type.msgId()); }
}
