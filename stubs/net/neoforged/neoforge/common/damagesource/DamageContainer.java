// Stand-in for NeoForge: damage that listeners may change.
package net.neoforged.neoforge.common.damagesource;

import net.minecraft.world.damagesource.DamageSource;

public class DamageContainer {
    public final DamageSource source;
    /**
     * No original amount or reductions, unlike NeoForge.
     */
    private float newDamage;

    public DamageContainer(DamageSource source, float damage) { this.source = source; newDamage = damage; }

    public float getNewDamage() { return newDamage; }

    public void setNewDamage(float damage) { newDamage = damage; }
}
