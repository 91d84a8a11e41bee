/*
 * Controls how players in survival mode in the world named "world" break blocks, using the block
 * type and the held item to give or remove mining fatigue. Dirt-type blocks need a shovel, logs
 * need an axe and most other blocks need a pickaxe, while a listed set of blocks stays freely
 * breakable. Glass always gets fatigue. Instead, each hit on glass advances a "Stage" metadata
 * counter stored on the block, which players see through ProtocolLib block-break-animation packets
 * and hear as a glass sound, until a later hit calls breakNaturally. Each glass hit also schedules
 * a repeating task that re-sends that hit's packet. The task keeps repeating only while the stored
 * stage equals the value a bare-hand hit would have set; after an item hit it sends once and
 * stops.
 */
package ru.ixtaTo.Events;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.BlockPosition;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

import ru.ixtaTo.BreakPlus;

/**
 * The class keeps no per-player or per-block fields; the only progress it tracks is the "Stage"
 * metadata on glass blocks, which outlasts each event and is read again on the next hit.
 */
public class BlockBreaking implements Listener {
    /**
     * Fetched once, when onEnable builds this listener, and shared by every event and every
     * scheduled task this class starts.
     */
    ProtocolManager protocolManager = ProtocolLibrary.getProtocolManager();

    /**
     * Runs each time a player starts damaging a block. Every case in the block-type switch ends
     * with a return, so only block types it does not list reach the pickaxe check at the end.
     */
    @EventHandler
    public void PlayerBreakingBlock(BlockDamageEvent e) {
        Player player = e.getPlayer();
        Location location = e.getBlock().getLocation();
        // Players in another game mode, or in any world not named "world", are ignored entirely,
        // so any fatigue they already have is left in place.
        if (e.getPlayer().getGameMode() == GameMode.SURVIVAL) {
            if (e.getPlayer().getWorld().getName().equals("world")) {
                switch (e.getBlock().getType()) {
                    // Freely breakable blocks: fatigue is cleared whatever the player holds, so
                    // fatigue picked up from an earlier block does not slow these.
                    case OAK_BUTTON, STONE_BUTTON, ACACIA_LEAVES, AZALEA_LEAVES, BIRCH_LEAVES, DARK_OAK_LEAVES, FLOWERING_AZALEA_LEAVES, JUNGLE_LEAVES, OAK_LEAVES, SPRUCE_LEAVES, PLAYER_HEAD, TNT, WARPED_WALL_SIGN, WARPED_SIGN, OAK_SIGN, OAK_WALL_SIGN, SPRUCE_SIGN, SPRUCE_WALL_SIGN, JUNGLE_SIGN, JUNGLE_WALL_SIGN, DARK_OAK_SIGN, DARK_OAK_WALL_SIGN, BIRCH_SIGN, ACACIA_SIGN, BIRCH_WALL_SIGN, ACACIA_WALL_SIGN, BLACK_WOOL, BLUE_WOOL, BROWN_WOOL, CYAN_WOOL, GRAY_WOOL, GREEN_WOOL, ORANGE_WOOL, LIGHT_GRAY_WOOL, MAGENTA_WOOL, LIME_WOOL, RED_WOOL, WHITE_WOOL, YELLOW_WOOL, PINK_WOOL, LIGHT_BLUE_WOOL, PURPLE_WOOL, BLACK_CARPET, BLUE_CARPET, BROWN_CARPET, ORANGE_CARPET, CYAN_CARPET, WHITE_CARPET, LIGHT_BLUE_CARPET, PURPLE_CARPET, MOSS_CARPET, MAGENTA_CARPET, LIME_CARPET, YELLOW_CARPET, GREEN_CARPET, GRAY_CARPET, LIGHT_GRAY_CARPET, RED_CARPET, PINK_CARPET, SNOW_BLOCK, SNOW -> {
                        removeSlowDig(player);
                        return;
                    }
                    // Dirt, grass, sand and gravel need a shovel in the main hand. With anything
                    // else, including an empty hand, fatigue is set for 70000000 ticks; at 20
                    // ticks per second that is 3,500,000 seconds, about 40.5 days.
                    case DIRT, GRASS_BLOCK, SAND, GRAVEL -> {
                        switch (player.getInventory().getItemInMainHand().getType()) {
                            case DIAMOND_SHOVEL, GOLDEN_SHOVEL, IRON_SHOVEL, STONE_SHOVEL, NETHERITE_SHOVEL, WOODEN_SHOVEL -> {
                                removeSlowDig(player);
                            }
                            default -> {
                                addSlowDig(player, 70000000);
                            }
                        }
                        return;
                    }
                    // Logs and wood, stripped or not, need an axe in the main hand; otherwise they
                    // get the same 70000000-tick fatigue as dirt.
                    case ACACIA_WOOD, BIRCH_WOOD, DARK_OAK_WOOD, JUNGLE_WOOD, OAK_WOOD, STRIPPED_SPRUCE_WOOD, STRIPPED_OAK_WOOD, STRIPPED_JUNGLE_WOOD, STRIPPED_DARK_OAK_WOOD, STRIPPED_BIRCH_WOOD, STRIPPED_ACACIA_WOOD, SPRUCE_WOOD, ACACIA_LOG, BIRCH_LOG, DARK_OAK_LOG, JUNGLE_LOG, OAK_LOG, SPRUCE_LOG, STRIPPED_ACACIA_LOG, STRIPPED_BIRCH_LOG, STRIPPED_DARK_OAK_LOG, STRIPPED_JUNGLE_LOG, STRIPPED_OAK_LOG, STRIPPED_SPRUCE_LOG -> {
                        switch (e.getPlayer().getInventory().getItemInMainHand().getType()) {
                            case DIAMOND_AXE, GOLDEN_AXE, IRON_AXE, STONE_AXE, WOODEN_AXE, NETHERITE_AXE -> {
                                removeSlowDig(e.getPlayer());
                            }
                            default -> {
                                addSlowDig(player, 70000000);
                            }
                        }
                        return;
                    }
                    // The glass case ends with a return, so the pickaxe check at the end of this
                    // method does not lift the fatigue set below.
                    case BLUE_STAINED_GLASS, GLASS_PANE, RED_STAINED_GLASS, GREEN_STAINED_GLASS_PANE, GRAY_STAINED_GLASS, GRAY_STAINED_GLASS_PANE, GREEN_STAINED_GLASS, BLUE_STAINED_GLASS_PANE, BROWN_STAINED_GLASS, CYAN_STAINED_GLASS_PANE, CYAN_STAINED_GLASS, BROWN_STAINED_GLASS_PANE, YELLOW_STAINED_GLASS, LIGHT_BLUE_STAINED_GLASS, LIGHT_BLUE_STAINED_GLASS_PANE, LIGHT_GRAY_STAINED_GLASS, LIGHT_GRAY_STAINED_GLASS_PANE, LIME_STAINED_GLASS, RED_STAINED_GLASS_PANE, ORANGE_STAINED_GLASS, LIME_STAINED_GLASS_PANE, MAGENTA_STAINED_GLASS, PURPLE_STAINED_GLASS_PANE, MAGENTA_STAINED_GLASS_PANE, WHITE_STAINED_GLASS, YELLOW_STAINED_GLASS_PANE, WHITE_STAINED_GLASS_PANE, PINK_STAINED_GLASS, PURPLE_STAINED_GLASS, ORANGE_STAINED_GLASS_PANE, PINK_STAINED_GLASS_PANE, BLACK_STAINED_GLASS, BLACK_STAINED_GLASS_PANE, TINTED_GLASS, GLASS -> {
                        // Glass gets fatigue whatever the player holds; progress on it is counted
                        // by the stage switch below, not by normal mining.
                        addSlowDig(player, 70000000);
                        // A new packet is built for each hit. The task scheduled below keeps a
                        // reference to this same object, so any write made to it later in this
                        // call also changes what that task sends.
                        PacketContainer packet = protocolManager.createPacket(PacketType.Play.Server.BLOCK_BREAK_ANIMATION);
                        // Position field 0 is the target block, so every crack packet from this
                        // hit points at the hit block's coordinates.
                        packet.getBlockPositionModifier().write(0, new BlockPosition(location.getBlockX(), location.getBlockY(), location.getBlockZ()));
                        // Integer field 0 is the breaker id, drawn fresh from 0 to 1999 on each
                        // hit, so consecutive hits on one block usually carry different ids.
                        // Integer field 1, written in each case below, is the crack stage clients
                        // display.
                        packet.getIntegers().write(0, new Random().nextInt(2000));
                        // Switches on the stage stored by the previous hit, or 0 when there is
                        // none. Bare-hand hits advance one stage each and break the block on the
                        // tenth hit, from case 9. Hits with an item go 0 to 2 to 5 and break the
                        // block on the third hit, from case 5. Mixed hits follow whichever case
                        // the stored stage selects.
                        switch (getStage(e.getBlock())) {
                            case 0: {
                                e.getBlock().removeMetadata("Stage", BreakPlus.getPlugin(BreakPlus.class));
                                // An item type of AIR means an empty hand; only then does the
                                // counter move by one.
                                if (e.getItemInHand().getType() == Material.AIR) {
                                    setStage(e.getBlock(), 1);
                                    packet.getIntegers().write(1, 1);
                                } else {
                                    setStage(e.getBlock(), 2);
                                    packet.getIntegers().write(1, 2);
                                }
                                sendpacket(packet);
                                playSound(e.getBlock().getWorld(), e.getBlock().getLocation());
                                // Runs first 100 ticks (5 seconds) after this hit, then every
                                // tick, re-sending this hit's packet. It stops on the first run
                                // where the stored stage is not 1. After a bare-hand hit it
                                // therefore repeats until a later hit changes the stage; after an
                                // item hit, which stored 2, it sends once and stops.
                                new BukkitRunnable() {
                                    @Override
                                    public void run() {
                                        sendpacket(packet);
                                        if (getStage(e.getBlock()) != 1) {
                                            cancel();
                                        }
                                    }
                                }.runTaskTimer(BreakPlus.getPlugin(BreakPlus.class), 100, 1);
                                break;
                            }
                            // A bare hand moves the stage from 1 to 2 and an item moves it from 1
                            // to 3. The task below keeps repeating only while the stage is 2.
                            case 1: {
                                e.getBlock().removeMetadata("Stage", BreakPlus.getPlugin(BreakPlus.class));
                                if (e.getItemInHand().getType() == Material.AIR) {
                                    setStage(e.getBlock(), 2);
                                    packet.getIntegers().write(1, 2);
                                } else {
                                    setStage(e.getBlock(), 3);
                                    packet.getIntegers().write(1, 3);
                                }
                                sendpacket(packet);
                                playSound(e.getBlock().getWorld(), e.getBlock().getLocation());
                                new BukkitRunnable() {
                                    @Override
                                    public void run() {
                                        sendpacket(packet);
                                        if (getStage(e.getBlock()) != 2) {
                                            cancel();
                                        }
                                    }
                                }.runTaskTimer(BreakPlus.getPlugin(BreakPlus.class), 100, 1);
                                break;
                            }
                            // A bare hand moves the stage from 2 to 3. An item jumps to 5, the
                            // stage from which the next item hit breaks the block.
                            case 2: {
                                e.getBlock().removeMetadata("Stage", BreakPlus.getPlugin(BreakPlus.class));
                                if (e.getItemInHand().getType() == Material.AIR) {
                                    setStage(e.getBlock(), 3);
                                    packet.getIntegers().write(1, 3);
                                } else {
                                    setStage(e.getBlock(), 5);
                                    packet.getIntegers().write(1, 5);
                                }
                                sendpacket(packet);
                                playSound(e.getBlock().getWorld(), e.getBlock().getLocation());
                                new BukkitRunnable() {
                                    @Override
                                    public void run() {
                                        sendpacket(packet);
                                        if (getStage(e.getBlock()) != 3) {
                                            cancel();
                                        }
                                    }
                                }.runTaskTimer(BreakPlus.getPlugin(BreakPlus.class), 100, 1);
                                break;
                            }
                            case 3: {
                                e.getBlock().removeMetadata("Stage", BreakPlus.getPlugin(BreakPlus.class));
                                setStage(e.getBlock(), 4);
                                packet.getIntegers().write(1, 4);
                                // Stage 4 is stored and sent at once, before the hand check. With
                                // an empty hand the branch below rewrites the same 4. With an item
                                // it stores 5 but writes 6 into the packet, and that 6 reaches
                                // players only on the task's first run 100 ticks later; that run
                                // sends once and stops, because the stage is not 4.
                                sendpacket(packet);

                                if (e.getItemInHand().getType() == Material.AIR) {
                                    setStage(e.getBlock(), 4);
                                    packet.getIntegers().write(1, 4);
                                } else {
                                    setStage(e.getBlock(), 5);
                                    packet.getIntegers().write(1, 6);
                                }
                                playSound(e.getBlock().getWorld(), e.getBlock().getLocation());
                                new BukkitRunnable() {
                                    @Override
                                    public void run() {
                                        sendpacket(packet);
                                        if (getStage(e.getBlock()) != 4) {
                                            cancel();
                                        }
                                    }
                                }.runTaskTimer(BreakPlus.getPlugin(BreakPlus.class), 100, 1);
                                break;
                            }
                            case 4: {
                                e.getBlock().removeMetadata("Stage", BreakPlus.getPlugin(BreakPlus.class));
                                setStage(e.getBlock(), 5);
                                packet.getIntegers().write(1, 5);
                                // As in case 3, stage 5 is sent at once. After an item hit the
                                // stored and shown stage becomes 7, and the task sends that 7 once
                                // after 100 ticks, then stops because 7 is not 5.
                                sendpacket(packet);
                                if (e.getItemInHand().getType() == Material.AIR) {
                                    setStage(e.getBlock(), 5);
                                    packet.getIntegers().write(1, 5);
                                } else {
                                    setStage(e.getBlock(), 7);
                                    packet.getIntegers().write(1, 7);
                                }
                                playSound(e.getBlock().getWorld(), e.getBlock().getLocation());
                                new BukkitRunnable() {
                                    @Override
                                    public void run() {
                                        sendpacket(packet);
                                        if (getStage(e.getBlock()) != 5) {
                                            cancel();
                                        }
                                    }
                                }.runTaskTimer(BreakPlus.getPlugin(BreakPlus.class), 100, 1);
                                break;
                            }
                            case 5: {
                                e.getBlock().removeMetadata("Stage", BreakPlus.getPlugin(BreakPlus.class));
                                setStage(e.getBlock(), 6);
                                packet.getIntegers().write(1, 6);
                                sendpacket(packet);
                                // Stage 6 has already been stored and sent, so the bare-hand
                                // branch only rewrites the same value.
                                if (e.getItemInHand().getType() == Material.AIR) {
                                    setStage(e.getBlock(), 6);
                                    packet.getIntegers().write(1, 6);
                                } else {
                                    //Destroy block
                                    e.getBlock().removeMetadata("Stage", BreakPlus.getPlugin(BreakPlus.class));
                                    // The metadata was just removed, and Bukkit keys block
                                    // metadata by world and coordinates, so getStage returns 0 for
                                    // this spot and a block placed here later starts again at case
                                    // 0. Stage 0 is then written into the packet and sent before
                                    // the block is broken.
                                    packet.getIntegers().write(1, 0);
                                    sendpacket(packet);
                                    e.getBlock().breakNaturally(true);
                                }
                                playSound(e.getBlock().getWorld(), e.getBlock().getLocation());
                                // After an item hit the stage here is already 0, so this task
                                // sends the packet, now holding stage 0, once after 100 ticks and
                                // stops. The sound above plays on both branches.
                                new BukkitRunnable() {
                                    @Override
                                    public void run() {
                                        sendpacket(packet);
                                        if (getStage(e.getBlock()) != 6) {
                                            cancel();
                                        }
                                    }
                                }.runTaskTimer(BreakPlus.getPlugin(BreakPlus.class), 100, 1);
                                break;
                            }
                            // Stages 6, 7 and 8 ignore what the player holds and always step by
                            // one, so only bare-hand play reaches them.
                            case 6: {
                                e.getBlock().removeMetadata("Stage", BreakPlus.getPlugin(BreakPlus.class));
                                setStage(e.getBlock(), 7);
                                packet.getIntegers().write(1, 7);
                                sendpacket(packet);
                                playSound(e.getBlock().getWorld(), e.getBlock().getLocation());
                                new BukkitRunnable() {
                                    @Override
                                    public void run() {
                                        sendpacket(packet);
                                        if (getStage(e.getBlock()) != 7) {
                                            cancel();
                                        }
                                    }
                                }.runTaskTimer(BreakPlus.getPlugin(BreakPlus.class), 100, 1);
                                break;
                            }
                            case 7: {
                                e.getBlock().removeMetadata("Stage", BreakPlus.getPlugin(BreakPlus.class));
                                setStage(e.getBlock(), 8);
                                packet.getIntegers().write(1, 8);
                                sendpacket(packet);
                                playSound(e.getBlock().getWorld(), e.getBlock().getLocation());
                                new BukkitRunnable() {
                                    @Override
                                    public void run() {
                                        sendpacket(packet);
                                        if (getStage(e.getBlock()) != 8) {
                                            cancel();
                                        }
                                    }
                                }.runTaskTimer(BreakPlus.getPlugin(BreakPlus.class), 100, 1);
                                break;
                            }
                            case 8: {
                                e.getBlock().removeMetadata("Stage", BreakPlus.getPlugin(BreakPlus.class));
                                setStage(e.getBlock(), 9);
                                packet.getIntegers().write(1, 9);
                                // Unlike the other cases, this first send goes only to the hitting
                                // player rather than through sendpacket; the repeating task below
                                // still sends to everyone in "world".
                                protocolManager.sendServerPacket(player, packet);
                                playSound(e.getBlock().getWorld(), e.getBlock().getLocation());
                                new BukkitRunnable() {
                                    @Override
                                    public void run() {
                                        sendpacket(packet);
                                        if (getStage(e.getBlock()) != 9) {
                                            cancel();
                                        }
                                    }
                                }.runTaskTimer(BreakPlus.getPlugin(BreakPlus.class), 100, 1);
                                break;
                            }
                            // The tenth bare-hand hit. The metadata is cleared so a block placed
                            // here later starts at case 0, stage 1 is written and sent, and the
                            // block is broken; no sound is played and no repeating task is
                            // started.
                            case 9: {
                                e.getBlock().removeMetadata("Stage", BreakPlus.getPlugin(BreakPlus.class));
                                packet.getIntegers().write(1, 1);
                                sendpacket(packet);
                                e.getBlock().breakNaturally(true);
                                break;
                            }
                        }
                        return;
                    }
                }
                // Every block not handled above needs one of the listed pickaxes.
                // Otherwise fatigue lasting 7000000 ticks is applied, which is 350,000 seconds or
                // about 4 days.
                switch (e.getPlayer().getInventory().getItemInMainHand().getType()) {
                    case IRON_PICKAXE, DIAMOND_PICKAXE, GOLDEN_PICKAXE, NETHERITE_PICKAXE, STONE_PICKAXE, WOODEN_PICKAXE -> {
                        removeSlowDig(player);
                    }
                    default -> {
                        // This duration, 7000000 ticks, is a tenth of the 70000000 used for dirt,
                        // logs and glass.
                        addSlowDig(player, 7000000);
                    }
                }
            }
        }
    }

