// Stand-in for the Paper API (see README).
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
    private final ItemStack[] items = new ItemStack[36];
    private ItemStack itemInOffHand;
    private int heldItemSlot;

    /** The stack in that slot, or null for an empty slot. */
    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    public void setHeldItemSlot(int slot) {
        heldItemSlot = slot;
    }

    public ItemStack getItemInMainHand() {
        return orAir(items[heldItemSlot]);
    }

    public ItemStack getItemInOffHand() {
        return orAir(itemInOffHand);
    }

    public void setItemInOffHand(ItemStack item) {
        itemInOffHand = item;
    }

    private static ItemStack orAir(ItemStack item) {
        return item == null ? new ItemStack(Material.AIR) : item;
    }
}
