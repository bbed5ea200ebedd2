/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.modeling.xml): an implied child element at the path of @XmlBinding, made only when something is written into it. */
package org.eclipse.sapphire.modeling.xml;

import org.eclipse.sapphire.ElementProperty;
import org.eclipse.sapphire.ElementPropertyBinding;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Property;
import org.eclipse.sapphire.Resource;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

final class StandardImpliedXmlElementBindingImpl extends ElementPropertyBinding {
    private Resource resource;

    @Override
    public void init(final Property property) {
        super.init(property);
        final XmlBinding b = property.definition().getAnnotation(XmlBinding.class);
        final XmlPath path = new XmlPath(b != null ? b.path() : XmlNames.defaultName(property.name()),
                new StandardXmlNamespaceResolver(property.definition().getModelElementType()));
        this.resource = new PathXmlResource((XmlResource) property.element().resource(), path);
    }

    @Override
    public Resource read() {
        return this.resource;
    }

    @Override
    public ElementType type(final Resource resource) {
        return ((ElementProperty) property().definition()).getType();
    }

    @Override
    public Resource create(final ElementType type) {
        return this.resource;
    }
}
