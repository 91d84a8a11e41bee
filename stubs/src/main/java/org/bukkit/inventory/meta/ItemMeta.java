// Stand-in for the Paper API (see README).
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ItemMeta implements Cloneable {
    private List<String> lore;
    private String displayName;

    public boolean hasLore() {
        return lore != null && !lore.isEmpty();
    }

    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    @Override
    public boolean equals(Object o) {
        // Compares only lore and display name, whereas Bukkit's item meta also compares
        // enchantments and its other data.
        return o != null && getClass() == o.getClass() && Objects.equals(lore, ((ItemMeta) o).lore)
                && Objects.equals(displayName, ((ItemMeta) o).displayName);
    }

    @Override
    public ItemMeta clone() {
        try {
            return (ItemMeta) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
