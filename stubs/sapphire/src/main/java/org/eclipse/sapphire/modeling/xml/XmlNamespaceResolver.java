/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.modeling.xml): maps name prefixes to namespaces. */
package org.eclipse.sapphire.modeling.xml;

public abstract class XmlNamespaceResolver {
    /** The namespace of a prefix; null (or "") for no prefix means the namespace of the context element. */
    public abstract String resolve(String prefix);

    public String getPreferredPrefix(final String namespace) {
        return null;
    }
}
