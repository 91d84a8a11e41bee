// Stand-in for the Paper API (see README).
// It is also the host: players join and quit here, and the ticks advance here.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitRunnable;

public class Server {
    private static class Task {
        final BukkitRunnable runnable;
        final long period;
        long nextTick;

        Task(BukkitRunnable runnable, long nextTick, long period) {
            this.runnable = runnable;
            this.nextTick = nextTick;
            this.period = period;
        }
    }

    private final File folder;
    private final PluginManager pluginManager = new PluginManager(this);
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final List<Player> onlinePlayers = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    /** A server whose plug-ins keep their data under folder/plugins; it becomes the running one. */
    public Server(File folder) {
        this.folder = folder;
        Bukkit.setServer(this);
    }

    public File getFolder() {
        return folder;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public World getWorld(String name) {
        return worlds.computeIfAbsent(name, World::new);
    }

    public List<Player> getOnlinePlayers() {
        return onlinePlayers;
    }

    /** A first join starts at the spawn of "world"; a rejoin starts where that player left. */
    public Player join(String name) {
        Player player = players.computeIfAbsent(name, n -> new Player(n, new Location(getWorld("world"), 0, 64, 0, 0, 0)));
        onlinePlayers.add(player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(Player player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        onlinePlayers.remove(player);
    }

    /** Runs the task after delay ticks, then every period ticks until cancelled; period 0 runs it once. */
    public void schedule(BukkitRunnable runnable, long delay, long period) {
        tasks.add(new Task(runnable, currentTick + delay, period));
    }

    /** Advances the given number of ticks; a task's exception is printed. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            currentTick++;
            for (Task task : new ArrayList<>(tasks)) {
                if (task.nextTick > currentTick) {
                    continue;
                }
                if (!task.runnable.isCancelled()) {
                    try {
                        task.runnable.run();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
                if (task.period == 0 || task.runnable.isCancelled()) {
                    tasks.remove(task);
                } else {
                    task.nextTick += task.period;
                }
            }
        }
    }
}
