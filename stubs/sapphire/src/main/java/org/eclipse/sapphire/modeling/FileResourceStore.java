/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.modeling): a store backed by a file of the file system. */
package org.eclipse.sapphire.modeling;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileResourceStore extends ByteArrayResourceStore {
    private final File file;

    public FileResourceStore(final File file) throws ResourceStoreException {
        this.file = file;
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                setContents(in);
            } catch (IOException e) {
                throw new ResourceStoreException(e);
            }
        }
    }

    public File getFile() {
        return this.file;
    }

    @Override
    public <A> A adapt(final Class<A> adapterType) {
        if (adapterType == File.class) {
            return adapterType.cast(this.file);
        }
        return super.adapt(adapterType);
    }

    @Override
    public void save() throws ResourceStoreException {
        final File parent = this.file.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new ResourceStoreException("Could not create " + parent);
        }
        try (FileOutputStream out = new FileOutputStream(this.file)) {
            out.write(getContents());
        } catch (IOException e) {
            throw new ResourceStoreException(e);
        }
    }
}
