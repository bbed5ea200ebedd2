/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire): a property holding one (optional) child element. */
package org.eclipse.sapphire;

public class ElementProperty extends PropertyDef {
    public ElementProperty(final ElementType type, final String name) {
        super(type, name, null);
    }

    public ElementProperty(final ElementType type, final ElementProperty baseProperty) {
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
