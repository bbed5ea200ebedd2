/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.modeling.xml): creates and recognizes the root element of a document. */
package org.eclipse.sapphire.modeling.xml;

public abstract class RootElementController {
    private XmlResource resource;

    public void init(final XmlResource resource) {
        this.resource = resource;
    }

    public XmlResource resource() {
        return this.resource;
    }

    public abstract void createRootElement();

    public abstract boolean checkRootElement();
}
