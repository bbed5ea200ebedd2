/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire): a child element that always exists. */
package org.eclipse.sapphire;

public class ImpliedElementProperty extends ElementProperty {
    public ImpliedElementProperty(final ElementType type, final String name) {
        super(type, name);
    }

    public ImpliedElementProperty(final ElementType type, final ImpliedElementProperty baseProperty) {
        super(type, baseProperty);
    }
}
