/*
 * On quit, stores the player's location under locations.<name> and writes the config to disk. This
 * is skipped when the player is inside the lobby box, so their earlier saved spot is kept.
 */
package ru.ixtato.Events;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

import ru.ixtato.qLobby;

public class PlayerQuit implements Listener {

    qLobby plugin = qLobby.getPlugin(qLobby.class);

    @EventHandler
    public void playerquitevent(PlayerQuitEvent e){
        Player p = e.getPlayer();
        Location loc = p.getLocation();

        // This is the negation of DamageInLobby's strict box test.
        if(!(p.getLocation().getZ() < 760 && 740 < p.getLocation().getZ() && p.getLocation().getY() > 28 && 40 > p.getLocation().getY() && p.getLocation().getX() > -370 && -340 > p.getLocation().getX())){
            plugin.getConfig().set("locations." + p.getName(), loc);
            plugin.saveConfig();
        }
    }

}
