/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.modeling.xml): the base of value bindings that read and write the element's XML. */
package org.eclipse.sapphire.modeling.xml;

import org.eclipse.sapphire.Property;
import org.eclipse.sapphire.ValuePropertyBinding;

public abstract class XmlValueBindingImpl extends ValuePropertyBinding {
    @Override
    public void init(final Property property) {
        super.init(property);
    }

    protected XmlResource resource() {
        return (XmlResource) property().element().resource();
    }

    /** The XML element of the element that owns the property (made when asked to and missing). */
    protected XmlElement xml(final boolean createIfNecessary) {
        return resource().getXmlElement(createIfNecessary);
    }

    protected XmlElement xml() {
        return xml(true);
    }

    public XmlNode getXmlNode() {
        return null;
    }
}
