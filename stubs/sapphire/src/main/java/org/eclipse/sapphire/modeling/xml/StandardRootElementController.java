/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.modeling.xml): root element from a RootElementInfo (namespace, prefix, name, schema locations). */
package org.eclipse.sapphire.modeling.xml;

import java.util.Collections;
import java.util.Map;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class StandardRootElementController extends RootElementController {
    private RootElementInfo info;

    public StandardRootElementController() {
    }

    public StandardRootElementController(final RootElementInfo info) {
        this.info = info;
    }

    public StandardRootElementController(final String namespace, final String schemaLocation, final String defaultPrefix,
            final String elementName) {
        this(new RootElementInfo(namespace, defaultPrefix, elementName,
                namespace == null || schemaLocation == null ? Collections.<String, String>emptyMap()
                        : Collections.singletonMap(namespace, schemaLocation)));
    }

    protected RootElementInfo getRootElementInfo() {
        if (this.info == null) {
            final ElementType type = resource().element().type();
            final XmlBinding binding = type.getAnnotation(XmlBinding.class);
            final String name = binding != null ? binding.path() : XmlNames.defaultName(type.getSimpleName());
            // The element name comes from @XmlBinding or from the type's simple name, and the
            // namespace, prefix and schema locations are always left empty in this stub, whereas
            // Sapphire also reads @XmlNamespace and @XmlSchema on the element type to fill them
            // in.
            this.info = new RootElementInfo(null, null, name, Collections.<String, String>emptyMap());
        }
        return this.info;
    }

    @Override
    public void createRootElement() {
        createRootElement(resource().adapt(RootXmlResource.class).getDomDocument(), getRootElementInfo());
    }

    protected void createRootElement(final Document document, final RootElementInfo rinfo) {
        final Element old = document.getDocumentElement();
        final Element root;
        if (rinfo.namespace == null || rinfo.namespace.isEmpty()) {
            root = document.createElement(rinfo.elementName);
        } else {
            final String qualified = rinfo.defaultPrefix == null || rinfo.defaultPrefix.isEmpty() ? rinfo.elementName
                    : rinfo.defaultPrefix + ":" + rinfo.elementName;
            root = document.createElementNS(rinfo.namespace, qualified);
            root.setAttributeNS("http://www.w3.org/2000/xmlns/",
                    rinfo.defaultPrefix == null || rinfo.defaultPrefix.isEmpty() ? "xmlns" : "xmlns:" + rinfo.defaultPrefix,
                    rinfo.namespace);
            if (!rinfo.schemaLocations.isEmpty()) {
                final StringBuilder buf = new StringBuilder();
                for (Map.Entry<String, String> e : rinfo.schemaLocations.entrySet()) {
                    if (e.getValue() == null) {
                        continue;
                    }
                    if (buf.length() > 0) {
                        buf.append(' ');
                    }
                    buf.append(e.getKey()).append(' ').append(e.getValue());
                }
                if (buf.length() > 0) {
                    root.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xsi", XmlElement.XSI_NAMESPACE);
                    root.setAttributeNS(XmlElement.XSI_NAMESPACE, "xsi:schemaLocation", buf.toString());
                }
            }
        }
        if (old != null) {
            document.replaceChild(root, old);
        } else {
            document.appendChild(root);
        }
    }

    @Override
    public boolean checkRootElement() {
        final Document document = resource().adapt(RootXmlResource.class).getDomDocument();
        final Element root = document.getDocumentElement();
        final RootElementInfo rinfo = getRootElementInfo();
        final String local = root.getLocalName() != null ? root.getLocalName() : root.getTagName();
        if (!local.equals(rinfo.elementName)) {
            return false;
        }
        return rinfo.namespace == null || rinfo.namespace.equals(root.getNamespaceURI());
    }

    /** What a new root element looks like. */
    public static final class RootElementInfo {
        public final String namespace;
        public final String defaultPrefix;
        public final String elementName;
        public final Map<String, String> schemaLocations;

        public RootElementInfo(final String namespace, final String defaultPrefix, final String elementName,
                final Map<String, String> schemaLocations) {
            this.namespace = namespace;
            this.defaultPrefix = defaultPrefix;
            this.elementName = elementName;
            this.schemaLocations = schemaLocations == null ? Collections.<String, String>emptyMap() : schemaLocations;
        }
    }
}
