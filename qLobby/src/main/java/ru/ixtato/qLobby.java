/*
 * Plug-in entry class that, once enabled, registers five listeners and holds the per-player
 * startInfo flags, which JoinEvent reads and the tests set directly.
 */
package ru.ixtato;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.plugin.java.JavaPlugin;

import ru.ixtato.Events.DamageInLobby;
import ru.ixtato.Events.InteractEvent;
import ru.ixtato.Events.JoinEvent;
import ru.ixtato.Events.PlayerQuit;
import ru.ixtato.tutorial.Leave;

/**
 * startInfo lives only in memory, so a new plug-in instance starts with it empty; get for an
 * unmarked player gives null, not false.
 */
public class qLobby extends JavaPlugin {

    // true for a player whom JoinEvent sends on from the lobby to the saved location.
    public Map<UUID, Boolean> startInfo = new HashMap<>();

    @Override
    public void onEnable() {
        getServer().getPluginManager().registerEvents(new JoinEvent(), this);
        getServer().getPluginManager().registerEvents(new PlayerQuit(), this);
        getServer().getPluginManager().registerEvents(new InteractEvent(), this);
        getServer().getPluginManager().registerEvents(new DamageInLobby(), this);
        getServer().getPluginManager().registerEvents(new Leave(), this);
    }
}
