/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire): a set of listeners and the broadcast to them. */
package org.eclipse.sapphire;

import java.util.concurrent.CopyOnWriteArrayList;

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
            listener.handle(event);
        }
    }

    public boolean isEmpty() {
        return this.listeners.isEmpty();
    }
}
