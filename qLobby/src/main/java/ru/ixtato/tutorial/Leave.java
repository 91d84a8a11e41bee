/*
 * Declares a listener for player quits whose handler takes no action on the event.
 */
package ru.ixtato.tutorial;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class Leave implements Listener {

    @EventHandler
    public void playerleave(PlayerQuitEvent e){
    }

}
