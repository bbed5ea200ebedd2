/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.modeling.xml): namespace helpers. */
package org.eclipse.sapphire.modeling.xml;

import javax.xml.namespace.QName;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public final class XmlUtil {
    private XmlUtil() {
    }

    public static QName createQualifiedName(final String name, final XmlNamespaceResolver resolver) {
        final int colon = name.indexOf(':');
        if (colon > 0) {
            final String prefix = name.substring(0, colon);
            final String ns = resolver == null ? null : resolver.resolve(prefix);
            return new QName(ns == null ? "" : ns, name.substring(colon + 1), prefix);
        }
        final String ns = resolver == null ? null : resolver.resolve("");
        return new QName(ns == null ? "" : ns, name);
    }

    public static QName createQualifiedName(final Node node) {
        final String ns = node.getNamespaceURI();
        final String local = node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
        return new QName(ns == null ? "" : ns, local);
    }

    /** Whether the list holds the name; names without a namespace take the given one. */
    public static boolean contains(final QName[] names, final QName name, final String defaultNamespace) {
        for (QName q : names) {
            final String qns = q.getNamespaceURI() == null || q.getNamespaceURI().isEmpty() ? defaultNamespace : q.getNamespaceURI();
            final String nns = name.getNamespaceURI() == null || name.getNamespaceURI().isEmpty() ? defaultNamespace : name.getNamespaceURI();
            if (q.getLocalPart().equals(name.getLocalPart()) && (qns == null ? nns == null || nns.isEmpty() : qns.equals(nns))) {
                return true;
            }
        }
        return false;
    }

    /** Moves every element of one namespace to another and sets the schema location of the new namespace. */
    public static void changeNamespace(final Document document, final String oldNamespace, final String newNamespace,
            final String schemaLocation) {
        final Element root = document.getDocumentElement();
        if (root == null) {
            return;
        }
        final Element newRoot = (Element) rename(document, root, oldNamespace, newNamespace);
        final String prefix = newRoot.getPrefix();
        newRoot.setAttributeNS("http://www.w3.org/2000/xmlns/", prefix == null ? "xmlns" : "xmlns:" + prefix, newNamespace);
        if (schemaLocation != null) {
            newRoot.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xsi", XmlElement.XSI_NAMESPACE);
            newRoot.setAttributeNS(XmlElement.XSI_NAMESPACE, "xsi:schemaLocation", newNamespace + " " + schemaLocation);
        }
    }

    private static Node rename(final Document document, final Node node, final String oldNamespace, final String newNamespace) {
        Node result = node;
        if (node instanceof Element) {
            final String ns = node.getNamespaceURI();
            if (ns == null ? oldNamespace == null : ns.equals(oldNamespace)) {
                result = document.renameNode(node, newNamespace, node.getNodeName());
            }
            final NamedNodeMap attrs = result.getAttributes();
            for (int i = 0; i < attrs.getLength(); i++) {
                final Attr a = (Attr) attrs.item(i);
                if ("http://www.w3.org/2000/xmlns/".equals(a.getNamespaceURI()) && oldNamespace != null && oldNamespace.equals(a.getValue())) {
                    a.setValue(newNamespace);
                }
            }
            for (Node c = result.getFirstChild(); c != null; c = c.getNextSibling()) {
                c = rename(document, c, oldNamespace, newNamespace);
            }
        }
        return result;
    }
}
