/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.modeling): a store that keeps its content in memory. */
package org.eclipse.sapphire.modeling;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ByteArrayResourceStore extends ResourceStore {
    private byte[] contents;

    public ByteArrayResourceStore() {
        this(new byte[0]);
    }

    public ByteArrayResourceStore(final byte[] contents) {
        this.contents = contents == null ? new byte[0] : contents.clone();
    }

    public ByteArrayResourceStore(final InputStream in) throws ResourceStoreException {
        try {
            this.contents = in.readAllBytes();
        } catch (IOException e) {
            throw new ResourceStoreException(e);
        }
    }

    public byte[] getContents() {
        return this.contents.clone();
    }

    public void setContents(final byte[] contents) {
        this.contents = contents == null ? new byte[0] : contents.clone();
    }

    public void setContents(final InputStream in) throws ResourceStoreException {
        try {
            this.contents = in.readAllBytes();
        } catch (IOException e) {
            throw new ResourceStoreException(e);
        }
    }

    public InputStream getContentsAsStream() {
        return new ByteArrayInputStream(this.contents);
    }

    @Override
    public void save() throws ResourceStoreException {
    }
}
