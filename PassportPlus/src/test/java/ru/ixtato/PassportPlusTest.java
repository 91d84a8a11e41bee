package ru.ixtato;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.MapMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PassportPlusTest {
    @TempDir
    File folder;
    Server server;
    Player player;
    PlayerInventory inventory;

    @BeforeEach
    void start() throws Exception {
        server = new Server(folder);
        server.getPluginManager().loadPlugin(getClass().getClassLoader());
        player = server.join("Steve");
        inventory = player.getInventory();
    }

    void call(Event event) {
        server.getPluginManager().callEvent(event);
    }

    /**
     * A null lore clears it, giving a book with no lore, which the held-slot test uses as a book
     * that has no photo yet.
     */
    static ItemStack book(String lore) {
        ItemStack book = new ItemStack(Material.WRITTEN_BOOK);
        ItemMeta meta = book.getItemMeta();
        meta.setLore(lore == null ? null : List.of(lore));
        book.setItemMeta(meta);
        return book;
    }

    static ItemStack map(int id) {
        ItemStack map = new ItemStack(Material.FILLED_MAP);
        MapMeta meta = (MapMeta) map.getItemMeta();
        meta.setMapId(id);
        map.setItemMeta(meta);
        return map;
    }

    /** The off hand's map id, or -1 when it holds no map. */
    int photo() {
        ItemStack offHand = inventory.getItemInOffHand();
        return offHand.getType() == Material.FILLED_MAP ? ((MapMeta) offHand.getItemMeta()).getMapId() : -1;
    }

    @Test
    void switchingToAPassportShowsItsPhotoAndSwitchingAwayStoresIt() {
        inventory.setItem(1, book("42"));
        // Going from slot 0 to slot 1 should put map 42 in the off hand under a yellow display
        // name.
        call(new PlayerItemHeldEvent(player, 0, 1));
        assertEquals(42, photo());
        assertEquals(ChatColor.YELLOW + "Фотография", inventory.getItemInOffHand().getItemMeta().getDisplayName());

        inventory.setItem(2, book("7"));
        call(new PlayerItemHeldEvent(player, 1, 2));
        assertEquals(List.of("42"), inventory.getItem(1).getItemMeta().getLore());
        assertEquals(7, photo());

        // Book 3 has no lore but map 9 is already in the off hand: the switch keeps map 9, and
        // leaving slot 3 for empty slot 4 writes "9" into that book and empties the off hand.
        inventory.setItem(3, book(null));
        inventory.setItemInOffHand(map(9));
        call(new PlayerItemHeldEvent(player, 2, 3));
        assertEquals(List.of("7"), inventory.getItem(2).getItemMeta().getLore());
        assertEquals(9, photo());

        call(new PlayerItemHeldEvent(player, 3, 4));
        assertEquals(List.of("9"), inventory.getItem(3).getItemMeta().getLore());
        assertEquals(-1, photo());
    }

    @Test
    void aPickedUpPassportGetsItsPhotoOnlyInTheMainHand() {
        call(new PlayerPickupItemEvent(player, new Item(book("42"))));
        call(new PlayerPickupItemEvent(player, new Item(book("7"))));
        // As the host does, the inventory gets copies of the picked-up stacks.
        inventory.setItem(0, book("42"));
        inventory.setItem(5, book("7"));
        server.tick(4);
        assertEquals(-1, photo());
        server.tick(1);
        assertEquals(42, photo());
    }

    @Test
    void droppingAPassportTakesItsPhotoAndDroppingThePhotoUnlinksTheBook() {
        inventory.setItemInOffHand(map(42));
        // A dropped book whose id differs from the off-hand map leaves the map; the matching book
        // takes it away.
        call(new PlayerDropItemEvent(player, new Item(book("7"))));
        assertEquals(42, photo());
        call(new PlayerDropItemEvent(player, new Item(book("42"))));
        assertEquals(-1, photo());

        ItemStack passport = book("42");
        inventory.setItem(0, passport);
        // As the host does, the dropped photo has already left the off hand.
        inventory.setItemInOffHand(null);
        // Dropping the photo itself should strip the lore of the matching book still held in slot
        // 0.
        call(new PlayerDropItemEvent(player, new Item(map(42))));
        assertFalse(passport.getItemMeta().hasLore());
    }

    @Test
    void swappingAPassportWithItsOwnPhotoStripsTheLore() {
        ItemStack passport = book("42");
        // Only a swap whose map id matches the book's lore removes that lore.
        call(new PlayerSwapHandItemsEvent(player, map(7), passport));
        assertTrue(passport.getItemMeta().hasLore());
        call(new PlayerSwapHandItemsEvent(player, map(42), passport));
        assertFalse(passport.getItemMeta().hasLore());
    }

    @Test
    void clickingAPassportOrItsPhotoUnlinksThem() {
        inventory.setItemInOffHand(map(42));
        // A click with no item leaves the photo; a click on the matching book takes it away, and a
        // click on the photo strips the book's lore.
        call(new InventoryClickEvent(player, null));
        assertEquals(42, photo());
        call(new InventoryClickEvent(player, book("42")));
        assertEquals(-1, photo());

        ItemStack passport = book("42");
        ItemStack photo = map(42);
        inventory.setItem(0, passport);
        inventory.setItemInOffHand(photo);
        call(new InventoryClickEvent(player, photo));
        assertFalse(passport.getItemMeta().hasLore());
    }
}
