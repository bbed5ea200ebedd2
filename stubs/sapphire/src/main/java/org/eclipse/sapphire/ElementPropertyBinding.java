/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire): reads, creates and removes the child element of an element property. */
package org.eclipse.sapphire;

public abstract class ElementPropertyBinding extends PropertyBinding {
    public abstract Resource read();

    public abstract ElementType type(Resource resource);

    public Resource create(final ElementType type) {
        throw new UnsupportedOperationException();
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }
}
