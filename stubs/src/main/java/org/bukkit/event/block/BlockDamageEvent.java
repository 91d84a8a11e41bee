// Stand-in for the Paper API (see README).
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

/** A player's hit on a block. */
public class BlockDamageEvent extends Event {
    private final Player player;
    private final Block block;
    private final ItemStack itemInHand;

    /**
     * Has no instaBreak, unlike Bukkit's event with getInstaBreak and setInstaBreak.
     */
    public BlockDamageEvent(Player player, Block block, ItemStack itemInHand) {
        this.player = player;
        this.block = block;
        this.itemInHand = itemInHand;
    }

    public Player getPlayer() {
        return player;
    }

    public Block getBlock() {
        return block;
    }

    public ItemStack getItemInHand() {
        return itemInHand;
    }
}
