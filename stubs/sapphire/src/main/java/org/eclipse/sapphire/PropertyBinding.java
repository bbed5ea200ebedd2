/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire): ties one property of an element to its resource. */
package org.eclipse.sapphire;

public abstract class PropertyBinding {
    private Property property;

    public void init(final Property property) {
        this.property = property;
    }

    public final Property property() {
        return this.property;
    }

    public void dispose() {
    }
}
