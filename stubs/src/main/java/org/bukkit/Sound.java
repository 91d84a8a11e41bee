// Stand-in for the Paper API (see README).
package org.bukkit;

public enum Sound {
    BLOCK_GLASS_BREAK, ITEM_BOOK_PAGE_TURN
}
