package ru.ixtato;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class qLobbyTest {
    @TempDir
    File folder;
    Server server;
    qLobby lobby;

    @BeforeEach
    void start() throws Exception {
        server = new Server(folder);
        lobby = (qLobby) server.getPluginManager().loadPlugin(getClass().getClassLoader());
    }

    Location at(double x, double y, double z) {
        return new Location(server.getWorld("world"), x, y, z, 0, 0);
    }

    static void assertAt(double x, double y, double z, Location location) {
        // assertArrayEquals on doubles compares exactly, so a location off by any fraction fails.
        assertArrayEquals(new double[] {x, y, z}, new double[] {location.getX(), location.getY(), location.getZ()});
    }

    /** Calls the event and answers whether a handler cancelled it. */
    boolean cancelled(Event event) {
        server.getPluginManager().callEvent(event);
        return event.isCancelled();
    }

    @Test
    void joinLandsInTheLobbyAndSendsMarkedPlayersOn() {
        Player steve = server.join("Steve");
        assertAt(-355, 31, 754, steve.getLocation());
        server.quit(steve);

        lobby.startInfo.put(steve.getUniqueId(), true);
        server.join("Steve");
        assertAt(-387, 72, 688, steve.getLocation());
        steve.teleport(at(10, 70, 10));
        server.quit(steve);
        server.join("Steve");
        assertAt(10, 70, 10, steve.getLocation());
    }

    @Test
    void quitOutsideTheLobbyIsSavedForTheNextServerAndInsideItIsNot() throws Exception {
        Player steve = server.join("Steve");
        steve.teleport(at(10, 70, 10));
        server.quit(steve);
        // Rejoining lands in the lobby, and quitting there must not overwrite the saved (10, 70,
        // 10).
        server.join("Steve");
        server.quit(steve);

        // A new server on the same folder rereads the saved file and becomes the running server,
        // so the loaded location resolves its world through next.
        Server next = new Server(folder);
        qLobby again = (qLobby) next.getPluginManager().loadPlugin(getClass().getClassLoader());
        Location saved = again.getConfig().getLocation("locations.Steve");
        assertAt(10, 70, 10, saved);
        assertEquals(next.getWorld("world"), saved.getWorld());
    }

    @Test
    void theParadiseStandSendsThePlayerOnAndMarksThem() {
        Player steve = server.join("Steve");
        assertFalse(cancelled(new PlayerInteractAtEntityEvent(steve, new ArmorStand("toHell", at(0, 0, 0)))));
        assertAt(-355, 31, 754, steve.getLocation());

        // Set in memory only, without save, which is enough for the stand to read it.
        lobby.getConfig().set("locations.Steve", at(10, 70, 10));
        assertTrue(cancelled(new PlayerInteractAtEntityEvent(steve, new ArmorStand("toParadise", at(0, 0, 0)))));
        assertAt(10, 70, 10, steve.getLocation());
        assertTrue(lobby.startInfo.get(steve.getUniqueId()));
        server.quit(steve);
        server.join("Steve");
        assertAt(10, 70, 10, steve.getLocation());
    }

    @Test
    void theLobbyBoxCancelsDamageAndBlockBreaking() {
        Player steve = server.join("Steve");
        assertTrue(cancelled(new EntityDamageEvent(steve)));
        assertTrue(cancelled(new BlockBreakEvent(steve)));
        // Fifteen blocks east of the lobby point is expected to be outside the protected box.
        steve.teleport(at(-340, 31, 754));
        assertFalse(cancelled(new EntityDamageEvent(steve)));
        assertFalse(cancelled(new BlockBreakEvent(steve)));
    }
}
