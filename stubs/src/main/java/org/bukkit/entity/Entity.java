// Stand-in for the Paper API (see README).
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
    private final String name;
    private Location location;

    public Entity(String name, Location location) {
        this.name = name;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    /**
     * Always true; Paper's teleport can fail and return false.
     */
    public boolean teleport(Location location) {
        this.location = location;
        return true;
    }
}
