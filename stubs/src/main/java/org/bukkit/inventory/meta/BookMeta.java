// Stand-in for the Paper API (see README).
package org.bukkit.inventory.meta;

public class BookMeta extends ItemMeta {
}
