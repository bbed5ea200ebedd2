/* Stand-in for Eclipse WTP (org.eclipse.wst.common.componentcore.internal.resources): a virtual folder; its content is the union of the folders mapped to its runtime path. */
package org.eclipse.wst.common.componentcore.internal.resources;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.wst.common.componentcore.internal.ComponentResource;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualFile;
import org.eclipse.wst.common.componentcore.resources.IVirtualFolder;
import org.eclipse.wst.common.componentcore.resources.IVirtualResource;

public class VirtualFolder extends VirtualResource implements IVirtualFolder
{
    public VirtualFolder( final IVirtualComponent component, final IPath runtimePath )
    {
        super( component, runtimePath );
    }

    public int getType()
    {
        return FOLDER;
    }

    /** Folder handles for every mapping at or above this runtime path. */
    private List<IContainer> handles()
    {
        final List<IContainer> res = new ArrayList<>();

        for( ComponentResource r : mappings() )
        {
            if( r.getRuntimePath().isPrefixOf( this.runtimePath ) )
            {
                final IPath rest = this.runtimePath.removeFirstSegments( r.getRuntimePath().segmentCount() );
                final IContainer c = container( getProject(), r.getSourcePath().append( rest ) );

                if( !res.contains( c ) )
                {
                    res.add( c );
                }
            }
        }

        return res;
    }

    /** The existing mapped folders; when none exists, the folder handles. */
    public IContainer[] getUnderlyingFolders()
    {
        final List<IContainer> all = handles();
        final List<IContainer> existing = new ArrayList<>();

        for( IContainer c : all )
        {
            if( c.exists() )
            {
                existing.add( c );
            }
        }

        return ( existing.isEmpty() ? all : existing ).toArray( new IContainer[ 0 ] );
    }

    public IContainer getUnderlyingFolder()
    {
        final IContainer[] all = getUnderlyingFolders();
        return all.length == 0 ? null : all[ 0 ];
    }

    public IResource getUnderlyingResource()
    {
        return getUnderlyingFolder();
    }

    public IResource[] getUnderlyingResources()
    {
        return getUnderlyingFolders();
    }

    public boolean exists()
    {
        for( IContainer c : handles() )
        {
            if( c.exists() )
            {
                return true;
            }
        }

        return !deeperChildren().isEmpty();
    }

    /** Names of the children that exist only because a mapping sits below this path. */
    private List<String> deeperChildren()
    {
        final List<String> res = new ArrayList<>();

        for( ComponentResource r : mappings() )
        {
            final IPath rt = r.getRuntimePath();

            if( rt.segmentCount() > this.runtimePath.segmentCount() && this.runtimePath.isPrefixOf( rt ) )
            {
                final String name = rt.segment( this.runtimePath.segmentCount() );

                if( !res.contains( name ) )
                {
                    res.add( name );
                }
            }
        }

        return res;
    }

    public IVirtualResource[] members() throws CoreException
    {
        return members( 0 );
    }

    public IVirtualResource[] members( final int memberFlags ) throws CoreException
    {
        final Map<String, IVirtualResource> res = new LinkedHashMap<>();

        for( IContainer c : handles() )
        {
            if( !c.exists() )
            {
                continue;
            }

            for( IResource m : c.members() )
            {
                if( m.getName().equals( ".settings" ) && c.getType() == IResource.PROJECT ) //$NON-NLS-1$
                {
                    continue;
                }

                if( !res.containsKey( m.getName() ) )
                {
                    final IPath p = this.runtimePath.append( m.getName() );
                    res.put( m.getName(), m.getType() == IResource.FILE ? new VirtualFile( this.component, p )
                                                                        : new VirtualFolder( this.component, p ) );
                }
            }
        }

        for( String name : deeperChildren() )
        {
            if( !res.containsKey( name ) )
            {
                res.put( name, new VirtualFolder( this.component, this.runtimePath.append( name ) ) );
            }
        }

        return res.values().toArray( new IVirtualResource[ 0 ] );
    }

    public IVirtualResource findMember( final String name )
    {
        return findMember( new Path( name ) );
    }

    public IVirtualResource findMember( final IPath path )
    {
        final IVirtualFolder folder = getFolder( path );

        if( folder.exists() )
        {
            return folder;
        }

        final IVirtualFile file = getFile( path );
        return file.exists() ? file : null;
    }

    public IVirtualFolder getFolder( final String name )
    {
        return getFolder( new Path( name ) );
    }

    public IVirtualFolder getFolder( final IPath path )
    {
        return new VirtualFolder( this.component, this.runtimePath.append( path.makeRelative() ) );
    }

    public IVirtualFile getFile( final String name )
    {
        return getFile( new Path( name ) );
    }

    public IVirtualFile getFile( final IPath path )
    {
        return new VirtualFile( this.component, this.runtimePath.append( path.makeRelative() ) );
    }

    public void create( final int updateFlags, final IProgressMonitor monitor ) throws CoreException
    {
        final IContainer c = getUnderlyingFolder();

        if( c instanceof IFolder )
        {
            mkdirs( (IFolder) c, monitor );
        }
    }

    @Override
    protected void linked( final IPath src, final IProgressMonitor monitor ) throws CoreException
    {
        final IContainer c = container( getProject(), src );

        if( c instanceof IFolder )
        {
            mkdirs( (IFolder) c, monitor );
        }
    }

    static void mkdirs( final IFolder folder, final IProgressMonitor monitor ) throws CoreException
    {
        if( !folder.exists() )
        {
            if( folder.getParent() instanceof IFolder )
            {
                mkdirs( (IFolder) folder.getParent(), monitor );
            }

            folder.create( true, true, monitor );
        }
    }
}
