/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.workspace): a store backed by a workspace file (saving creates it and its folders). */
package org.eclipse.sapphire.workspace;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.sapphire.modeling.ByteArrayResourceStore;
import org.eclipse.sapphire.modeling.ResourceStoreException;

public class WorkspaceFileResourceStore extends ByteArrayResourceStore {
    private final IFile file;

    public WorkspaceFileResourceStore(final IFile file) throws ResourceStoreException {
        this.file = file;
        if (file == null) {
            throw new ResourceStoreException("No file");
        }
        try {
            if (!file.isSynchronized(IResource.DEPTH_ZERO)) {
                file.refreshLocal(IResource.DEPTH_ZERO, new NullProgressMonitor());
            }
            if (file.exists()) {
                try (InputStream in = file.getContents(true)) {
                    setContents(in);
                }
            } else {
                final IPath location = file.getLocation();
                final File f = location == null ? null : location.toFile();
                if (f != null && f.isFile()) {
                    try (InputStream in = new java.io.FileInputStream(f)) {
                        setContents(in);
                    }
                }
            }
        } catch (CoreException | IOException e) {
            throw new ResourceStoreException(e);
        }
    }

    public IFile getWorkspaceFile() {
        return this.file;
    }

    @Override
    public <A> A adapt(final Class<A> adapterType) {
        if (adapterType.isInstance(this.file)) {
            return adapterType.cast(this.file);
        }
        if (adapterType == IProject.class) {
            return adapterType.cast(this.file.getProject());
        }
        if (adapterType == IContainer.class) {
            return adapterType.cast(this.file.getParent());
        }
        if (adapterType == File.class) {
            final IPath location = this.file.getLocation();
            return location == null ? null : adapterType.cast(location.toFile());
        }
        return super.adapt(adapterType);
    }

    @Override
    public void save() throws ResourceStoreException {
        try {
            final InputStream in = new ByteArrayInputStream(getContents());
            if (this.file.exists()) {
                this.file.setContents(in, IResource.FORCE | IResource.KEEP_HISTORY, new NullProgressMonitor());
            } else {
                create(this.file.getParent());
                this.file.create(in, IResource.FORCE, new NullProgressMonitor());
            }
        } catch (CoreException e) {
            throw new ResourceStoreException(e);
        }
    }

    private static void create(final IContainer container) throws CoreException {
        if (container instanceof IFolder && !container.exists()) {
            create(container.getParent());
            ((IFolder) container).create(true, true, new NullProgressMonitor());
        }
    }

    @Override
    public boolean equals(final Object obj) {
        return obj instanceof WorkspaceFileResourceStore && ((WorkspaceFileResourceStore) obj).file.equals(this.file);
    }

    @Override
    public int hashCode() {
        return this.file.hashCode();
    }
}
