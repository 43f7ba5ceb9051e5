// Stand-in for Minecraft: what a player may do.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean mayfly, flying;
    public float flyingSpeed = 0.05f;

    public void setFlyingSpeed(float speed) { flyingSpeed = speed; }
}
