// Stand-in for the Paper API (see README).
package org.bukkit.event;

/** Every stand-in event can be cancelled; the host reads isCancelled after the handlers ran. */
public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
