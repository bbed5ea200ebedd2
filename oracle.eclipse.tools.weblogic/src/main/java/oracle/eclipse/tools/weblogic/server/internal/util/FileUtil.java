package oracle.eclipse.tools.weblogic.server.internal.util;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.Objects;
import java.util.Queue;

import oracle.eclipse.tools.common.util.Pair;
import oracle.eclipse.tools.weblogic.server.CorePlugin;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jst.server.core.internal.Messages;
import org.eclipse.jst.server.core.internal.ProgressUtil;
import org.eclipse.osgi.util.NLS;

/**
 * Simple utility class useful for copying files from the workbench workspace
 * to the file system.
 * <p>
 * This class offers the following methods:
 * <ul>
 * <li><code>copy</code> - -
 * Copies of a file from the workbench workspace to the file system.</li>
 * <li><code>copy</code> - -
 * Copies of a folder from the workbench workspace to the file system.</li>
 * <li><code>deleteDirectory</code> - -
 * Recursively deletes files in a directory.</li>
 * <li><code>thrust</code> - -
 * Recursively deletes files in a directory and then resurrects an empty folder
 * in the file system.</li>
 * </ul>
 * </p>
 */
@SuppressWarnings({"rawtype", "unchecked"})
public class FileUtil
{

	/**
	 * Copies the contents of the given file from the workbench workspace to
	 * the specified locaton. The location is presumed to be an actual file, not
	 * merely a directory.
	 * 
	 * @param source A file from the workbench workspace. 
	 * @param file The location to which the given file contents are copied.
	 * 
	 * @exception CoreException In case of an I/O problem. 
	 */
    public static final void copy( final IFile source, final File file )
        throws CoreException
    {
        InputStream is = null;
        OutputStream os = null;

        try
        {
            is = source.getContents();
            // false truncates any existing file, so old content beyond the new length does not
            // survive.
            os = new FileOutputStream( file, false );
            final byte buf[] = new byte[ 4096 ];

            // read returns -1 at end of stream. With a non-empty buffer it does not return 0, so i
            // > 0 ends the loop only at end of stream.
            for( int i = is.read( buf ); i > 0; i = is.read( buf ) )
                os.write( buf, 0, i );
        }
        catch( final IOException ioe )
        {
            final String msg = CorePlugin.getString( "errorPathIOException" );
            throw new CoreException( CorePlugin.createErrorStatus( msg, ioe ) );
        }
        finally
        {
            // Both streams are closed even when opening the second one failed; a null stream is
            // skipped.
            close( is );
            close( os );
        }
    }

    /**
     * Copies the contents of source root from the workbench workspace to the
     * specified locaton.
     * 
     * @param sourceRoot A folder from the workbench workspace.
     * @param destRoot The location to which to copy the given folder skeletal
     *     structure and contents.
     * 
     * @exception CoreException In case of an I/O problem. 
     */
    public static final void copy( final IContainer sourceRoot, final File destRoot )
        throws CoreException
    {
        Objects.requireNonNull( sourceRoot );
        Objects.requireNonNull( destRoot );

        // A missing source returns without creating destRoot.
        if ( !sourceRoot.exists() )
		{
			return;
		}

        assertFolder( destRoot );

        // Breadth-first walk over (workspace container, destination directory) pairs, used instead
        // of recursion. Each destination directory is created before its pair is queued, so files
        // copied into it always have a parent.
        final Queue<Pair<IContainer, File>> queue = new LinkedList<Pair<IContainer, File>>();

        queue.add( new Pair<IContainer, File>( sourceRoot, destRoot ) );

        while ( !queue.isEmpty() )
        {
            final Pair<IContainer, File> cur = queue.poll();

            // Only files and folders are copied; other member types are skipped.
            for ( final IResource member : cur.getFirst().members() )
            {
                // phantom resources have no content to copy
                if ( !member.isPhantom() )
                {
                    if ( member.getType() == IResource.FILE )
                    {
                        final IFile source = (IFile) member;
                        copy( source, new File( cur.getSecond(), source.getName() ) );
                    }
                    else if ( member.getType() == IResource.FOLDER )
                    {
                        final IFolder source = (IFolder) member;
                        final File dest = new File( cur.getSecond(), source.getName() );
                        assertFolder( dest );
                        queue.add( new Pair<IContainer, File>( source, dest ) );
                    }
                }
            }
        }
    }
    
