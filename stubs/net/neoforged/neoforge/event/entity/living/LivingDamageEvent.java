// Stand-in for NeoForge: damage to a living entity; Pre comes before it is taken.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.common.damagesource.DamageContainer;

public abstract class LivingDamageEvent extends Event {
    private final LivingEntity entity;
    private final DamageContainer container;

    protected LivingDamageEvent(LivingEntity entity, DamageContainer container) { this.entity = entity; this.container = container; }

    public LivingEntity getEntity() { return entity; }

    public DamageContainer getContainer() { return container; }

    public DamageSource getSource() { return container.source; }

    public static class Pre extends LivingDamageEvent {
        public Pre(LivingEntity entity, DamageContainer container) { super(entity, container); }
    }
}