    /**
     * Gives mining fatigue for the given number of ticks with amplifier -1; both ambient and
     * particles are false, so the effect shows no particles. The listener calls this with only
     * 70000000 or 7000000.
     */
    public void addSlowDig(Player player, int duration) {
        player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, duration, -1, false, false));
    }

    /**
     * Removes any mining fatigue the player has, whatever gave it, so fatigue from other sources
     * is cleared too.
     */
    public void removeSlowDig(Player player) {
        player.removePotionEffect(PotionEffectType.SLOW_DIGGING);
    }

    public void setStage(Block b, int stage) {
        // Stores the stage as this plugin's "Stage" metadata. Bukkit keeps block metadata in
        // memory, keyed by world and coordinates, so the value belongs to the spot rather than the
        // block and is not kept across a server restart.
        b.setMetadata("Stage", new FixedMetadataValue(BreakPlus.getPlugin(BreakPlus.class), stage));
    }

    public void playSound(World world, Location location) {
        // Plays the glass-break sound at the block with volume 1 and pitch 0 on every glass hit
        // except the final bare-hand one in case 9.
        world.playSound(location, Sound.BLOCK_GLASS_BREAK, 1, 0);
    }

    /**
     * Sends the same packet object to every online player in the world named "world", the only one
     * where glass cracks.
     */
    public void sendpacket(PacketContainer packetContainer) {
        for (Player pl : Bukkit.getOnlinePlayers()) {
            if (pl.getWorld().getName().equals("world")) {
                protocolManager.sendServerPacket(pl, packetContainer);
            }
        }
    }

    // Returns the first stored stage value, or 0 if the block has none
    public int getStage(Block b) {
        for (MetadataValue meta : b.getMetadata("Stage")) {
            // asInt converts the stored value to an int; for the Integer values that setStage
            // stores, this returns them unchanged.
            return meta.asInt();
        }
        return 0;
    }
}
