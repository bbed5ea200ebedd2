/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire): what an element's properties are bound to. */
package org.eclipse.sapphire;

import java.util.IdentityHashMap;
import java.util.Map;

import org.eclipse.sapphire.modeling.ResourceStoreException;

public abstract class Resource {
    private final Resource parent;
    private Element element;
    private final Map<Property, PropertyBinding> bindings = new IdentityHashMap<>();

    protected Resource(final Resource parent) {
        this.parent = parent;
    }

    public Resource parent() {
        return this.parent;
    }

    public Resource root() {
        Resource r = this;
        while (r.parent != null) {
            r = r.parent;
        }
        return r;
    }

    public void init(final Element element) {
        if (this.element != null && this.element != element && !this.element.disposed()) {
            throw new IllegalStateException("Resource already bound to an element");
        }
        this.element = element;
    }

    public Element element() {
        return this.element;
    }

    /** The binding of a property of this resource's element, created on first use. */
    public final synchronized PropertyBinding binding(final Property property) {
        PropertyBinding binding = this.bindings.get(property);
        if (binding == null) {
            binding = createBinding(property);
            if (binding == null) {
                throw new IllegalStateException("No binding for " + property.definition());
            }
            binding.init(property);
            this.bindings.put(property, binding);
        }
        return binding;
    }

    protected abstract PropertyBinding createBinding(Property property);

    public <A> A adapt(final Class<A> adapterType) {
        if (adapterType.isInstance(this)) {
            return adapterType.cast(this);
        }
        return this.parent == null ? null : this.parent.adapt(adapterType);
    }

    /** Saves the content. The root resource writes its store; others defer to the root. */
    public void save() throws ResourceStoreException {
        if (this.parent != null) {
            this.parent.save();
        }
    }

    public boolean isOutOfDate() {
        return false;
    }

    public void dispose() {
    }
}
