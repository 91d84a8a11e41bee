// Stand-in for the Paper API (see README).
package org.bukkit.block;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.java.JavaPlugin;

public class Block {
    private final World world;
    private final int x, y, z;
    private Material type = Material.AIR;
    private final Map<String, List<MetadataValue>> metadata = new HashMap<>();

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return new Location(world, x, y, z, 0, 0);
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    /** One value per key and owning plug-in: a new one replaces that plug-in's old one. */
    public void setMetadata(String key, MetadataValue value) {
        removeMetadata(key, value.getOwningPlugin());
        metadata.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
    }

    public List<MetadataValue> getMetadata(String key) {
        return new ArrayList<>(metadata.getOrDefault(key, List.of()));
    }

    public void removeMetadata(String key, JavaPlugin owner) {
        metadata.getOrDefault(key, new ArrayList<>()).removeIf(value -> value.getOwningPlugin() == owner);
    }

    /**
     * Only sets the type to AIR here, ignoring triggerEffect and dropping nothing; Bukkit also
     * drops the block's items.
     */
    public boolean breakNaturally(boolean triggerEffect) {
        if (type == Material.AIR) {
            return false;
        }
        type = Material.AIR;
        return true;
    }
}
