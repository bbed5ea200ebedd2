/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.modeling.xml): a list of child elements, named by the mappings of @XmlListBinding, below its path. */
package org.eclipse.sapphire.modeling.xml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.namespace.QName;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Property;
import org.eclipse.sapphire.Resource;
import org.eclipse.sapphire.LayeredListPropertyBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding;
import org.w3c.dom.Node;

public class StandardXmlListBindingImpl extends LayeredListPropertyBinding {
    protected XmlPath path;
    protected QName[] xmlElementNames;
    protected ElementType[] modelElementTypes;

    @Override
    public void init(final Property property) {
        super.init(property);
        initBindingMetadata();
        if (this.path == null) {
            final XmlListBinding b = property.definition().getAnnotation(XmlListBinding.class);
            this.path = new XmlPath(b == null ? "" : b.path(), new StandardXmlNamespaceResolver(property.definition().getModelElementType()));
        }
        final ElementType declared = ((ListProperty) property.definition()).getType();
        if (this.modelElementTypes == null) {
            final int n = this.xmlElementNames == null ? 1 : this.xmlElementNames.length;
            this.modelElementTypes = new ElementType[n];
            for (int i = 0; i < n; i++) {
                this.modelElementTypes[i] = declared;
            }
        }
        if (this.xmlElementNames == null) {
            this.xmlElementNames = new QName[] {new QName(XmlNames.defaultName(declared.getSimpleName()))};
        }
    }

    /** Reads @XmlListBinding: the path and the element name of each possible type. */
    protected void initBindingMetadata() {
        final XmlListBinding b = property().definition().getAnnotation(XmlListBinding.class);
        if (b == null) {
            return;
        }
        this.path = new XmlPath(b.path(), new StandardXmlNamespaceResolver(property().definition().getModelElementType()));
        if (b.mappings().length > 0) {
            this.xmlElementNames = new QName[b.mappings().length];
            this.modelElementTypes = new ElementType[b.mappings().length];
            for (int i = 0; i < b.mappings().length; i++) {
                this.xmlElementNames[i] = new QName(b.mappings()[i].element());
                this.modelElementTypes[i] = ElementType.read(b.mappings()[i].type());
            }
        }
    }

    /** The element that holds the list entries (the element itself when the path is empty). */
    protected XmlElement getXmlElement(final boolean createIfNecessary) {
        final XmlElement base = ((XmlResource) property().element().resource()).getXmlElement(createIfNecessary);
        if (base == null || this.path == null || this.path.getSegmentCount() == 0) {
            return base;
        }
        final XmlNode node = base.getChildNode(this.path, createIfNecessary);
        return node instanceof XmlElement ? (XmlElement) node : null;
    }

    private int indexOfName(final XmlElement element) {
        final String ns = element.getParent() == null ? null : element.getParent().getNamespace();
        for (int i = 0; i < this.xmlElementNames.length; i++) {
            final QName q = this.xmlElementNames[i];
            final String qns = q.getNamespaceURI() == null || q.getNamespaceURI().isEmpty() ? ns : q.getNamespaceURI();
            if (q.getLocalPart().equals(element.getLocalName())
                    && (qns == null || element.getNamespace() == null || qns.equals(element.getNamespace()))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected List<?> readUnderlyingList() {
        final XmlElement parent = getXmlElement(false);
        if (parent == null) {
            return Collections.emptyList();
        }
        final List<XmlElement> list = new ArrayList<>();
        for (XmlElement child : parent.getChildElements()) {
            if (indexOfName(child) >= 0) {
                list.add(child);
            }
        }
        return list;
    }

    @Override
    protected Resource resource(final Object obj) {
        return new ChildXmlResource((XmlResource) property().element().resource(), (XmlElement) obj);
    }

    @Override
    public ElementType type(final Resource resource) {
        final int i = indexOfName(((XmlResource) resource).getXmlElement());
        return this.modelElementTypes[i < 0 ? 0 : i];
    }

    @Override
    protected Object insertUnderlyingObject(final ElementType type, final int position) {
        int index = 0;
        for (int i = 0; i < this.modelElementTypes.length; i++) {
            if (this.modelElementTypes[i] == type) {
                index = i;
                break;
            }
            if (this.modelElementTypes[i].isAssignableFrom(type)) {
                index = i;
            }
        }
        final List<?> items = readUnderlyingList();
        final XmlElement parent = getXmlElement(true);
        return parent.insertChildElement(this.xmlElementNames[index], anchor(items, position));
    }

    /** The node a new entry at the position goes before: the entry there, or what follows the last entry. */
    private Node anchor(final List<?> items, final int position) {
        if (position < items.size()) {
            return ((XmlElement) items.get(position)).getDomNode();
        }
        if (items.isEmpty()) {
            return null;
        }
        Node n = ((XmlElement) items.get(items.size() - 1)).getDomNode().getNextSibling();
        while (n != null && n.getNodeType() == Node.TEXT_NODE) {
            n = n.getNextSibling();
        }
        return n;
    }

    @Override
    public void remove(final Resource resource) {
        final XmlElement el = ((XmlResource) resource).getXmlElement(false);
        if (el != null) {
            el.remove();
        }
    }

    @Override
    public void move(final Resource resource, final int position) {
        final XmlElement el = ((XmlResource) resource).getXmlElement(false);
        final List<Object> items = new ArrayList<>(readUnderlyingList());
        items.remove(el);
        final XmlElement parent = el.getParent();
        el.remove();
        // the anchor is found with the moved entry out of the way, so it can never be that entry
        final Node anchor = anchor(items, position);
        XmlElement.insertWithIndent(parent.getDomNode(), el.getDomNode(), anchor);
    }
}
