/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.workspace): resolves the file of a CreateWorkspaceFileOp to a workspace file handle. */
package org.eclipse.sapphire.workspace;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.PropertyContentEvent;
import org.eclipse.sapphire.modeling.Path;
import org.eclipse.sapphire.services.ReferenceService;

public final class WorkspaceFileReferenceService extends ReferenceService<IFile> {
    @Override
    protected void initReferenceService() {
        final CreateWorkspaceFileOp op = context(CreateWorkspaceFileOp.class);
        op.getFolder().attach(new FilteredListener<PropertyContentEvent>() {
            @Override
            protected void handleTypedEvent(final PropertyContentEvent event) {
                refresh();
            }
        });
    }

    @Override
    protected IFile compute() {
        final CreateWorkspaceFileOp op = context(CreateWorkspaceFileOp.class);
        final Path folder = op.getFolder().content();
        final String file = op.getFile().text();
        if (folder == null || file == null) {
            return null;
        }
        final org.eclipse.core.runtime.IPath path = new org.eclipse.core.runtime.Path(folder.makeAbsolute().toPortableString()).append(file);
        if (path.segmentCount() < 2) {
            return null;
        }
        return ResourcesPlugin.getWorkspace().getRoot().getFile(path);
    }
}
