// Stand-in for the Paper API (see README).
package org.bukkit.metadata;

import org.bukkit.plugin.java.JavaPlugin;

public class MetadataValue {
    private final JavaPlugin owningPlugin;
    private final Object value;

    protected MetadataValue(JavaPlugin owningPlugin, Object value) {
        this.owningPlugin = owningPlugin;
        this.value = value;
    }

    public JavaPlugin getOwningPlugin() {
        return owningPlugin;
    }

    public int asInt() {
        // Non-numbers throw here; Bukkit parses strings, else gives 0.
        return ((Number) value).intValue();
    }
}
