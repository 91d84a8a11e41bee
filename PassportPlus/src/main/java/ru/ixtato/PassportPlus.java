/*
 * Plugin entry point: on enable it registers the four listeners that pair passport books with
 * their photo maps across slot changes, hand swaps, clicks, pickups and drops.
 */
package ru.ixtato;

import org.bukkit.plugin.java.JavaPlugin;

import ru.ixtato.Events.BugFix;
import ru.ixtato.Events.ChangeHand;
import ru.ixtato.Events.DropPassport;
import ru.ixtato.Events.ViewPassport;

public class PassportPlus extends JavaPlugin {

    @Override
    public void onEnable() {
        getServer().getPluginManager().registerEvents(new ViewPassport(), this);
        getServer().getPluginManager().registerEvents(new BugFix(), this);
        getServer().getPluginManager().registerEvents(new ChangeHand(), this);
        getServer().getPluginManager().registerEvents(new DropPassport(), this);
    }
}
