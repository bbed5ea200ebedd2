package oracle.eclipse.tools.util;

import java.io.File;
import java.io.IOException;

import oracle.eclipse.tools.common.util.fileio.FileUtil;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;

/**
 * File helpers that keep the workspace in step with files changed through java.io.
 */
public final class EclipseFileUtil
{
    private static final String PLUGIN_ID = "oracle.eclipse.tools.weblogic"; //$NON-NLS-1$

    private EclipseFileUtil()
    {
    }

    /**
     * Writes the text as UTF-8, creating parent folders, and refreshes the workspace file at that
     * location, if there is one.
     */
    public static void writeFile( final File file,
                                  final String contents ) throws CoreException
    {
        try
        {
            FileUtil.writeTextFile( file, contents );
        }
        catch( IOException e )
        {
            throw new CoreException( new Status( IStatus.ERROR, PLUGIN_ID, "Could not write " + file.getPath(), e ) ); //$NON-NLS-1$
        }

        refresh( file );
    }

    /**
     * Creates the folder and its parents, and refreshes the workspace folder at that location, if
     * there is one.
     */
    public static void mkdirs( final File folder ) throws CoreException
    {
        if( ! folder.isDirectory() && ! folder.mkdirs() && ! folder.isDirectory() )
        {
            throw new CoreException( new Status( IStatus.ERROR, PLUGIN_ID, "Could not create folder " + folder.getPath() ) ); //$NON-NLS-1$
        }

        final IResource[] containers
            = ResourcesPlugin.getWorkspace().getRoot().findContainersForLocationURI( folder.getAbsoluteFile().toURI() );

        for( IResource container : containers )
        {
            container.refreshLocal( IResource.DEPTH_ZERO, null );
        }
    }

    /**
     * Asks the workspace to make the files writable (checking them out of a repository if needed)
     * before they are edited.
     */
    public static IStatus validateEdit( final IFile[] files )
    {
        return ResourcesPlugin.getWorkspace().validateEdit( files, null );
    }

    /**
     * The workspace file at the file-system location, or null.
     */
    public static IFile getWorkspaceFile( final File file )
    {
        final IFile[] files
            = ResourcesPlugin.getWorkspace().getRoot().findFilesForLocationURI( file.getAbsoluteFile().toURI() );

        if( files.length > 0 )
        {
            return files[ 0 ];
        }

        return ResourcesPlugin.getWorkspace().getRoot().getFileForLocation( new Path( file.getAbsolutePath() ) );
    }

    /**
     * Copies the folder's tree into the target folder, replacing files that are there.
     */
    public static void copyFiles( final File fromDir,
                                  final File toDir ) throws IOException
    {
        final File[] children = fromDir.listFiles();

        if( ! toDir.isDirectory() && ! toDir.mkdirs() && ! toDir.isDirectory() )
        {
            throw new IOException( "Could not create folder " + toDir.getPath() ); //$NON-NLS-1$
        }

        if( children == null )
        {
            return;
        }

        for( File child : children )
        {
            final File target = new File( toDir, child.getName() );

            if( child.isDirectory() )
            {
                copyFiles( child, target );
            }
            else
            {
                FileUtil.copy( child, target );
            }
        }
    }

    private static void refresh( final File file ) throws CoreException
    {
        final IFile ifile = getWorkspaceFile( file );

        if( ifile != null )
        {
            ifile.refreshLocal( IResource.DEPTH_ZERO, null );
        }
    }
}
