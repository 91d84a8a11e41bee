/*
 * When the player swaps hands while a linked book is in the main hand and its map is in the off
 * hand, the book's lore is cleared if its first line equals the map's id, so the book stops naming
 * that map.
 */
package ru.ixtato.Events;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.MapMeta;

public class ChangeHand implements Listener {

    @EventHandler
    public void playerchangehand(PlayerSwapHandItemsEvent e) {

        // getOffHandItem is the item headed to the off hand, which is the one held in the main
        // hand before the swap; the local names follow that pre-swap position.
        ItemStack mainhand = e.getOffHandItem();
        ItemStack offhand = e.getMainHandItem();

        //Проверка на нулл предметов
        if (mainhand != null && offhand != null) {
            //Проверка поддерживаемых предметов
            if ((mainhand.getType() == Material.WRITTEN_BOOK && offhand.getType() == Material.FILLED_MAP)
                    || (mainhand.getType() == Material.WRITABLE_BOOK && offhand.getType() == Material.FILLED_MAP)) {

                //Проверка предмета на lore
                if (mainhand.getItemMeta().hasLore()){

                    BookMeta bookMeta = (BookMeta) mainhand.getItemMeta();
                    MapMeta mapMeta = (MapMeta) offhand.getItemMeta();
                    String booklore = bookMeta.getLore().get(0);
                    String maplore = String.valueOf(mapMeta.getMapId());

                    if (booklore.equals(maplore)){
                        bookMeta.setLore(null);
                        mainhand.setItemMeta(bookMeta);
                    }
                }
            }

        }

    }

}
