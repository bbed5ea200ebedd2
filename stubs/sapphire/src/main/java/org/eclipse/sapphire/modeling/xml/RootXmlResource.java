/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.modeling.xml): the resource of a whole XML document; its root element is made and recognized by a root element controller. */
package org.eclipse.sapphire.modeling.xml;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.modeling.ResourceStoreException;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlRootBinding;
import org.w3c.dom.Document;

public class RootXmlResource extends XmlResource {
    private final XmlResourceStore store;
    private RootElementController controller;

    public RootXmlResource() {
        this(new XmlResourceStore(new byte[0]));
    }

    public RootXmlResource(final XmlResourceStore store) {
        super(null);
        this.store = store;
    }

    @Override
    public void init(final Element element) {
        super.init(element);
        final CustomXmlRootBinding custom = element.type().getAnnotation(CustomXmlRootBinding.class);
        RootElementController c;
        if (custom != null) {
            try {
                final java.lang.reflect.Constructor<? extends RootElementController> k = custom.value().getDeclaredConstructor();
                k.setAccessible(true);
                c = k.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        } else {
            c = new StandardRootElementController();
        }
        this.controller = c;
        c.init(this);
    }

    public XmlResourceStore store() {
        return this.store;
    }

    public Document getDomDocument() {
        return this.store.getDomDocument();
    }

    @Override
    public XmlElement getXmlElement(final boolean createIfNecessary) {
        final Document doc = getDomDocument();
        org.w3c.dom.Element root = doc.getDocumentElement();
        if (root != null && this.controller != null && !this.controller.checkRootElement()) {
            root = null;
        }
        if (root == null && createIfNecessary && this.controller != null) {
            this.controller.createRootElement();
            root = doc.getDocumentElement();
        }
        return root == null ? null : ordered(new XmlElement(root));
    }

    @Override
    public <A> A adapt(final Class<A> adapterType) {
        if (adapterType.isInstance(this)) {
            return adapterType.cast(this);
        }
        return this.store.adapt(adapterType);
    }

    @Override
    public void save() throws ResourceStoreException {
        this.store.save();
    }

    @Override
    public void dispose() {
        this.store.dispose();
    }
}
