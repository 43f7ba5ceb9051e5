// Stand-in for Minecraft: hunger.
package net.minecraft.world.food;

public class FoodData {
    public int foodLevel = 20;
    public float saturationLevel = 5.0f;

    public void setFoodLevel(int level) { foodLevel = level; }

    public void setSaturation(float level) { saturationLevel = level; }
}
