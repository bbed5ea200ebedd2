/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire): a set of listeners and the broadcast to them. */
package org.eclipse.sapphire;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class ListenerContext {
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    public boolean attach(final Listener listener) {
        if (listener == null) {
            throw new IllegalArgumentException();
        }
        return this.listeners.addIfAbsent(listener);
    }

    public boolean detach(final Listener listener) {
        return this.listeners.remove(listener);
    }

    public void broadcast(final Event event) {
        for (Listener listener : this.listeners) {
            deliver(listener, event);
        }
    }

    /** Hands the event to one listener; a listener's fault is logged and stops neither the broadcast nor the caller. */
    static void deliver(final Listener listener, final Event event) {
        try {
            listener.handle(event);
        } catch (RuntimeException e) {
            Logger.getLogger("org.eclipse.sapphire").log(Level.WARNING, "Sapphire listener " + listener.getClass().getName() + " failed", e);
        }
    }

    public boolean isEmpty() {
        return this.listeners.isEmpty();
    }
}
