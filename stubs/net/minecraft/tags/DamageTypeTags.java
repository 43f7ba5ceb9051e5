// Stand-in for Minecraft: damage type tags.
package net.minecraft.tags;

import net.minecraft.world.damagesource.DamageType;

import java.util.Set;

public class DamageTypeTags {
    public static final TagKey<DamageType> IS_FALL = new TagKey<>("is_fall", Set.of("fall"));
    /**
     * Vanilla's tag also holds hot_floor and fireball.
     */
    public static final TagKey<DamageType> IS_FIRE = new TagKey<>("is_fire", Set.of("in_fire", "on_fire", "lava"));
}