    /**
     * Deletes all files in a directory.
     * 
     * @param dir The root whose contents are to be deleted.
     * 
     * @exception CoreException In case of an I/O problem.
     */
    public static void deleteDirectory( final File dir, IProgressMonitor monitor ) throws CoreException
    {
        // A missing path or a plain file is silently ignored rather than treated as an error.
        if( !dir.exists() || !dir.isDirectory() )
            return;

        final File[] files = dir.listFiles();
        int size = files.length;

        boolean deleted = true;
        
        monitor = ProgressUtil.getMonitorFor( monitor );
        // Each entry is worth 10 units. For example, 3 entries give a total of 30. Files report
        // their 10 directly; subdirectories report theirs through a sub-monitor.
        monitor.beginTask( NLS.bind( org.eclipse.jst.server.core.internal.Messages.deletingTask, new String[]{dir.getAbsolutePath()} ), size*10 );

        for( int i = 0; i < size; i++ )
        {
            final File f = files[ i ];

            if( f.isFile() )
            {
                // The first failed delete throws at once, leaving the remaining entries in place.
                deleted &= f.delete();
                if ( !deleted )
                {
                    final String msg = CorePlugin.getString( "errorPathDeleteFile", f );
                    throw new CoreException( CorePlugin.createErrorStatus( msg ) );
                }
                
                monitor.worked( 10 );
            }
            else if( f.isDirectory() )
            {
                monitor.subTask( NLS.bind( org.eclipse.jst.server.core.internal.Messages.deletingTask, new String[]{f.getAbsolutePath()} ) );
                deleteDirectory( f, ProgressUtil.getSubMonitorFor( monitor, 10 ) );
            }
        }

        // The directory itself can only be removed after its contents, since File.delete fails on
        // a non-empty directory.
        deleted &= dir.delete();
        if ( !deleted )
        {
            final String msg = CorePlugin.getString( "errorPathDelete", dir );
            throw new CoreException( CorePlugin.createErrorStatus( msg ) );
        }
        
        monitor.done();
    }
    
    // Mirrors the given workspace resources into destination. Destination entries with no matching
    // source are pruned first, then files are copied unless the destination copy is newer, and
    // folders are handled recursively. A null array is a no-op.
    public static void smartCopy( final IResource[] importResources, final IPath destination, IProgressMonitor monitor ) throws CoreException
    {
        if (importResources == null) {
            return;
        }
        
        // exist in both source and destination
        boolean isExist = false;
        
        final File toDir = destination.toFile();
        File[] toFiles = toDir.listFiles();
        int n = importResources.length;
        
        if( !toDir.exists() || !toDir.isDirectory() )
        {
            // destination does not exist as expected
            // delete it if it is a file
            if( toDir.isFile() )
            {
                boolean deleted = toDir.delete();
                if ( !deleted )
                {
                    final String msg = CorePlugin.getString( "errorPathDeleteFile", toDir );
                    throw new CoreException( CorePlugin.createErrorStatus( msg ) );
                }
            }

            // create the directory
            boolean created = toDir.mkdir();
            // mkdir creates only the last path segment, so the parent must already exist.
            if ( !created )
            {
                // Over-long paths get an extra status naming length as a likely cause of the
                // failure.
                if( toDir.getPath().length() > 255 ) 
                {
                    final String overLength = CorePlugin.getString( "errorFileLength" );
                    final IStatus status = CorePlugin.createErrorStatus( overLength );
                    final String msg = CorePlugin.getString( "errorPathCreate", toDir );
                    throw new CoreException( CorePlugin.createMultiStatus( msg, status ) );
                }
                else
                {
                    final String msg = CorePlugin.getString( "errorPathCreate", toDir );
                    throw new CoreException( CorePlugin.createErrorStatus( msg ) );
                }
            }
        }
        else
        {
            // destination already exists
            // delete file that does not exist in source
            int length = toFiles.length;
            for( int i = 0; i < length; i++ )
            {
                final String name = toFiles[i].getName();
                final boolean isDir = toFiles[i].isDirectory();
                isExist = false;
                
                for( int j = 0; j < n; j++ )
                {
                    // An entry is kept only when a source has the same name and the same kind. A
                    // destination file whose name matches a source folder, or the reverse, is
                    // deleted.
                    if( name.equals( importResources[j].getName() ) &&
                        isDir == (importResources[j] instanceof IFolder) )
                    {
                        // item exists in both source and destination
                        isExist = true;
                        break;
                    }
                }
                
                if( !isExist )
                {
                    final boolean deleted;                
					if( isDir )
                    {
                        // deleteDirectory throws on any failure, so reaching the next line means
                        // the removal succeeded.
                        deleted = true;
                        deleteDirectory( toFiles[i] , null );
                    }
                    else
					{
                        deleted = toFiles[i].delete();
					}

					if ( !deleted )
                    {
                        final String msg = CorePlugin.getString( "errorPathDeleteFile", toFiles[i] );
                        throw new CoreException( CorePlugin.createErrorStatus( msg ) );
                    }
                }
                
                // Cancelling returns at once without calling done(), leaving the destination
                // partly pruned.
                if( monitor.isCanceled() )
                {
                    return;
                }
            }
        }
        monitor.worked( 50 );
        
        toFiles = toDir.listFiles();
        int m = toFiles.length;
        // Copying is worth 500 units, split across the m entries present after pruning, not across
        // the n sources. For m = 3, dw = 166, and the remaining 500 - 498 = 2 units are reported
        // at the end. With m = 0, all 500 units are reported at the end.
        int dw = 0;
        if( m > 0 )
            dw = 500/m;
        
        for( int i = 0; i < n; i++ )
        {
            final IResource mf = importResources[i];
            // nothing to do here if source is not modified
            // only if timestamp is later than the destination
            boolean copy = true;
            final boolean isDir = (mf instanceof IFolder);
            if( !isDir )
            {
                final String name = mf.getName();
                final File file = destination.append( name ).toFile();
                // Copying is skipped only when the destination is strictly newer, so equal
                // timestamps still copy. A missing destination file reports 0 from lastModified,
                // so a positive workspace stamp always copies. Folders are never skipped; their
                // children are compared one by one in the recursive call.
                if( mf.getLocalTimeStamp() < file.lastModified() )
                {
                    copy = false;
                }
            }
                
            if( copy )
            {
                final IPath toPath = destination.append( mf.getName() );
                if( !isDir )
                {
                    copy( (IFile)mf, toPath.toFile() );
                    monitor.worked( dw );
                }
                else
				{
					final IFolder folder = (IFolder) mf;
					final IResource[] children = folder.members();
					monitor.subTask( NLS.bind( org.eclipse.jst.server.core.internal.Messages.copyingTask,
							new String[] { importResources[i].getName(), mf.getName() } ) );
					smartCopy( children, toPath, ProgressUtil.getSubMonitorFor( monitor, dw ) );
				}
            }
            
            if( monitor.isCanceled() )
            {
                return;
            }
        }    
        
        // make sure progress monitor fills up
        monitor.worked( 500 - dw*m );
        monitor.done();
    }
    
