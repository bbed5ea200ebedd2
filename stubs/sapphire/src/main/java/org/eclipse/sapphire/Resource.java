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
                binding = emptyBinding(property);
            }
            binding.init(property);
            this.bindings.put(property, binding);
        }
        return binding;
    }

    protected abstract PropertyBinding createBinding(Property property);

    /** What a property that the resource does not bind reads: nothing; writes are refused. */
    private static PropertyBinding emptyBinding(final Property property) {
        if (property instanceof Value) {
            return new ValuePropertyBinding() {
                @Override
                public String read() {
                    return null;
                }

                @Override
                public void write(final String value) {
                    if (value != null) {
                        throw new UnsupportedOperationException("Property " + property.definition() + " is not bound");
                    }
                }
            };
        }
        if (property instanceof ElementList) {
            return new ListPropertyBinding() {
                @Override
                public java.util.List<? extends Resource> read() {
                    return java.util.Collections.emptyList();
                }

                @Override
                public ElementType type(final Resource resource) {
                    return ((ListProperty) property.definition()).getType();
                }
            };
        }
        return new ElementPropertyBinding() {
            @Override
            public Resource read() {
                return null;
            }

            @Override
            public ElementType type(final Resource resource) {
                return ((ElementProperty) property.definition()).getType();
            }
        };
    }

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
