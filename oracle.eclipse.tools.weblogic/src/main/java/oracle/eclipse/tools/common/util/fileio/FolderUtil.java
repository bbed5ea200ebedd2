/*
 * Creates missing workspace folders from the top down and marks the requested one as derived.
 */
package oracle.eclipse.tools.common.util.fileio;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Workspace folder helpers.
 */
public final class FolderUtil
{
    private FolderUtil()
    {
    }

    /**
     * Creates the folder and any missing parent folders, and marks it derived.
     */
    public static void ensureDerivedFolderExists( final IFolder folder,
                                                  final IProgressMonitor monitor ) throws CoreException
    {
        ensureExists( folder, monitor );

        // Skipping a folder that is already derived avoids a needless workspace change.
        if( ! folder.isDerived() )
        {
            folder.setDerived( true, monitor );
        }
    }

    private static void ensureExists( final IContainer container,
                                      final IProgressMonitor monitor ) throws CoreException
    {
        // Recursion stops at a container that exists or is not a folder, such as a project, which
        // is never created here.
        if( container.exists() || container.getType() != IResource.FOLDER )
        {
            return;
        }

        // Parents go first, since a folder can only be created inside an existing one.
        ensureExists( container.getParent(), monitor );

        ( (IFolder) container ).create( IResource.FORCE, true, monitor );
    }
}
