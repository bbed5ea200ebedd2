/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.services): the base of services attached to elements and properties. */
package org.eclipse.sapphire.services;

import org.eclipse.sapphire.Event;
import org.eclipse.sapphire.Listener;
import org.eclipse.sapphire.ListenerContext;

public abstract class Service {
    private ServiceContext context;
    private final ListenerContext listeners = new ListenerContext();
    private java.util.Map<String, String> params = java.util.Collections.emptyMap();

    /** Called once by the framework before the service is first used. */
    public final void initService(final ServiceContext context) {
        this.context = context;
        init();
    }

    protected void init() {
    }

    /** Sets the parameters given by @Service(params=...); called before init. */
    public final void params(final java.util.Map<String, String> params) {
        this.params = params;
    }

    public final String param(final String name) {
        return this.params.get(name);
    }

    public ServiceContext context() {
        return this.context;
    }

    public <T> T context(final Class<T> type) {
        return this.context == null ? null : this.context.find(type);
    }

    public final boolean attach(final Listener listener) {
        return this.listeners.attach(listener);
    }

    public final boolean detach(final Listener listener) {
        return this.listeners.detach(listener);
    }

    protected final void broadcast(final Event event) {
        this.listeners.broadcast(event);
    }

    protected final void broadcast() {
        broadcast(new ServiceEvent(this));
    }

    public void dispose() {
    }
}
