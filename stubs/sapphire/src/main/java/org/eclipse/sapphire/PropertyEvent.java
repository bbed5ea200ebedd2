/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire): an event about one property. */
package org.eclipse.sapphire;

public abstract class PropertyEvent extends Event {
    private final Property property;

    protected PropertyEvent(final Property property) {
        this.property = property;
    }

    public Property property() {
        return this.property;
    }

    public Element element() {
        return this.property.element();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + this.property.name() + ")";
    }
}
