/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.modeling.xml): an optional child element at the path of @XmlBinding. */
package org.eclipse.sapphire.modeling.xml;

import org.eclipse.sapphire.ElementProperty;
import org.eclipse.sapphire.ElementPropertyBinding;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Property;
import org.eclipse.sapphire.Resource;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

class StandardXmlElementBindingImpl extends ElementPropertyBinding {
    protected XmlPath path;
    private Resource cached;

    @Override
    public void init(final Property property) {
        super.init(property);
        final XmlBinding b = property.definition().getAnnotation(XmlBinding.class);
        this.path = new XmlPath(b != null ? b.path() : XmlNames.defaultName(property.name()),
                new StandardXmlNamespaceResolver(property.definition().getModelElementType()));
    }

    protected XmlResource parentResource() {
        return (XmlResource) property().element().resource();
    }

    private XmlElement find(final boolean create) {
        final XmlElement base = parentResource().getXmlElement(create);
        if (base == null) {
            return null;
        }
        if (this.path.getSegmentCount() == 0) {
            return base;
        }
        final XmlNode node = base.getChildNode(this.path, create);
        return node instanceof XmlElement ? (XmlElement) node : null;
    }

    @Override
    public Resource read() {
        final XmlElement el = find(false);
        if (el == null) {
            return null;
        }
        if (this.cached == null || !el.equals(((XmlResource) this.cached).getXmlElement())) {
            this.cached = new ChildXmlResource(parentResource(), el);
        }
        return this.cached;
    }

    @Override
    public ElementType type(final Resource resource) {
        return ((ElementProperty) property().definition()).getType();
    }

    @Override
    public Resource create(final ElementType type) {
        find(true);
        return read();
    }

    @Override
    public void remove() {
        final XmlElement base = parentResource().getXmlElement(false);
        if (base != null && this.path.getSegmentCount() > 0) {
            base.removeChildNode(this.path);
        }
        this.cached = null;
    }
}
