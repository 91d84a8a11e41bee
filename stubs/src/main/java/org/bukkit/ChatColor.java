// Stand-in for the Paper API (see README).
package org.bukkit;

public enum ChatColor {
    YELLOW('e');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }
}
