/*
 * Plugin entry point: when the server enables it, it registers one BlockBreaking listener, which
 * handles every block-damage event.
 */
package ru.ixtaTo;

import org.bukkit.plugin.java.JavaPlugin;

import ru.ixtaTo.Events.BlockBreaking;

public class BreakPlus extends JavaPlugin {
    @Override
    public void onEnable() {
        getServer().getPluginManager().registerEvents(new BlockBreaking(), this);
    }
}
