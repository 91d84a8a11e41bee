/*
 * Keeps a passport book and its photo map in step when items are picked up or dropped. Picking up
 * a book with lore schedules a check five ticks later; if that book ended up in the main hand, a
 * yellow-named filled map carrying the id from its first lore line is put in the off hand.
 * Dropping a linked book removes the matching map from the off hand, and dropping the map while
 * the linked book is held clears the book's lore.
 */
package ru.ixtato.Events;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.MapMeta;
import org.bukkit.scheduler.BukkitRunnable;

import ru.ixtato.PassportPlus;

public class DropPassport implements Listener {

    @EventHandler
    public void playergetpassport(PlayerPickupItemEvent e) {

        Player p = e.getPlayer();
        final ItemStack itemStack = e.getItem().getItemStack();

        //Проверка поддерживаемых предметов
        if (itemStack.getItemMeta().hasLore()) {
            if (itemStack.getType() == Material.WRITABLE_BOOK || itemStack.getType() == Material.WRITTEN_BOOK) {

                    // The delay lets the server place the picked-up stack in the inventory first,
                    // so the main-hand comparison sees where the stack actually landed.
                    new BukkitRunnable() {
                        @Override
                        public void run() {

                            //Только если поднятая книга оказалась в основной руке
                            if (p.getInventory().getItemInMainHand().equals(itemStack)) {

                                if (itemStack.getItemMeta().hasLore()) {
                                    BookMeta bookMeta = (BookMeta) itemStack.getItemMeta();
                                    ItemStack map = new ItemStack(Material.FILLED_MAP, 1);
                                    String lore = bookMeta.getLore().get(0);

                                    MapMeta mapMeta = (MapMeta) map.getItemMeta();
                                    // The lore must be a whole number in int range; text such as
                                    // "abc" makes parseInt throw NumberFormatException and no map
                                    // is placed. setItemInOffHand replaces whatever the off hand
                                    // held.
                                    mapMeta.setMapId(Integer.parseInt(lore));
                                    mapMeta.setDisplayName(ChatColor.YELLOW + "Фотография");
                                    map.setItemMeta(mapMeta);
                                    p.getInventory().setItemInOffHand(map);
                                    p.getWorld().playSound(p.getEyeLocation(), Sound.ITEM_BOOK_PAGE_TURN, 3, 1);
                                }
                            }
                        }
                    }.runTaskLater(PassportPlus.getPlugin(PassportPlus.class), 5l);

            }
        }

    }


    @EventHandler
    public void playerdroppassport(PlayerDropItemEvent e) {

        // Both names refer to the same dropped stack; each check below reads it as either a book
        // or a map.
        final ItemStack droppassport = e.getItemDrop().getItemStack();
        final ItemStack dropmap = e.getItemDrop().getItemStack();


        //При выбрасывании книги убрать её карту из второй руки
        if ((droppassport.getItemMeta().hasLore() && droppassport.getType() == Material.WRITTEN_BOOK)
                || (droppassport.getItemMeta().hasLore() && droppassport.getType() == Material.WRITABLE_BOOK)) {

            // Only a filled map in the off hand is compared; with an empty or other off hand the
            // book drop changes nothing else.
            if (e.getPlayer().getInventory().getItemInOffHand().getType() == Material.FILLED_MAP) {

                MapMeta mapMeta = (MapMeta) e.getPlayer().getInventory().getItemInOffHand().getItemMeta();
                BookMeta bookMeta = (BookMeta) droppassport.getItemMeta();
                String booklore = bookMeta.getLore().get(0);
                String maplore = String.valueOf(mapMeta.getMapId());

                if (booklore.equals(maplore)){
                    e.getPlayer().getInventory().setItemInOffHand(new ItemStack(Material.AIR));

                }
            }
        }

        //При выбрасывании карты снять lore с книги в основной руке, если книги нет - ничего не делать
        if ((dropmap.getType() == Material.FILLED_MAP && e.getPlayer().getInventory().getItemInMainHand().getType() == Material.WRITTEN_BOOK)
                || (dropmap.getType() == Material.FILLED_MAP && e.getPlayer().getInventory().getItemInMainHand().getType() == Material.WRITABLE_BOOK)){

            // Applies only when the dropped map came from the off hand, which the drop has
            // already emptied.
            if (e.getPlayer().getInventory().getItemInOffHand().getType() == Material.AIR
                    && e.getPlayer().getInventory().getItemInMainHand().getItemMeta().hasLore()) {

                MapMeta mapMeta = (MapMeta) dropmap.getItemMeta();
                BookMeta bookMeta = (BookMeta) e.getPlayer().getInventory().getItemInMainHand().getItemMeta();
                String booklore = bookMeta.getLore().get(0);
                String maplore = String.valueOf(mapMeta.getMapId());

                // Example: dropping map id 5 while holding a book whose first lore line is "5"
                // clears the lore; with lore "6" the book is left as is.
                if (booklore.equals(maplore)){
                    bookMeta.setLore(null);
                    e.getPlayer().getInventory().getItemInMainHand().setItemMeta(bookMeta);

                }
            }
        }

    }

}
