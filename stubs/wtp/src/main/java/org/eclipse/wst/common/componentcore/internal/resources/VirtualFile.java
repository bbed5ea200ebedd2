/* Stand-in for Eclipse WTP (org.eclipse.wst.common.componentcore.internal.resources): a virtual file; its underlying files come from the mappings above its runtime path. */
package org.eclipse.wst.common.componentcore.internal.resources;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.wst.common.componentcore.internal.ComponentResource;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualFile;

public class VirtualFile extends VirtualResource implements IVirtualFile
{
    public VirtualFile( final IVirtualComponent component, final IPath runtimePath )
    {
        super( component, runtimePath );
    }

    public int getType()
    {
        return FILE;
    }

    private List<IFile> handles()
    {
        final List<IFile> res = new ArrayList<>();

        for( ComponentResource r : mappings() )
        {
            final IPath rt = r.getRuntimePath();

            if( rt.isPrefixOf( this.runtimePath ) )
            {
                final IPath rest = this.runtimePath.removeFirstSegments( rt.segmentCount() );
                final IPath src = r.getSourcePath().append( rest ).makeRelative();

                if( src.segmentCount() > 0 )
                {
                    final IFile f = getProject().getFile( src );

                    if( !res.contains( f ) )
                    {
                        res.add( f );
                    }
                }
            }
        }

        return res;
    }

    /** The existing mapped files; when none exists, the file handles. */
    public IFile[] getUnderlyingFiles()
    {
        final List<IFile> all = handles();
        final List<IFile> existing = new ArrayList<>();

        for( IFile f : all )
        {
            if( f.exists() )
            {
                existing.add( f );
            }
        }

        return ( existing.isEmpty() ? all : existing ).toArray( new IFile[ 0 ] );
    }

    public IFile getUnderlyingFile()
    {
        final IFile[] all = getUnderlyingFiles();
        return all.length == 0 ? null : all[ 0 ];
    }

    public IResource getUnderlyingResource()
    {
        return getUnderlyingFile();
    }

    public IResource[] getUnderlyingResources()
    {
        return getUnderlyingFiles();
    }

    public boolean exists()
    {
        for( IFile f : handles() )
        {
            if( f.exists() )
            {
                return true;
            }
        }

        return false;
    }
}
