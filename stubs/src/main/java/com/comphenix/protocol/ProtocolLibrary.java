// Stand-in for ProtocolLib (see README).
package com.comphenix.protocol;

import org.bukkit.Bukkit;
import org.bukkit.Server;

public class ProtocolLibrary {
    private static Server server;
    private static ProtocolManager protocolManager;

    /** The running server's manager. */
    public static ProtocolManager getProtocolManager() {
        // Here a new running server swaps in an empty manager; ProtocolLib keeps a single one.
        if (server != Bukkit.getServer()) {
            server = Bukkit.getServer();
            protocolManager = new ProtocolManager();
        }
        return protocolManager;
    }
}
