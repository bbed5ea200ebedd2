/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.modeling.xml): an XML document (DOM) kept in a byte store; saving writes the document back. */
package org.eclipse.sapphire.modeling.xml;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.sapphire.modeling.ByteArrayResourceStore;
import org.eclipse.sapphire.modeling.ResourceStore;
import org.eclipse.sapphire.modeling.ResourceStoreException;
import org.w3c.dom.Document;

public class XmlResourceStore extends ResourceStore {
    private final ByteArrayResourceStore base;
    private Document document;
    private Exception malformed;

    public XmlResourceStore(final ByteArrayResourceStore base) {
        this.base = base;
        load();
    }

    public XmlResourceStore(final byte[] contents) {
        this(new ByteArrayResourceStore(contents));
    }

    static DocumentBuilder builder() {
        try {
            final DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            f.setExpandEntityReferences(false);
            f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            return f.newDocumentBuilder();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void load() {
        final DocumentBuilder builder = builder();
        final byte[] bytes = this.base.getContents();
        this.malformed = null;
        if (bytes.length == 0 || new String(bytes, java.nio.charset.StandardCharsets.UTF_8).trim().isEmpty()) {
            this.document = builder.newDocument();
            return;
        }
        try {
            this.document = builder.parse(new ByteArrayInputStream(bytes));
        } catch (Exception e) {
            Logger.getLogger("org.eclipse.sapphire").log(Level.WARNING, "Malformed XML", e);
            this.malformed = e;
            this.document = builder.newDocument();
        }
    }

    public Document getDomDocument() {
        return this.document;
    }

    public ByteArrayResourceStore getBase() {
        return this.base;
    }

    @Override
    public <A> A adapt(final Class<A> adapterType) {
        if (adapterType.isInstance(this)) {
            return adapterType.cast(this);
        }
        return this.base.adapt(adapterType);
    }

    @Override
    public void save() throws ResourceStoreException {
        if (this.malformed != null) {
            throw new ResourceStoreException("The document could not be read, so it is not written", this.malformed);
        }
        if (this.document.getDocumentElement() == null && this.base.getContents().length == 0) {
            // an empty document that was never written to: nothing to save, no file made
            return;
        }
        try {
            final Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            this.document.setXmlStandalone(true);
            t.transform(new DOMSource(this.document), new StreamResult(out));
            String text = out.toString("UTF-8");
            // keep the root on its own line after the declaration
            text = text.replaceFirst("^(<\\?xml[^>]*\\?>)(?!\\r?\\n)", "$1\n");
            if (!text.endsWith("\n")) {
                text = text + "\n";
            }
            this.base.setContents(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new ResourceStoreException(e);
        }
        this.base.save();
    }

    @Override
    public boolean equals(final Object obj) {
        return obj instanceof XmlResourceStore && ((XmlResourceStore) obj).base.equals(this.base);
    }

    @Override
    public int hashCode() {
        return this.base.hashCode();
    }
}
