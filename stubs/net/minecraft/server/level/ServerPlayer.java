// Stand-in for Minecraft: a player.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;

import java.util.UUID;

public class ServerPlayer extends LivingEntity {
    private final String name;
    /**
     * A new random id each run, where a real player keeps the account's id.
     */
    private final UUID uuid = UUID.randomUUID();
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    public ItemStack mainHand = ItemStack.EMPTY;
    public boolean creative, spectator;
    public ServerLevel level;
    public double x, y, z;
    public float yRot, xRot;

    public ServerPlayer(ServerLevel level, String name) { this.level = level; this.name = name; }

    public Component getName() { return Component.literal(name); }

    public UUID getUUID() { return uuid; }

    public Abilities getAbilities() { return abilities; }

    // A real server sends the abilities to the player's client here; there is no client.
    public void onUpdateAbilities() { }

    public FoodData getFoodData() { return foodData; }

    public ItemStack getMainHandItem() { return mainHand; }

    public boolean isCreative() { return creative; }

    public boolean isSpectator() { return spectator; }

    public ServerLevel serverLevel() { return level; }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public float getYRot() { return yRot; }

    public float getXRot() { return xRot; }

    /**
     * Only sets the fields; Minecraft's teleport also moves the player between levels and tells
     * the client.
     */
    public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }
}
