// Stand-in for the Paper API (see README).
package org.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fields are final and there are no setters here, unlike Bukkit's mutable Location.
 */
public class Location {
    private final World world;
    private final double x, y, z;
    private final float yaw, pitch;

    public Location(World world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public World getWorld() {
        return world;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public int getBlockX() {
        return (int) Math.floor(x);
    }

    public int getBlockY() {
        return (int) Math.floor(y);
    }

    public int getBlockZ() {
        return (int) Math.floor(z);
    }

    /** The form kept in a config file: the world by its name, then the coordinates. */
    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("world", world.getName());
        map.put("x", x);
        map.put("y", y);
        map.put("z", z);
        map.put("yaw", yaw);
        map.put("pitch", pitch);
        return map;
    }

    /**
     * An unknown world name leaves the world null in this stub, whereas Bukkit throws
     * IllegalArgumentException.
     */
    public static Location deserialize(Map<?, ?> map) {
        return new Location(Bukkit.getServer().getWorld((String) map.get("world")), number(map, "x"), number(map, "y"),
                number(map, "z"), (float) number(map, "yaw"), (float) number(map, "pitch"));
    }

    private static double number(Map<?, ?> map, String key) {
        return ((Number) map.get(key)).doubleValue();
    }
}
