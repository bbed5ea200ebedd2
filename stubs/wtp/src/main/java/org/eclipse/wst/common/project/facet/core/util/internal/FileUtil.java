/* Stand-in for Eclipse WTP (org.eclipse.wst.common.project.facet.core.util.internal): writes a workspace file. */
package org.eclipse.wst.common.project.facet.core.util.internal;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

public final class FileUtil
{
    private FileUtil()
    {
    }

    public static void writeFile( final IFile f, final byte[] contents ) throws CoreException
    {
        final ByteArrayInputStream in = new ByteArrayInputStream( contents );

        if( f.exists() )
        {
            f.setContents( in, IResource.FORCE | IResource.KEEP_HISTORY, null );
        }
        else
        {
            mkdirs( f.getParent() );
            f.create( in, true, null );
        }
    }

    public static void writeFile( final IFile f, final String contents ) throws CoreException
    {
        writeFile( f, contents.getBytes( StandardCharsets.UTF_8 ) );
    }

    /** Writes the text (UTF-8) to a file of the file system, creating its folders. */
    public static void writeFile( final java.io.File f, final String contents ) throws CoreException
    {
        try
        {
            final java.io.File parent = f.getAbsoluteFile().getParentFile();

            if( parent != null )
            {
                java.nio.file.Files.createDirectories( parent.toPath() );
            }

            java.nio.file.Files.write( f.toPath(), contents.getBytes( StandardCharsets.UTF_8 ) );
        }
        catch( java.io.IOException e )
        {
            throw new CoreException( new org.eclipse.core.runtime.Status( org.eclipse.core.runtime.IStatus.ERROR,
                                                                        "org.eclipse.wst.common.project.facet.core", //$NON-NLS-1$
                                                                        e.getMessage(), e ) );
        }
    }

    public static void mkdirs( final IContainer container ) throws CoreException
    {
        if( !container.exists() && container instanceof IFolder )
        {
            mkdirs( container.getParent() );
            ( (IFolder) container ).create( true, true, null );
        }
    }
}
