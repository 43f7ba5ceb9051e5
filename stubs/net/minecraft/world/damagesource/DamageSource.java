// Stand-in for Minecraft: where a hit of damage comes from.
package net.minecraft.world.damagesource;

import net.minecraft.tags.TagKey;

public record DamageSource(DamageType type) {
    public boolean is(TagKey<DamageType> tag) { return tag.ids().contains(type.msgId()); }
}
