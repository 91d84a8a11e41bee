package ru.ixtaTo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.BlockPosition;

class BreakPlusTest {
    @TempDir
    File folder;
    Server server;
    JavaPlugin plugin;
    Player player;
    Block block;

    @BeforeEach
    void start() throws Exception {
        // Constructing the server makes it the running one, so ProtocolLibrary hands out a fresh
        // manager and sent(...) starts empty in every test.
        server = new Server(folder);
        plugin = server.getPluginManager().loadPlugin(getClass().getClassLoader());
        player = server.join("Steve");
        block = server.getWorld("world").getBlockAt(1, 2, 3);
    }

    /** Hits the block, now of the given type, holding the given item; answers whether the player is slowed. */
    boolean hit(Material type, Material held) {
        block.setType(type);
        player.getInventory().setItem(0, new ItemStack(held));
        server.getPluginManager().callEvent(new BlockDamageEvent(player, block, player.getInventory().getItemInMainHand()));
        // The same player is hit again and again, so a false answer after a true one expects the
        // handler to have removed the earlier effect.
        return player.getPotionEffect(PotionEffectType.SLOW_DIGGING) != null;
    }

    int stage() {
        // Reads the first "Stage" value; with no such metadata get(0) throws, so call it only
        // after a hit that left a crack.
        return block.getMetadata("Stage").get(0).asInt();
    }

    List<PacketContainer> sent(Player receiver) {
        return ProtocolLibrary.getProtocolManager().getSentPackets(receiver);
    }

    @Test
    void miningSpeedFollowsTheTool() {
        assertTrue(hit(Material.DIRT, Material.AIR));
        assertFalse(hit(Material.DIRT, Material.WOODEN_SHOVEL));
        assertTrue(hit(Material.OAK_LOG, Material.WOODEN_SHOVEL));
        assertFalse(hit(Material.OAK_LOG, Material.IRON_AXE));
        assertFalse(hit(Material.OAK_LOG, Material.NETHERITE_AXE));
        assertTrue(hit(Material.STONE, Material.IRON_AXE));
        assertFalse(hit(Material.STONE, Material.WOODEN_PICKAXE));
        hit(Material.STONE, Material.AIR);
        assertFalse(hit(Material.WHITE_WOOL, Material.DIRT));
    }

    @Test
    void creativePlayersAndOtherWorldsAreLeftUntouched() {
        player.setGameMode(GameMode.CREATIVE);
        assertFalse(hit(Material.DIRT, Material.AIR));
        player.setGameMode(GameMode.SURVIVAL);
        player.teleport(new Location(server.getWorld("world_nether"), 0, 64, 0, 0, 0));
        assertFalse(hit(Material.DIRT, Material.AIR));
    }

    @Test
    void glassCracksHitByHitAndBreaksOnTheTenth() {
        Player other = server.join("Alex");
        for (int stage = 1; stage <= 9; stage++) {
            hit(Material.GLASS, Material.AIR);
            assertEquals(stage, stage());
            // Packets are recorded in send order, so hit n's crack is entry n - 1; integer field 1
            // carries the stage.
            PacketContainer packet = sent(player).get(stage - 1);
            assertEquals(PacketType.Play.Server.BLOCK_BREAK_ANIMATION, packet.getType());
            assertEquals(new BlockPosition(1, 2, 3), packet.getBlockPositionModifier().read(0));
            assertEquals(stage, packet.getIntegers().read(1));
        }
        // Alex, also online, is expected to receive 8 packets over the 9 hits, one fewer than
        // Steve.
        assertEquals(8, sent(other).size());
        assertEquals(Collections.nCopies(9, Sound.BLOCK_GLASS_BREAK), server.getWorld("world").getPlayedSounds());
        hit(Material.GLASS, Material.AIR);
        assertEquals(Material.AIR, block.getType());
        assertTrue(block.getMetadata("Stage").isEmpty());
    }

    @Test
    void anItemHitsGlassHarder() {
        assertTrue(hit(Material.GLASS, Material.WOODEN_PICKAXE));
        assertEquals(2, stage());
        // The stub block replaces the plug-in's own earlier value, so the stage is now 5; the next
        // pickaxe hit is expected to break the glass.
        block.setMetadata("Stage", new FixedMetadataValue(plugin, 5));
        hit(Material.GLASS, Material.WOODEN_PICKAXE);
        assertEquals(Material.AIR, block.getType());
    }

    @Test
    void theCrackIsResentAfter100TicksUntilTheStageChanges() {
        hit(Material.GLASS, Material.AIR);
        // Tasks run once the tick count reaches their due tick, so 99 ticks stop one short of a
        // resend due 100 ticks after the hit.
        server.tick(99);
        assertEquals(1, sent(player).size());
        server.tick(2);
        assertEquals(3, sent(player).size());
        // The new hit adds its own packet; after one more tick 5 are recorded, and 50 further
        // ticks add none.
        hit(Material.GLASS, Material.AIR);
        server.tick(1);
        assertEquals(5, sent(player).size());
        server.tick(50);
        assertEquals(5, sent(player).size());
    }
}
