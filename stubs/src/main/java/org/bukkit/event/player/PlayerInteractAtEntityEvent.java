// Stand-in for the Paper API (see README).
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/**
 * No clicked position, unlike Bukkit's getClickedPosition.
 */
public class PlayerInteractAtEntityEvent extends PlayerEvent {
    private final Entity rightClicked;

    public PlayerInteractAtEntityEvent(Player player, Entity rightClicked) {
        super(player);
        this.rightClicked = rightClicked;
    }

    public Entity getRightClicked() {
        return rightClicked;
    }
}
