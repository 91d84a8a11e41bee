// Stand-in for the Paper API (see README).
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.MapMeta;

public class ItemStack {
    private final Material type;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        meta = switch (type) {
            case AIR -> null;
            case WRITTEN_BOOK, WRITABLE_BOOK -> new BookMeta();
            case FILLED_MAP -> new MapMeta();
            default -> new ItemMeta();
        };
    }

    public Material getType() {
        return type;
    }

    /** A copy: changes to it reach the stack only through setItemMeta. */
    public ItemMeta getItemMeta() {
        return meta == null ? null : meta.clone();
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta == null ? null : meta.clone();
        return true;
    }

    /** Equal when of one type with equal meta, as a stack and its copy are. */
    @Override
    public boolean equals(Object o) {
        return o instanceof ItemStack other && type == other.type && Objects.equals(meta, other.meta);
    }
}
