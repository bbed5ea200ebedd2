/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.modeling.xml): a node of an XML document as the model sees it. */
package org.eclipse.sapphire.modeling.xml;

import org.w3c.dom.Node;

public abstract class XmlNode {
    private final Node node;

    protected XmlNode(final Node node) {
        this.node = node;
    }

    public Node getDomNode() {
        return this.node;
    }

    public String getText() {
        return this.node.getTextContent();
    }

    public void setText(final String text) {
        this.node.setTextContent(text == null ? "" : text);
    }

    public XmlElement getParent() {
        Node p = this.node.getParentNode();
        if (p == null && this.node.getNodeType() == Node.ATTRIBUTE_NODE) {
            p = ((org.w3c.dom.Attr) this.node).getOwnerElement();
        }
        return p instanceof org.w3c.dom.Element ? new XmlElement((org.w3c.dom.Element) p) : null;
    }

    public void remove() {
        if (this.node.getNodeType() == Node.ATTRIBUTE_NODE) {
            final org.w3c.dom.Attr a = (org.w3c.dom.Attr) this.node;
            if (a.getOwnerElement() != null) {
                a.getOwnerElement().removeAttributeNode(a);
            }
            return;
        }
        final Node parent = this.node.getParentNode();
        if (parent != null) {
            XmlElement.removeWithIndent(this.node);
        }
    }

    @Override
    public boolean equals(final Object obj) {
        return obj instanceof XmlNode && ((XmlNode) obj).node == this.node;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this.node);
    }

    /** An attribute or a comment. */
    static final class Simple extends XmlNode {
        Simple(final Node node) {
            super(node);
        }
    }
}
