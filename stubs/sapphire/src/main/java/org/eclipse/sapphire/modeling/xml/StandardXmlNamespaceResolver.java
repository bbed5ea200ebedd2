/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.modeling.xml): the namespace resolver of a model type (no declared namespaces: names take the context element's namespace). */
package org.eclipse.sapphire.modeling.xml;

import org.eclipse.sapphire.ElementType;

public class StandardXmlNamespaceResolver extends XmlNamespaceResolver {
    private final ElementType type;

    public StandardXmlNamespaceResolver(final ElementType type) {
        this.type = type;
    }

    public ElementType type() {
        return this.type;
    }

    @Override
    public String resolve(final String prefix) {
        return null;
    }
}
