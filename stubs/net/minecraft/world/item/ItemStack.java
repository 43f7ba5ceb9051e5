// Stand-in for Minecraft: an item.
package net.minecraft.world.item;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack("air");
    public final String item;
    public int damage;

    public ItemStack(String item) { this.item = item; }

    /**
     * Minecraft also treats zero-count stacks as empty.
     */
    public boolean isEmpty() { return this == EMPTY; }

    public void setDamageValue(int damage) { this.damage = damage; }
}
