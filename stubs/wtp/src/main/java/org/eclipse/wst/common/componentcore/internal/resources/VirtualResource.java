/* Stand-in for Eclipse WTP (org.eclipse.wst.common.componentcore.internal.resources): common part of virtual folders and files (runtime path, mappings, links). */
package org.eclipse.wst.common.componentcore.internal.resources;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.wst.common.componentcore.internal.ComponentResource;
import org.eclipse.wst.common.componentcore.internal.StructureEdit;
import org.eclipse.wst.common.componentcore.internal.WorkbenchComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualContainer;
import org.eclipse.wst.common.componentcore.resources.IVirtualResource;

public abstract class VirtualResource implements IVirtualResource
{
    protected final IVirtualComponent component;
    protected final IPath runtimePath;

    protected VirtualResource( final IVirtualComponent component, final IPath runtimePath )
    {
        this.component = component;
        this.runtimePath = runtimePath.makeAbsolute();
    }

    public String getName()
    {
        return this.runtimePath.segmentCount() == 0 ? this.component.getName() : this.runtimePath.lastSegment();
    }

    public String getFileExtension()
    {
        return this.runtimePath.getFileExtension();
    }

    public IPath getRuntimePath()
    {
        return this.runtimePath;
    }

    public IPath getProjectRelativePath()
    {
        final IResource r = getUnderlyingResource();
        return r == null ? null : r.getProjectRelativePath();
    }

    public IPath getWorkspaceRelativePath()
    {
        final IResource r = getUnderlyingResource();
        return r == null ? null : r.getFullPath();
    }

    public IProject getProject()
    {
        return this.component.getProject();
    }

    public IVirtualComponent getComponent()
    {
        return this.component;
    }

    public IVirtualContainer getParent()
    {
        if( this.runtimePath.segmentCount() == 0 )
        {
            return null;
        }

        final IPath parent = this.runtimePath.removeLastSegments( 1 );
        return parent.segmentCount() == 0 ? (IVirtualContainer) this.component.getRootFolder() : new VirtualFolder( this.component, parent );
    }

    /** The mappings of the component, in file order, those tagged defaultRootSource first. */
    protected List<ComponentResource> mappings()
    {
        final List<ComponentResource> res = new ArrayList<>();

        if( this.component.isBinary() )
        {
            return res;
        }

        final StructureEdit se = StructureEdit.getStructureEditForRead( getProject() );
        final WorkbenchComponent wc = se.getComponent();

        if( wc != null )
        {
            for( ComponentResource r : wc.getResources() )
            {
                if( "defaultRootSource".equals( r.getTag() ) ) //$NON-NLS-1$
                {
                    res.add( r );
                }
            }

            for( ComponentResource r : wc.getResources() )
            {
                if( !res.contains( r ) )
                {
                    res.add( r );
                }
            }
        }

        return res;
    }

    /** The project itself for an empty path, else the folder handle. */
    protected static IContainer container( final IProject project, final IPath path )
    {
        final IPath rel = path.makeRelative();
        return rel.segmentCount() == 0 ? project : project.getFolder( rel );
    }

    public void createLink( final IPath projectRelativePath, final int updateFlags, final IProgressMonitor monitor )
        throws CoreException
    {
        final StructureEdit se = StructureEdit.getStructureEditForWrite( getProject() );
        final WorkbenchComponent wc = se.createComponent( getProject().getName() );
        final IPath src = projectRelativePath.makeAbsolute();

        for( ComponentResource r : wc.getResources() )
        {
            if( r.getSourcePath().equals( src ) && r.getRuntimePath().equals( this.runtimePath ) )
            {
                return;
            }
        }

        wc.getResources().add( new ComponentResource( src, this.runtimePath, null ) );
        se.save();
        linked( src, monitor );
    }

    /** Called after a link was added: folders create the linked folder when it is missing. */
    protected void linked( final IPath src, final IProgressMonitor monitor ) throws CoreException
    {
    }

    public void removeLink( final IPath projectRelativePath, final int updateFlags, final IProgressMonitor monitor )
        throws CoreException
    {
        final StructureEdit se = StructureEdit.getStructureEditForWrite( getProject() );
        final WorkbenchComponent wc = se.getComponent();

        if( wc == null )
        {
            return;
        }

        final IPath src = projectRelativePath.makeAbsolute();

        if( wc.getResources().removeIf( r -> r.getSourcePath().equals( src ) && r.getRuntimePath().equals( this.runtimePath ) ) )
        {
            se.save();
        }
    }

    @SuppressWarnings( { "rawtypes", "unchecked" } )
    public Object getAdapter( final Class adapter )
    {
        if( adapter.isInstance( this ) )
        {
            return this;
        }

        final IResource r = getUnderlyingResource();

        if( r != null && adapter.isInstance( r ) )
        {
            return r;
        }

        return Platform.getAdapterManager().loadAdapter( this, adapter.getName() );
    }

    public boolean equals( final Object obj )
    {
        return obj != null && obj.getClass() == getClass()
               && ( (VirtualResource) obj ).component.equals( this.component )
               && ( (VirtualResource) obj ).runtimePath.equals( this.runtimePath );
    }

    public int hashCode()
    {
        return this.runtimePath.hashCode();
    }

    public String toString()
    {
        return this.component.getName() + ":" + this.runtimePath; //$NON-NLS-1$
    }
}
