/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.workspace): an operation that creates a file in a workspace folder. */
package org.eclipse.sapphire.workspace;

import org.eclipse.core.resources.IFile;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ExecutableElement;
import org.eclipse.sapphire.ReferenceValue;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.Path;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.annotations.Services;

public interface CreateWorkspaceFileOp extends ExecutableElement {
    ElementType TYPE = new ElementType(CreateWorkspaceFileOp.class);

    /** The folder, relative to the workspace root. */
    @Type(base = Path.class)
    @WorkspaceRelativePath
    @Label(standard = "folder")
    @Required
    @Service(impl = CreateWorkspaceFileOpServices.FolderValidationService.class)
    ValueProperty PROP_FOLDER = new ValueProperty(TYPE, "Folder");

    Value<Path> getFolder();

    void setFolder(String value);

    void setFolder(Path value);

    /** The file name; its target is the workspace file in the folder, which must not exist unless it is to be overwritten. */
    @Label(standard = "file")
    @Required
    @Services({@Service(impl = WorkspaceFileReferenceService.class), @Service(impl = CreateWorkspaceFileOpServices.FileValidationService.class)})
    ValueProperty PROP_FILE = new ValueProperty(TYPE, "File");

    ReferenceValue<String, IFile> getFile();

    void setFile(String value);

    @Type(base = Boolean.class)
    @Label(standard = "overwrite existing file")
    @DefaultValue(text = "false")
    ValueProperty PROP_OVERWRITE_EXISTING_FILE = new ValueProperty(TYPE, "OverwriteExistingFile");

    Value<Boolean> getOverwriteExistingFile();

    void setOverwriteExistingFile(String value);

    void setOverwriteExistingFile(Boolean value);
}
