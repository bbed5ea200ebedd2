/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire): a property holding a single value. */
package org.eclipse.sapphire;

public class ValueProperty extends PropertyDef {
    public ValueProperty(final ElementType type, final String name) {
        super(type, name, null);
    }

    public ValueProperty(final ElementType type, final ValueProperty baseProperty) {
        super(type, baseProperty.name(), baseProperty);
    }
}
