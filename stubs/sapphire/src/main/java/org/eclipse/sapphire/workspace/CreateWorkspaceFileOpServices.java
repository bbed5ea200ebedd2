/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.workspace): the checks of a CreateWorkspaceFileOp's folder and file. */
package org.eclipse.sapphire.workspace;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.sapphire.modeling.Path;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.ValidationService;

public final class CreateWorkspaceFileOpServices {
    private CreateWorkspaceFileOpServices() {
    }

    /** The folder must be an existing project or folder of the workspace. */
    public static final class FolderValidationService extends ValidationService {
        @Override
        protected Status compute() {
            final Path folder = context(CreateWorkspaceFileOp.class).getFolder().content();
            if (folder == null) {
                return Status.createOkStatus();
            }
            final IResource resource = ResourcesPlugin.getWorkspace().getRoot().findMember(folder.toPortableString());
            if (resource == null || !resource.isAccessible()) {
                return Status.createErrorStatus("Folder \"" + folder.toPortableString() + "\" does not exist");
            }
            if (!(resource instanceof IFolder || resource instanceof IProject)) {
                return Status.createErrorStatus("\"" + folder.toPortableString() + "\" is not a folder");
            }
            return Status.createOkStatus();
        }
    }

    /** An existing file is an error unless the operation is to overwrite it. */
    public static final class FileValidationService extends ValidationService {
        @Override
        protected Status compute() {
            final CreateWorkspaceFileOp op = context(CreateWorkspaceFileOp.class);
            final IFile file = op.getFile().target();
            if (file != null && file.exists() && !Boolean.TRUE.equals(op.getOverwriteExistingFile().content())) {
                return Status.createErrorStatus("File \"" + file.getFullPath().makeRelative() + "\" already exists");
            }
            return Status.createOkStatus();
        }
    }
}
