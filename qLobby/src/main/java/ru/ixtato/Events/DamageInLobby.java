/*
 * Cancels damage taken by players, and block breaking by players, while they stand inside one
 * fixed box, the same box PlayerQuit tests. JoinEvent's spawn point (-355, 31, 754) lies inside
 * it.
 */
package ru.ixtato.Events;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageEvent;

public class DamageInLobby implements Listener {

    @EventHandler
    public void playerdamage(EntityDamageEvent e) {
        Entity pobject = e.getEntity();
        // All bounds are strict: X in (-370, -340), Y in (28, 40), Z in (740, 760), so a player at
        // exactly Z 760 still takes damage. Other entities are never protected.
        if (pobject instanceof Player p)
            if (p.getLocation().getZ() < 760 && 740 < p.getLocation().getZ() && p.getLocation().getY() > 28 && 40 > p.getLocation().getY() && p.getLocation().getX() > -370 && -340 > p.getLocation().getX())
                e.setCancelled(true);
    }

    @EventHandler
    public void playerbreakblock(BlockBreakEvent e) {
        Player p = e.getPlayer();
        // This is the same box test as above. Changing it here also means changing it there and in
        // PlayerQuit.
        if (p.getLocation().getZ() < 760 && 740 < p.getLocation().getZ() && p.getLocation().getY() > 28 && 40 > p.getLocation().getY() && p.getLocation().getX() > -370 && -340 > p.getLocation().getX())
           e.setCancelled(true);
    }

}
