/* Stand-in for Eclipse WTP (org.eclipse.wst.common.componentcore.internal.resources): a binary component, an archive referenced as lib/<path> (workspace or file-system path) or var/<VARIABLE>/<path>. */
package org.eclipse.wst.common.componentcore.internal.resources;

import java.io.File;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualReference;

public class VirtualArchiveComponent extends VirtualComponent
{
    public static final String LIBARCHIVETYPE = "lib"; //$NON-NLS-1$
    public static final String VARARCHIVETYPE = "var"; //$NON-NLS-1$

    private final String archiveLocation;
    private final IPath runtimePath;

    public VirtualArchiveComponent( final IProject referencingProject, final String archiveLocation, final IPath runtimePath )
    {
        super( referencingProject );
        this.archiveLocation = archiveLocation;
        this.runtimePath = runtimePath;
    }

    /** lib/&lt;path&gt; or var/&lt;VARIABLE&gt;/&lt;path&gt; */
    public String getArchiveLocation()
    {
        return this.archiveLocation;
    }

    public String getArchiveType()
    {
        final int slash = this.archiveLocation.indexOf( '/' );
        return slash < 0 ? "" : this.archiveLocation.substring( 0, slash ); //$NON-NLS-1$
    }

    private IPath archivePath()
    {
        final int slash = this.archiveLocation.indexOf( '/' );
        return new Path( slash < 0 ? this.archiveLocation : this.archiveLocation.substring( slash + 1 ) );
    }

    public IPath getRuntimePath()
    {
        return this.runtimePath;
    }

    /** The extension of the archive's file name ("jar", "war" ...), or "" when it has none. */
    public String getFileExtension()
    {
        final String ext = archivePath().getFileExtension();
        return ext == null ? "" : ext; //$NON-NLS-1$
    }

    @Override
    public String getName()
    {
        return this.archiveLocation;
    }

    @Override
    public String getDeployedName()
    {
        return archivePath().lastSegment();
    }

    @Override
    public boolean isBinary()
    {
        return true;
    }

    @Override
    public boolean exists()
    {
        final File f = getUnderlyingDiskFile();
        return f != null && f.exists();
    }

    /** The workspace file of a lib/ archive whose path lies in the workspace, else null. */
    public IFile getUnderlyingWorkbenchFile()
    {
        if( !LIBARCHIVETYPE.equals( getArchiveType() ) )
        {
            return null;
        }

        final IPath p = archivePath();

        if( p.segmentCount() < 2 )
        {
            return null;
        }

        final IResource r = ResourcesPlugin.getWorkspace().getRoot().findMember( p );
        return r instanceof IFile ? (IFile) r : null;
    }

    public IPath getWorkspaceRelativePath()
    {
        final IFile f = getUnderlyingWorkbenchFile();
        return f == null ? null : f.getFullPath();
    }

    /** The archive on disk: a workspace file, a file-system path, or a path under a classpath variable. */
    public File getUnderlyingDiskFile()
    {
        final IFile wsFile = getUnderlyingWorkbenchFile();

        if( wsFile != null && wsFile.getLocation() != null )
        {
            return wsFile.getLocation().toFile();
        }

        final IPath p = archivePath();

        if( VARARCHIVETYPE.equals( getArchiveType() ) )
        {
            final IPath var = JavaCore.getClasspathVariable( p.segment( 0 ) );
            return var == null ? null : var.append( p.removeFirstSegments( 1 ) ).toFile();
        }

        return p.toFile();
    }

    @Override
    public IVirtualReference[] getReferences()
    {
        return new IVirtualReference[ 0 ];
    }

    @Override
    @SuppressWarnings( { "rawtypes" } )
    public Object getAdapter( final Class adapter )
    {
        if( adapter == File.class )
        {
            return getUnderlyingDiskFile();
        }

        if( adapter == IFile.class )
        {
            return getUnderlyingWorkbenchFile();
        }

        return super.getAdapter( adapter );
    }

    @Override
    public boolean equals( final Object obj )
    {
        return obj instanceof VirtualArchiveComponent
               && ( (VirtualArchiveComponent) obj ).archiveLocation.equals( this.archiveLocation );
    }

    @Override
    public int hashCode()
    {
        return this.archiveLocation.hashCode();
    }

    @Override
    public String toString()
    {
        return this.archiveLocation;
    }

}
