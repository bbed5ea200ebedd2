/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.services): what a service works on (its property and element). */
package org.eclipse.sapphire.services;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.Property;
import org.eclipse.sapphire.PropertyDef;

public final class ServiceContext {
    private final Element element;
    private final Property property;
    private final PropertyDef definition;

    public ServiceContext(final Element element, final Property property, final PropertyDef definition) {
        this.element = element;
        this.property = property;
        this.definition = definition;
    }

    /** The context object of the given type: the property, its definition, the element or the nearest enclosing element of that type. */
    public <T> T find(final Class<T> type) {
        if (this.property != null && type.isInstance(this.property)) {
            return type.cast(this.property);
        }
        if (this.definition != null && type.isInstance(this.definition)) {
            return type.cast(this.definition);
        }
        if (this.element != null) {
            return this.element.nearest(type);
        }
        return null;
    }
}
