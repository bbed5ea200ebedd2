/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.modeling.xml): a resource whose element is an XML element; binds properties through the XML annotations. */
package org.eclipse.sapphire.modeling.xml;

import java.lang.reflect.Constructor;

import org.eclipse.sapphire.ElementProperty;
import org.eclipse.sapphire.ImpliedElementProperty;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Property;
import org.eclipse.sapphire.PropertyBinding;
import org.eclipse.sapphire.PropertyDef;
import org.eclipse.sapphire.Resource;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlListBinding;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlValueBinding;

public abstract class XmlResource extends Resource {
    protected XmlResource(final Resource parent) {
        super(parent);
    }

    public abstract XmlElement getXmlElement(boolean createIfNecessary);

    /** Records on the DOM element the order of the child element names that its model type declares. */
    protected final XmlElement ordered(final XmlElement xml) {
        if (xml != null && element() != null && xml.getDomNode().getUserData(XmlElement.ORDER) == null) {
            xml.getDomNode().setUserData(XmlElement.ORDER, XmlNames.childOrder(element().type()), null);
        }
        return xml;
    }

    public final XmlElement getXmlElement() {
        return getXmlElement(false);
    }

    public XmlNamespaceResolver getXmlNamespaceResolver() {
        return new StandardXmlNamespaceResolver(element() == null ? null : element().type());
    }

    @Override
    protected PropertyBinding createBinding(final Property property) {
        final PropertyDef def = property.definition();
        if (def instanceof ValueProperty) {
            final CustomXmlValueBinding custom = def.getAnnotation(CustomXmlValueBinding.class);
            if (custom != null) {
                return newInstance(custom.impl());
            }
            return new StandardXmlValueBindingImpl();
        }
        if (def instanceof ListProperty) {
            final CustomXmlListBinding custom = def.getAnnotation(CustomXmlListBinding.class);
            if (custom != null) {
                return newInstance(custom.impl());
            }
            return new StandardXmlListBindingImpl();
        }
        if (def instanceof ImpliedElementProperty) {
            return new StandardImpliedXmlElementBindingImpl();
        }
        if (def instanceof ElementProperty) {
            return new StandardXmlElementBindingImpl();
        }
        throw new IllegalArgumentException(def.toString());
    }

    private static <T> T newInstance(final Class<T> type) {
        try {
            final Constructor<T> c = type.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create binding " + type.getName(), e);
        }
    }
}
