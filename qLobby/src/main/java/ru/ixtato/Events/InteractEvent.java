/*
 * Right-clicking an armor stand named toParadise teleports the player to their saved location or
 * to a fixed default. It also sets the player's plugin.startInfo flag to true, so that JoinEvent
 * repeats the trip on later joins, and cancels the interaction.
 */
package ru.ixtato.Events;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;

import ru.ixtato.qLobby;

public class InteractEvent implements Listener {

    qLobby plugin = qLobby.getPlugin(qLobby.class);

    @EventHandler
    public void interactwithstandevent(PlayerInteractAtEntityEvent e) {
        Entity entity = e.getRightClicked();
        if (entity instanceof ArmorStand stand) {
            // The name comparison is exact and case-sensitive. Other armor stands are ignored and
            // their interaction is not cancelled.
            if (stand.getName().equals("toParadise")) {
                loadContent(e.getPlayer());
                plugin.startInfo.put(e.getPlayer().getUniqueId(), true);
                e.setCancelled(true);
            }
        }
    }

    /**
     * Reads the key locations.<player name>, which PlayerQuit writes. Because the key uses the
     * name rather than the UUID, a renamed player gets the default location.
     */
    public void loadContent(Player player) {
        if (plugin.getConfig().contains("locations." + player.getName())) {
            Location loc = plugin.getConfig().getLocation("locations." + player.getName());
            player.teleport(loc);
        } else {
            // This is the default when nothing is saved: yaw 1.5, pitch 3.0, in the player's
            // current world.
            Location loc = new Location(player.getWorld(), -387, 72, 688, 1.5F, 3.0F);
            player.teleport(loc);
        }
    }
}
