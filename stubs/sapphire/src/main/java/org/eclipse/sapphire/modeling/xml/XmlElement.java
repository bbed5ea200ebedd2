/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.modeling.xml): an XML element with the navigation the model bindings use (unprefixed names take this element's namespace). */
package org.eclipse.sapphire.modeling.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.w3c.dom.Attr;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlElement extends XmlNode {
    public static final String XSI_NAMESPACE = "http://www.w3.org/2001/XMLSchema-instance";

    public XmlElement(final Element element) {
        super(element);
    }

    @Override
    public Element getDomNode() {
        return (Element) super.getDomNode();
    }

    public String getLocalName() {
        final Element e = getDomNode();
        return e.getLocalName() != null ? e.getLocalName() : e.getTagName();
    }

    public String getNamespace() {
        return getDomNode().getNamespaceURI();
    }

    /** The schema location declared (xsi:schemaLocation on this element or above) for this element's namespace, or null. */
    public String getSchemaLocation() {
        final String ns = getNamespace();
        for (Node n = getDomNode(); n instanceof Element; n = n.getParentNode()) {
            final String value = ((Element) n).getAttributeNS(XSI_NAMESPACE, "schemaLocation");
            if (value != null && value.trim().length() > 0) {
                final String[] parts = value.trim().split("\\s+");
                for (int i = 0; i + 1 < parts.length; i += 2) {
                    if (parts[i].equals(ns)) {
                        return parts[i + 1];
                    }
                }
            }
        }
        return null;
    }

    @Override
    public String getText() {
        final StringBuilder buf = new StringBuilder();
        final NodeList children = getDomNode().getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            final Node n = children.item(i);
            if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
                buf.append(n.getNodeValue());
            }
        }
        return buf.toString().trim();
    }

    @Override
    public void setText(final String text) {
        final Element e = getDomNode();
        for (Node n = e.getFirstChild(); n != null;) {
            final Node next = n.getNextSibling();
            if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
                e.removeChild(n);
            }
            n = next;
        }
        if (text != null && text.length() > 0) {
            e.insertBefore(e.getOwnerDocument().createTextNode(text), e.getFirstChild());
        }
    }

    // ---- child elements ----

    private boolean matches(final Element child, final String namespace, final String localName) {
        final String ln = child.getLocalName() != null ? child.getLocalName() : child.getTagName();
        if (!ln.equals(localName)) {
            return false;
        }
        final String cns = child.getNamespaceURI();
        final String ns = namespace == null || namespace.isEmpty() ? getNamespace() : namespace;
        return ns == null || cns == null || ns.equals(cns);
    }

    public List<XmlElement> getChildElements() {
        final List<XmlElement> list = new ArrayList<>();
        for (Node n = getDomNode().getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                list.add(new XmlElement((Element) n));
            }
        }
        return list;
    }

    public List<XmlElement> getChildElements(final String name) {
        return getChildElements(new QName(name));
    }

    public List<XmlElement> getChildElements(final QName name) {
        final List<XmlElement> list = new ArrayList<>();
        for (Node n = getDomNode().getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && matches((Element) n, name.getNamespaceURI(), name.getLocalPart())) {
                list.add(new XmlElement((Element) n));
            }
        }
        return list;
    }

    public XmlElement getChildElement(final String name, final boolean createIfNecessary) {
        return getChildElement(qname(name), createIfNecessary);
    }

    public XmlElement getChildElement(final QName name, final boolean createIfNecessary) {
        for (Node n = getDomNode().getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && matches((Element) n, name.getNamespaceURI(), name.getLocalPart())) {
                return new XmlElement((Element) n);
            }
        }
        return createIfNecessary ? addChildElement(name) : null;
    }

    private QName qname(final String name) {
        final int colon = name.indexOf(':');
        if (colon > 0) {
            final String prefix = name.substring(0, colon);
            final String ns = getDomNode().lookupNamespaceURI(prefix);
            return new QName(ns == null ? "" : ns, name.substring(colon + 1), prefix);
        }
        return new QName(name);
    }

    public XmlElement addChildElement(final String name) {
        return addChildElement(qname(name));
    }

    public XmlElement addChildElement(final QName name) {
        return insertChildElement(name, null);
    }

    /** Adds a child element in this element's namespace (unless the name has one) before the given node (null: at the end). */
    public XmlElement insertChildElement(final QName name, final Node before) {
        final Element parent = getDomNode();
        final Document doc = parent.getOwnerDocument();
        String ns = name.getNamespaceURI();
        String prefix = name.getPrefix();
        if (ns == null || ns.isEmpty()) {
            ns = parent.getNamespaceURI();
            prefix = parent.getPrefix();
        } else if (prefix == null || prefix.isEmpty()) {
            prefix = parent.lookupPrefix(ns);
        }
        final String qualified = prefix == null || prefix.isEmpty() ? name.getLocalPart() : prefix + ":" + name.getLocalPart();
        final Element child = ns == null ? doc.createElement(name.getLocalPart()) : doc.createElementNS(ns, qualified);
        insertWithIndent(parent, child, before != null ? before : orderedPosition(parent, name.getLocalPart()));
        return new XmlElement(child);
    }

    /** Key of the DOM user data that holds the order of child element names a model type declares. */
    static final String ORDER = "org.eclipse.sapphire.childOrder";

    /** Where a new child goes so that children keep the order of the model's properties: before the first later one. */
    private static Node orderedPosition(final Element parent, final String localName) {
        @SuppressWarnings("unchecked")
        final List<String> order = (List<String>) parent.getUserData(ORDER);
        if (order == null) {
            return null;
        }
        final int index = order.indexOf(localName);
        if (index < 0) {
            return null;
        }
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                final String ln = n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
                if (order.indexOf(ln) > index) {
                    return n;
                }
            }
        }
        return null;
    }

    // ---- paths ----

    public XmlNode getChildNode(final String path, final boolean createIfNecessary) {
        return getChildNode(new XmlPath(path), createIfNecessary);
    }

    public XmlNode getChildNode(final XmlPath path, final boolean createIfNecessary) {
        final List<XmlPath.Segment> segments = path.segments();
        XmlElement current = this;
        for (int i = 0; i < segments.size(); i++) {
            final XmlPath.Segment s = segments.get(i);
            final boolean last = i == segments.size() - 1;
            switch (s.kind()) {
                case ATTRIBUTE: {
                    Attr a = current.getDomNode().getAttributeNode(s.name());
                    if (a == null && createIfNecessary) {
                        current.getDomNode().setAttribute(s.name(), "");
                        a = current.getDomNode().getAttributeNode(s.name());
                    }
                    return a == null ? null : new XmlNode.Simple(a);
                }
                case META_COMMENT:
                    return current.getMetaComment(s.name(), createIfNecessary);
                default: {
                    final String ns = path.namespace(s);
                    final XmlElement next = current.getChildElement(
                            new QName(ns == null ? "" : ns, s.name(), s.prefix() == null ? "" : s.prefix()), createIfNecessary);
                    if (next == null) {
                        return null;
                    }
                    current = next;
                    if (last) {
                        return current;
                    }
                }
            }
        }
        return current;
    }

    public String getChildNodeText(final String path) {
        return getChildNodeText(new XmlPath(path));
    }

    /** The text at the path; "" when there is no such node. */
    public String getChildNodeText(final XmlPath path) {
        final XmlNode node = getChildNode(path, false);
        if (node == null) {
            return "";
        }
        if (node instanceof XmlElement) {
            return ((XmlElement) node).getText();
        }
        if (node instanceof XmlMetaComment) {
            return ((XmlMetaComment) node).getText();
        }
        return node.getDomNode().getNodeValue();
    }

    public void setChildNodeText(final String path, final String text, final boolean removeIfNullOrEmpty) {
        setChildNodeText(new XmlPath(path), text, removeIfNullOrEmpty);
    }

    public void setChildNodeText(final XmlPath path, final String text, final boolean removeIfNullOrEmpty) {
        if (removeIfNullOrEmpty && (text == null || text.length() == 0)) {
            removeChildNode(path);
            return;
        }
        final XmlNode node = getChildNode(path, true);
        if (node instanceof XmlElement || node instanceof XmlMetaComment) {
            node.setText(text);
        } else {
            node.getDomNode().setNodeValue(text == null ? "" : text);
        }
    }

    /** Removes the node at the path, and then any elements on the path that are left empty. */
    public void removeChildNode(final String path) {
        removeChildNode(new XmlPath(path));
    }

    public void removeChildNode(final XmlPath path) {
        final XmlNode node = getChildNode(path, false);
        if (node == null) {
            return;
        }
        XmlElement parent = node.getParent();
        if (node instanceof XmlMetaComment) {
            parent = new XmlElement((Element) node.getDomNode().getParentNode());
        }
        node.remove();
        while (parent != null && !parent.getDomNode().isSameNode(getDomNode()) && parent.isEmpty()) {
            final XmlElement up = parent.getParent();
            parent.remove();
            parent = up;
        }
    }

    /** No attributes, no child elements, no comments and no text. */
    public boolean isEmpty() {
        final Element e = getDomNode();
        if (e.getAttributes().getLength() > 0) {
            return false;
        }
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() != Node.TEXT_NODE || n.getNodeValue().trim().length() > 0) {
                return false;
            }
        }
        return true;
    }

    // ---- attributes ----

    public String getAttributeText(final String name) {
        final Attr a = getDomNode().getAttributeNode(name);
        return a == null ? "" : a.getValue();
    }

    public void setAttributeText(final String name, final String value, final boolean removeIfNullOrEmpty) {
        if (value == null || (removeIfNullOrEmpty && value.length() == 0)) {
            getDomNode().removeAttribute(name);
        } else {
            getDomNode().setAttribute(name, value);
        }
    }

    // ---- meta comments: <!--name:value--> ----

    public XmlMetaComment getMetaComment(final String name, final boolean createIfNecessary) {
        for (Node n = getDomNode().getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Comment) {
                final String data = n.getNodeValue().trim();
                final int colon = data.indexOf(':');
                if (colon > 0 && data.substring(0, colon).trim().equals(name)) {
                    return new XmlMetaComment((Comment) n, name);
                }
            }
        }
        if (!createIfNecessary) {
            return null;
        }
        final Comment c = getDomNode().getOwnerDocument().createComment(name + ":");
        Node first = getDomNode().getFirstChild();
        while (first != null && first.getNodeType() == Node.TEXT_NODE) {
            first = first.getNextSibling();
        }
        insertWithIndent(getDomNode(), c, first);
        return new XmlMetaComment(c, name);
    }

    public String getMetaCommentText(final String name) {
        final XmlMetaComment c = getMetaComment(name, false);
        return c == null ? null : c.getText();
    }

    public void setMetaCommentText(final String name, final String value) {
        if (value == null || value.length() == 0) {
            final XmlMetaComment c = getMetaComment(name, false);
            if (c != null) {
                c.remove();
            }
        } else {
            getMetaComment(name, true).setText(value);
        }
    }

    // ---- formatting ----

    private static String indentOf(final Node node) {
        final Node prev = node.getPreviousSibling();
        if (prev != null && prev.getNodeType() == Node.TEXT_NODE) {
            final String t = prev.getNodeValue();
            final int nl = t.lastIndexOf('\n');
            if (nl >= 0 && t.substring(nl + 1).trim().isEmpty()) {
                return t.substring(nl + 1);
            }
        }
        return null;
    }

    /** Inserts a node with the line break and indentation of its siblings, keeping the parent's closing tag on its own line. */
    static void insertWithIndent(final Element parent, final Node child, final Node before) {
        final Document doc = parent.getOwnerDocument();
        final String parentIndent = parent.getParentNode() instanceof Element ? indentOf(parent) : "";
        if (parentIndent == null) {
            parent.insertBefore(child, before);
            return;
        }
        String indent = null;
        for (Node n = parent.getFirstChild(); n != null && indent == null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE || n.getNodeType() == Node.COMMENT_NODE) {
                indent = indentOf(n);
            }
        }
        if (indent == null) {
            // one more step of the indentation the document already uses
            String unit = "    ";
            final Node grand = parent.getParentNode();
            if (grand instanceof Element) {
                final String grandIndent = grand.getParentNode() instanceof Element ? indentOf(grand) : "";
                if (grandIndent != null && parentIndent.startsWith(grandIndent) && parentIndent.length() > grandIndent.length()) {
                    unit = parentIndent.substring(grandIndent.length());
                }
            }
            indent = parentIndent + unit;
        }
        Node anchor = before;
        if (anchor == null) {
            final Node last = parent.getLastChild();
            if (last != null && last.getNodeType() == Node.TEXT_NODE && last.getNodeValue().trim().isEmpty()) {
                anchor = last;
            } else {
                parent.appendChild(doc.createTextNode("\n" + parentIndent));
                anchor = parent.getLastChild();
            }
            parent.insertBefore(doc.createTextNode("\n" + indent), anchor);
            parent.insertBefore(child, anchor);
        } else {
            final Node prev = anchor.getPreviousSibling();
            if (prev != null && prev.getNodeType() == Node.TEXT_NODE && prev.getNodeValue().trim().isEmpty()) {
                parent.insertBefore(child, anchor);
                parent.insertBefore(doc.createTextNode("\n" + indent), anchor);
            } else {
                parent.insertBefore(child, anchor);
            }
        }
    }

    /** Removes a node together with the whitespace that set it on its own line. */
    static void removeWithIndent(final Node node) {
        final Node parent = node.getParentNode();
        final Node prev = node.getPreviousSibling();
        if (prev != null && prev.getNodeType() == Node.TEXT_NODE && prev.getNodeValue().trim().isEmpty()) {
            parent.removeChild(prev);
        }
        parent.removeChild(node);
        if (parent instanceof Element) {
            boolean onlyWhitespace = true;
            for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n.getNodeType() != Node.TEXT_NODE || !n.getNodeValue().trim().isEmpty()) {
                    onlyWhitespace = false;
                }
            }
            if (onlyWhitespace) {
                while (parent.getFirstChild() != null) {
                    parent.removeChild(parent.getFirstChild());
                }
            }
        }
    }

    @Override
    public String toString() {
        return "<" + getLocalName() + ">";
    }
}
