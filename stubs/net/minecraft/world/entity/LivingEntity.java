// Stand-in for Minecraft: a living entity.
package net.minecraft.world.entity;

import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.damagesource.DamageContainer;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

import java.util.LinkedHashMap;
import java.util.Map;

public class LivingEntity {
    public final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    public int remainingFireTicks;
    private float health = 20.0f;

    public float getMaxHealth() { return 20.0f; }

    public float getHealth() { return health; }

    public void setHealth(float health) { this.health = Math.max(0.0f, Math.min(health, getMaxHealth())); }

    // Listeners of LivingDamageEvent.Pre may change the damage before it is taken off the health.
    public void hurt(DamageSource source, float amount) {
        DamageContainer container = new DamageContainer(source, amount);
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, container));
        // Subtracts the changed damage directly, without Minecraft's armour, invulnerability ticks
        // or death handling.
        setHealth(health - container.getNewDamage());
    }

    public void clearFire() { remainingFireTicks = 0; }

    public void addEffect(MobEffectInstance effect) { activeEffects.put(effect.effect(), effect); }

    public void removeEffect(Holder<MobEffect> effect) { activeEffects.remove(effect); }
}
