// Stand-in for the Paper API (see README).
package org.bukkit.potion;

public enum PotionEffectType {
    SLOW_DIGGING
}
