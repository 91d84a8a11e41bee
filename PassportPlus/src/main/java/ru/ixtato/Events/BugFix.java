/*
 * Handles inventory clicks on a passport book or its photo map, where the book's first lore line
 * holds a map id as text and a filled map with that id sits in the off hand. Clicking a linked
 * book removes the matching map from the off hand. Clicking a filled map while the main hand holds
 * the linked book clears the book's lore, which cuts the link. The click itself is never
 * cancelled, so the item still moves as usual.
 */
package ru.ixtato.Events;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.MapMeta;

public class BugFix implements Listener {

    @EventHandler
    public void InventoryMoveEvent(InventoryClickEvent e){

        // The item in the clicked slot, or null for an empty slot; both checks below guard on it.
        ItemStack hold = e.getCurrentItem();
        Player player = (Player) e.getWhoClicked();

        if (hold != null) {
            //Клик по книге, когда карта во второй руке
            if ((hold.getType() == Material.WRITTEN_BOOK && player.getInventory().getItemInOffHand().getType() == Material.FILLED_MAP)
                    || (hold.getType() == Material.WRITABLE_BOOK && player.getInventory().getItemInOffHand().getType() == Material.FILLED_MAP)) {

                //Проверка книги на lore
                if (hold.getItemMeta().hasLore()){

                    ItemStack book = e.getCurrentItem();
                    ItemStack map = player.getInventory().getItemInOffHand();
                    BookMeta bookMeta = (BookMeta) book.getItemMeta();
                    MapMeta mapMeta = (MapMeta) map.getItemMeta();
                    String booklore = bookMeta.getLore().get(0);
                    // Map ids are compared as decimal text, so lore "12" matches map id 12 but not
                    // "012".
                    String maplore = String.valueOf(mapMeta.getMapId());

                    if (booklore.equals(maplore)){
                        player.getInventory().setItemInOffHand(new ItemStack(Material.AIR));

                    }
                }
            }
        }
        if (hold != null) {
            //Клик по карте, когда книга в основной руке
            if ((hold.getType() == Material.FILLED_MAP && player.getInventory().getItemInMainHand().getType() == Material.WRITTEN_BOOK)
                    || (hold.getType() == Material.FILLED_MAP && player.getInventory().getItemInMainHand().getType() == Material.WRITABLE_BOOK)) {

                //Проверка книги на lore
                if (player.getInventory().getItemInMainHand().getItemMeta().hasLore()){

                        ItemStack map = e.getCurrentItem();
                        ItemStack book = player.getInventory().getItemInMainHand();
                        BookMeta bookMeta = (BookMeta) book.getItemMeta();
                        MapMeta mapMeta = (MapMeta) map.getItemMeta();
                        String booklore = bookMeta.getLore().get(0);
                        String maplore = String.valueOf(mapMeta.getMapId());

                        // Setting lore to null drops every lore line, so the book no longer names
                        // a map, and neither the slot-change nor the pickup handler will issue one
                        // for it.
                        if (booklore.equals(maplore)){
                            bookMeta.setLore(null);
                            book.setItemMeta(bookMeta);
                        }
                    }
                }
            }
        }
    }
