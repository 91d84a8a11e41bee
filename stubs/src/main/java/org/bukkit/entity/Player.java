// Stand-in for the Paper API (see README).
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player extends Entity {
    private final UUID uniqueId;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Map<PotionEffectType, PotionEffect> potionEffects = new HashMap<>();
    private GameMode gameMode = GameMode.SURVIVAL;

    public Player(String name, Location location) {
        super(name, location);
        // As an offline-mode server does: the same name always gets the same id.
        uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public Location getEyeLocation() {
        Location feet = getLocation();
        // Fixed 1.62 eye height with zero yaw and pitch, whereas Paper uses the current eye
        // height, lower when sneaking, and the head's direction.
        return new Location(feet.getWorld(), feet.getX(), feet.getY() + 1.62, feet.getZ(), 0, 0);
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public boolean addPotionEffect(PotionEffect effect) {
        potionEffects.put(effect.getType(), effect);
        return true;
    }

    public void removePotionEffect(PotionEffectType type) {
        potionEffects.remove(type);
    }

    public PotionEffect getPotionEffect(PotionEffectType type) {
        return potionEffects.get(type);
    }
}
