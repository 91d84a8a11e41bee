// Stand-in for the Paper API (see README).
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

/** An item lying in the world, as dropped or about to be picked up. */
public class Item {
    private final ItemStack itemStack;

    public Item(ItemStack itemStack) {
        this.itemStack = itemStack;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }
}
