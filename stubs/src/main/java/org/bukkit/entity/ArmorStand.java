// Stand-in for the Paper API (see README).
package org.bukkit.entity;

import org.bukkit.Location;

public class ArmorStand extends Entity {
    public ArmorStand(String name, Location location) {
        super(name, location);
    }
}
