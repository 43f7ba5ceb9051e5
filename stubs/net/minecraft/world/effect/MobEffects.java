// Stand-in for Minecraft: the effects the mod gives.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffects {
    public static final Holder<MobEffect> MOVEMENT_SPEED = new Holder<>(new MobEffect("speed"));
    public static final Holder<MobEffect> JUMP = new Holder<>(new MobEffect("jump_boost"));
    public static final Holder<MobEffect> NIGHT_VISION = new Holder<>(new MobEffect("night_vision"));
    public static final Holder<MobEffect> WATER_BREATHING = new Holder<>(new MobEffect("water_breathing"));
    public static final Holder<MobEffect> INVISIBILITY = new Holder<>(new MobEffect("invisibility"));
}
