/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire): a property of one element instance, with its listeners and services. */
package org.eclipse.sapphire;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.Service;
import org.eclipse.sapphire.services.ServiceContext;
import org.eclipse.sapphire.services.ValidationService;

public abstract class Property {
    private final Element element;
    private final PropertyDef definition;
    private final ListenerContext listeners = new ListenerContext();
    private List<Service> services;
    private boolean disposed;

    protected Property(final Element element, final PropertyDef definition) {
        this.element = element;
        this.definition = definition;
    }

    public Element element() {
        return this.element;
    }

    public PropertyDef definition() {
        return this.definition;
    }

    public String name() {
        return this.definition.name();
    }

    public Element root() {
        return this.element.root();
    }

    public Resource resource() {
        return this.element.resource();
    }

    public <A> A nearest(final Class<A> type) {
        return this.element.nearest(type);
    }

    protected PropertyBinding binding() {
        return this.element.resource().binding(this);
    }

    public void attach(final Listener listener) {
        this.listeners.attach(listener);
    }

    public void detach(final Listener listener) {
        this.listeners.detach(listener);
    }

    /** Attaches a listener to a path below this property, e.g. "ContextRoot" for a value of each element of a list. */
    public void attach(final Listener listener, final String path) {
        this.element.attach(listener, name() + "/" + path);
    }

    public void detach(final Listener listener, final String path) {
        this.element.detach(listener, name() + "/" + path);
    }

    /** Tells the listeners of this property, and the path listeners of the model, that the content changed. */
    protected final void broadcastContent() {
        final PropertyContentEvent event = new PropertyContentEvent(this);
        this.listeners.broadcast(event);
        ElementImpl.of(this.element).broadcastToPathListeners(event);
    }

    /** The services of this property, created on first use. */
    public synchronized List<Service> services() {
        if (this.services == null) {
            this.services = new ArrayList<>();
            final ServiceContext context = new ServiceContext(this.element, this, this.definition);
            for (Service s : Services.create(this)) {
                this.services.add(s);
                try {
                    s.initService(context);
                } catch (RuntimeException e) {
                    this.services.remove(s);
                    Services.log(s.getClass().getName(), e);
                }
            }
        }
        return this.services;
    }

    public <S> S service(final Class<S> type) {
        for (Service s : services()) {
            if (type.isInstance(s)) {
                return type.cast(s);
            }
        }
        return null;
    }

    public <S> List<S> services(final Class<S> type) {
        final List<S> result = new ArrayList<>();
        for (Service s : services()) {
            if (type.isInstance(s)) {
                result.add(type.cast(s));
            }
        }
        return Collections.unmodifiableList(result);
    }

    /** The validation of this property (and of the elements it holds). */
    public Status validation() {
        final Status.CompositeStatusFactory f = Status.factoryForComposite();
        if (enabled()) {
            for (ValidationService v : services(ValidationService.class)) {
                f.merge(v.validation());
            }
        }
        for (Element child : children()) {
            f.merge(child.validation());
        }
        return f.create();
    }

    protected List<Element> children() {
        return Collections.emptyList();
    }

    public boolean enabled() {
        for (EnablementService s : services(EnablementService.class)) {
            if (!s.enablement()) {
                return false;
            }
        }
        return true;
    }

    public void refresh() {
        for (Service s : services()) {
            if (s instanceof org.eclipse.sapphire.services.DataService) {
                ((org.eclipse.sapphire.services.DataService<?>) s).refresh();
            }
        }
    }

    public abstract boolean empty();

    public abstract void clear();

    abstract void copyFrom(Property source);

    public boolean disposed() {
        return this.disposed || this.element.disposed();
    }

    void dispose() {
        if (this.disposed) {
            return;
        }
        this.disposed = true;
        final List<Service> list;
        synchronized (this) {
            list = this.services == null ? Collections.emptyList() : new ArrayList<>(this.services);
        }
        for (Service s : list) {
            try {
                s.dispose();
            } catch (RuntimeException e) {
                Services.log(s.getClass().getName(), e);
            }
        }
        for (Element child : children()) {
            child.dispose();
        }
    }

    @Override
    public String toString() {
        return this.definition.name();
    }
}
