/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire): a property holding a list of elements. */
package org.eclipse.sapphire;

public class ListProperty extends PropertyDef {
    public ListProperty(final ElementType type, final String name) {
        super(type, name, null);
    }

    public ListProperty(final ElementType type, final ListProperty baseProperty) {
        super(type, baseProperty.name(), baseProperty);
    }

    @Override
    protected Class<?> defaultTypeClass() {
        return Element.class;
    }

    public ElementType getType() {
        return ElementType.read(getTypeClass());
    }
}
