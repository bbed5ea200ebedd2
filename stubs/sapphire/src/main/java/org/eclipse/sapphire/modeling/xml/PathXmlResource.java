/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.modeling.xml): the resource of an implied element, found (or made on write) at a path below the parent's element. */
package org.eclipse.sapphire.modeling.xml;

final class PathXmlResource extends XmlResource {
    private final XmlPath path;

    PathXmlResource(final XmlResource parent, final XmlPath path) {
        super(parent);
        this.path = path;
    }

    @Override
    public XmlElement getXmlElement(final boolean createIfNecessary) {
        final XmlElement base = ((XmlResource) parent()).getXmlElement(createIfNecessary);
        if (base == null || this.path.getSegmentCount() == 0) {
            return base;
        }
        final XmlNode node = base.getChildNode(this.path, createIfNecessary);
        return node instanceof XmlElement ? ordered((XmlElement) node) : null;
    }
}
