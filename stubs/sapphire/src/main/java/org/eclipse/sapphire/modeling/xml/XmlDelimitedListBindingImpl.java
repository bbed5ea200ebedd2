/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.modeling.xml): a delimited list kept in the text at an XML path. */
package org.eclipse.sapphire.modeling.xml;

import org.eclipse.sapphire.modeling.DelimitedListBindingImpl;

public class XmlDelimitedListBindingImpl extends DelimitedListBindingImpl {
    private final XmlPath path;

    public XmlDelimitedListBindingImpl(final XmlPath path) {
        this.path = path;
    }

    protected XmlElement xml(final boolean createIfNecessary) {
        return ((XmlResource) property().element().resource()).getXmlElement(createIfNecessary);
    }

    @Override
    protected String readListString() {
        final XmlElement el = xml(false);
        return el == null ? null : el.getChildNodeText(this.path);
    }

    @Override
    protected void writeListString(final String text) {
        if (text == null || text.length() == 0) {
            final XmlElement el = xml(false);
            if (el != null) {
                el.removeChildNode(this.path);
            }
        } else {
            xml(true).setChildNodeText(this.path, text, true);
        }
    }
}
