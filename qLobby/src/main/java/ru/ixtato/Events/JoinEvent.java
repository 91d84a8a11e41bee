/*
 * On every join, the player is first teleported to the lobby point (-355, 31, 754), facing yaw
 * 180. If startInfo holds true for their UUID, they are then moved on to their saved or default
 * location.
 */
package ru.ixtato.Events;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

import ru.ixtato.qLobby;

public class JoinEvent implements Listener {

    qLobby plugin = qLobby.getPlugin(qLobby.class);

    @EventHandler
    public void playerjoinevent(PlayerJoinEvent e) {
        Player player = e.getPlayer();
        player.teleport(new Location(player.getWorld(), -355, 31, 754, 180, 0));
        // The null check is needed because get returns null for a UUID with no entry. Unboxing
        // that null in the next test would throw a NullPointerException.
        if (plugin.startInfo.get(player.getUniqueId()) != null) {
            if (plugin.startInfo.get(player.getUniqueId())) {
                loadContent(player);
            }
        }
    }

    /**
     * This is identical to InteractEvent.loadContent, including the default coordinates, so an
     * edit to one needs the same edit in the other.
     */
    public void loadContent(Player player) {
        if (plugin.getConfig().contains("locations." + player.getName())) {
            Location loc = plugin.getConfig().getLocation("locations." + player.getName());
            player.teleport(loc);
        } else {
            Location loc = new Location(player.getWorld(), -387, 72, 688, 1.5F, 3.0F);
            player.teleport(loc);
        }
    }
}