    // Null is accepted, and close failures are swallowed so a finally block does not replace the
    // exception already in flight.
    public static void close(final Closeable stream)
    {
        if (stream==null)
        {
            return;
        }
        try
        {
            stream.close();
        }
        catch (IOException ioe)
        {
            // ignore
        }
    }
    
    /**
     * Deletes a directory and its contents and then resurrects an empty
     * directory with the given name.
     * 
     * @param dir The root directory that is to be deleted and resurrected.             
     * 
     * @exception CoreException In case of an I/O problem. 
     */
    public static void thrust( final File dir )
        throws CoreException
    {
        if( dir.exists() )
        {
            try
            {
                oracle.eclipse.tools.common.util.fileio.FileUtil.delete( dir );
            }
            catch( final IOException ioe )
            {
                final String msg = CorePlugin.getString( "errorPathClean", dir );
                throw new CoreException( CorePlugin.createErrorStatus( msg, ioe ) );
            }
        }

        // mkdirs also creates any missing parents and returns false if the directory could not be
        // made.
        if ( !dir.mkdirs() )
        {
            final String msg = CorePlugin.getString( "errorPathCreate", dir );
            throw new CoreException( CorePlugin.createErrorStatus( msg ) );
        }
    }

    /**
     * Ensures that the given file is in fact a directory whose existence is a
     * precondition to the presumed activity.
     * 
     * @param dir The root which must be a preexisting directory.
     * 
     * @exception CoreException In case of an I/O problem. 
     */
    private static void assertFolder( final File dir )
        throws CoreException
    {
        if ( !dir.exists() )
        {
            if ( !dir.mkdirs() )
            {
                final String msg = CorePlugin.getString( "errorPathCreate", dir );
                throw new CoreException( CorePlugin.createErrorStatus( msg ) );
            }
        }
        else if ( !dir.isDirectory() )
        {
            // An existing plain file with this name is replaced by a directory. mkdir suffices
            // here because the parent already holds the deleted file.
            if ( !dir.delete() )
            {
                final String msg = CorePlugin.getString( "errorPathDelete", dir );
                throw new CoreException( CorePlugin.createErrorStatus( msg ) );
            }

            if ( !dir.mkdir() )
            {
                final String msg = CorePlugin.getString( "errorPathCreate", dir );
                throw new CoreException( CorePlugin.createErrorStatus( msg ) );
            }
        }
    }
}
