/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire): the definition of a property of a model type. */
package org.eclipse.sapphire;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

import org.eclipse.sapphire.modeling.CapitalizationType;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.ReadOnly;

public abstract class PropertyDef {
    private final ElementType modelElementType;
    private final String name;
    private final PropertyDef baseProperty;
    Field field;

    protected PropertyDef(final ElementType type, final String name, final PropertyDef baseProperty) {
        this.modelElementType = type;
        this.name = name;
        this.baseProperty = baseProperty;
        if (type != null) {
            type.register(this);
        }
    }

    public String name() {
        return this.name;
    }

    public ElementType getModelElementType() {
        return this.modelElementType;
    }

    public PropertyDef getBase() {
        return this.baseProperty;
    }

    /** The declared type: the value type of a value property, the element class of element and list properties. */
    public Class<?> getTypeClass() {
        final Type t = getAnnotation(Type.class);
        if (t != null) {
            return t.base();
        }
        return defaultTypeClass();
    }

    protected Class<?> defaultTypeClass() {
        return String.class;
    }

    public <A extends Annotation> A getAnnotation(final Class<A> type) {
        if (this.modelElementType != null) {
            this.modelElementType.properties();
        }
        if (this.field != null) {
            final A a = this.field.getAnnotation(type);
            if (a != null) {
                return a;
            }
        }
        return this.baseProperty == null ? null : this.baseProperty.getAnnotation(type);
    }

    public boolean hasAnnotation(final Class<? extends Annotation> type) {
        return getAnnotation(type) != null;
    }

    public boolean isReadOnly() {
        return hasAnnotation(ReadOnly.class);
    }

    public String getLabel(final boolean longLabel, final CapitalizationType capitalization, final boolean includeMnemonic) {
        final Label label = getAnnotation(Label.class);
        String text;
        if (label == null) {
            text = ElementType.splitName(this.name);
        } else {
            text = longLabel && label.full().length() > 0 ? label.full() : label.standard();
        }
        // The includeMnemonic argument is ignored in this stub and the '&' mnemonic marker is
        // always removed, whereas Sapphire keeps it in the label when includeMnemonic is true.
        return capitalization.changeTo(text.replace("&", ""));
    }

    /** Whether the given definition names this property (the same definition, or one of its refinements). */
    boolean matches(final PropertyDef other) {
        for (PropertyDef p = this; p != null; p = p.baseProperty) {
            for (PropertyDef q = other; q != null; q = q.baseProperty) {
                if (p == q) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return (this.modelElementType == null ? "?" : this.modelElementType.getSimpleName()) + "." + this.name;
    }
}
