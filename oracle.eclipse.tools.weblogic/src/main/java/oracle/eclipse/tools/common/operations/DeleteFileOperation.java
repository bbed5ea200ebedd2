package oracle.eclipse.tools.common.operations;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Deletes a workspace file. A file that is already gone is not an error.
 */
public final class DeleteFileOperation implements IOperation
{
    private final IFile file;
    private final boolean force;

    /**
     * @param file the file to delete
     * @param force delete the file even when it is out of sync with the file system
     */
    public DeleteFileOperation( final IFile file,
                                final boolean force )
    {
        this.file = file;
        this.force = force;
    }

    public void execute( final IProgressMonitor monitor ) throws CoreException
    {
        if( this.file.exists() )
        {
            this.file.delete( this.force, true, monitor );
        }
    }
}
