// Stand-in for the Paper API (see README).
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    private boolean cancelled;

    public void runTaskLater(JavaPlugin plugin, long delay) {
        Bukkit.getServer().schedule(this, delay, 0);
    }

    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        Bukkit.getServer().schedule(this, delay, period);
    }

    /**
     * Only sets a flag; Bukkit cancels the scheduled task.
     */
    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
