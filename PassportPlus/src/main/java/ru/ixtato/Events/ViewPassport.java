/*
 * Reacts to hotbar slot changes by stowing and showing the photo map of a passport book. Leaving a
 * book slot with a filled map in the off hand writes that map's id into the book's lore and
 * removes the map. Then, if the newly selected slot holds a book with lore and the off hand is
 * empty, a yellow-named map with the id from the lore is placed in the off hand.
 */
package ru.ixtato.Events;

import java.util.Collections;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.MapMeta;

public class ViewPassport implements Listener {

    @EventHandler
    public void onPlayerChangeHotBar(PlayerItemHeldEvent e){

        Player p = e.getPlayer();
        int nextslot = e.getNewSlot();
        int prevslot = e.getPreviousSlot();
        // getItem returns null for an empty slot, hence the null checks on both stacks below.
        ItemStack mainHand = e.getPlayer().getInventory().getItem(nextslot);
        ItemStack previousItem = e.getPlayer().getInventory().getItem(prevslot);
        ItemStack offhand = e.getPlayer().getInventory().getItemInOffHand();

        if (previousItem != null) {
            // Leaving a book slot saves the off-hand map id into the book and takes the map away,
            // unless the book's lore already holds another map id.
            if ((previousItem.getType() == Material.WRITTEN_BOOK && offhand.getType() == Material.FILLED_MAP)
                    || previousItem.getType() == Material.WRITABLE_BOOK && offhand.getType() == Material.FILLED_MAP) {

                        MapMeta mapMeta = (MapMeta) offhand.getItemMeta();
                        BookMeta bookMeta = (BookMeta) previousItem.getItemMeta();
                        String mapid = String.valueOf(mapMeta.getMapId());
                        // Example: an off-hand map 7 is stored into a book with no lore or with
                        // lore "7"; a book whose lore is "3" keeps its lore and the map stays in
                        // the off hand.
                        if (!bookMeta.hasLore() || bookMeta.getLore().get(0).equals(mapid)) {
                            bookMeta.setLore(Collections.singletonList(mapid));
                            previousItem.setItemMeta(bookMeta);
                            p.getInventory().setItemInOffHand(new ItemStack(Material.AIR));
                            // Re-read so the second branch sees the now empty off hand; with the
                            // stale map reference, the new slot's book would get no map.
                            offhand = p.getInventory().getItemInOffHand();
                            p.getWorld().playSound(p.getEyeLocation(), Sound.ITEM_BOOK_PAGE_TURN, 3, 1);
                        }

                    }
                }


        if (mainHand != null) {

            if ((mainHand.getType() == Material.WRITTEN_BOOK && offhand.getType() == Material.AIR)
                    || mainHand.getType() == Material.WRITABLE_BOOK && offhand.getType() == Material.AIR) {
                    if (mainHand.getItemMeta().hasLore()){

                        ItemStack map = new ItemStack(Material.FILLED_MAP, 1);
                        BookMeta bookMeta = (BookMeta) mainHand.getItemMeta();
                        String mapidstr = bookMeta.getLore().get(0);

                        MapMeta mapMeta = (MapMeta) map.getItemMeta();
                        mapMeta.setDisplayName(ChatColor.YELLOW + "Фотография");
                        mapMeta.setMapId(Integer.parseInt(mapidstr));
                        map.setItemMeta(mapMeta);
                        p.getInventory().setItemInOffHand(map);
                        p.getWorld().playSound(p.getEyeLocation(), Sound.ITEM_BOOK_PAGE_TURN, 3, 1);

                    }
                }
            }
        }
    }
