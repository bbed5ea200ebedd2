/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.modeling.xml): the resource of an element held by a list or element property. */
package org.eclipse.sapphire.modeling.xml;

public class ChildXmlResource extends XmlResource {
    private final XmlElement xmlElement;

    public ChildXmlResource(final XmlResource parent, final XmlElement xmlElement) {
        super(parent);
        this.xmlElement = xmlElement;
    }

    @Override
    public XmlElement getXmlElement(final boolean createIfNecessary) {
        return ordered(this.xmlElement);
    }
}
