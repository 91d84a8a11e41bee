/*
 * Everything is driven through one Player object: the server returns the same object on each join
 * by name, so later prints can read steve even after a quit and rejoin. Events are fired in the
 * order a host would send them. After each step the scene prints the state it expects a plug-in to
 * have changed: the glass block's type and "Stage" metadata, the off-hand map, and the player's
 * location.
 */
package ru.ixtato.example;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.MapMeta;
import org.bukkit.plugin.PluginManager;

/**
 * Does the host's part: starts the stand-in server in a new folder, loads the plug-in jars named on
 * the command line through their plugin.yml, and plays one short scene that touches each plug-in.
 */
public class Scene {

    public static void main(String[] args) throws Exception {
        Server server = new Server(Files.createTempDirectory("server").toFile());
        PluginManager plugins = server.getPluginManager();
        for (String jar : args) {
            plugins.loadPlugin(new File(jar));
            System.out.println("loaded " + new File(jar).getName());
        }

        Player steve = server.join("Steve");
        System.out.println("Steve joins and lands in the lobby at " + where(steve.getLocation()));

        Block glass = server.getWorld("world").getBlockAt(-350, 31, 750);
        glass.setType(Material.GLASS);
        // Hits repeat until the block stops being glass; each line reports either the new stage
        // or, once the block is AIR, that it broke.
        for (int hit = 1; glass.getType() == Material.GLASS; hit++) {
            plugins.callEvent(new BlockDamageEvent(steve, glass, steve.getInventory().getItemInMainHand()));
            System.out.println("hand hit " + hit + " on glass: " + (glass.getType() == Material.AIR ? "broken"
                    : "crack stage " + glass.getMetadata("Stage").get(0).asInt()));
        }

        ItemStack passport = new ItemStack(Material.WRITTEN_BOOK);
        ItemMeta meta = passport.getItemMeta();
        meta.setLore(Collections.singletonList("42"));
        passport.setItemMeta(meta);
        steve.getInventory().setItem(1, passport);
        // The held-slot event fires before the slot actually changes, as in Bukkit, so the slot is
        // moved only afterwards.
        plugins.callEvent(new PlayerItemHeldEvent(steve, 0, 1));
        steve.getInventory().setHeldItemSlot(1);
        // Assumes a filled map is now in the off hand; any other item makes the MapMeta cast fail.
        ItemStack photo = steve.getInventory().getItemInOffHand();
        System.out.println("Steve opens his passport: the off hand holds " + photo.getType() + " #"
                + ((MapMeta) photo.getItemMeta()).getMapId() + " named " + photo.getItemMeta().getDisplayName());

        plugins.callEvent(new PlayerInteractAtEntityEvent(steve, new ArmorStand("toParadise", steve.getLocation())));
        System.out.println("Steve clicks the toParadise stand and is sent to " + where(steve.getLocation()));

        steve.teleport(new Location(steve.getWorld(), 100, 70, -20, 0, 0));
        server.quit(steve);
        System.out.println("Steve walks to " + where(steve.getLocation()) + " and quits");
        // join returns the same Player object for the same name, so steve still shows where the
        // rejoin put him.
        server.join("Steve");
        System.out.println("Steve rejoins and is sent on to " + where(steve.getLocation()));
    }

    /**
     * Rounds each coordinate to a whole number, for example world (-355, 31, 754).
     */
    private static String where(Location location) {
        return String.format("%s (%.0f, %.0f, %.0f)", location.getWorld().getName(), location.getX(), location.getY(),
                location.getZ());
    }
}
