/* Stand-in for Eclipse WTP (org.eclipse.wst.common.componentcore.internal.resources): a reference between two components. */
package org.eclipse.wst.common.componentcore.internal.resources;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.wst.common.componentcore.internal.ComponentCorePlugin;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualReference;
import org.eclipse.wst.common.project.facet.core.FacetedProjectFramework;

public class VirtualReference implements IVirtualReference
{
    private final IVirtualComponent enclosing;
    private final IVirtualComponent referenced;
    private IPath runtimePath;
    private String archiveName;
    private int dependencyType = DEPENDENCY_TYPE_USES;
    private boolean derived;

    public VirtualReference( final IVirtualComponent enclosing, final IVirtualComponent referenced )
    {
        this( enclosing, referenced, Path.ROOT );
    }

    public VirtualReference( final IVirtualComponent enclosing, final IVirtualComponent referenced, final IPath runtimePath )
    {
        this.enclosing = enclosing;
        this.referenced = referenced;
        this.runtimePath = runtimePath == null ? Path.ROOT : runtimePath.makeAbsolute();
    }

    public VirtualReference( final IVirtualComponent enclosing, final IVirtualComponent referenced, final IPath runtimePath,
                             final int dependencyType )
    {
        this( enclosing, referenced, runtimePath );
        this.dependencyType = dependencyType;
    }

    public IVirtualComponent getEnclosingComponent()
    {
        return this.enclosing;
    }

    public IVirtualComponent getReferencedComponent()
    {
        return this.referenced;
    }

    public IPath getRuntimePath()
    {
        return this.runtimePath;
    }

    public void setRuntimePath( final IPath path )
    {
        this.runtimePath = path.makeAbsolute();
    }

    String getRawArchiveName()
    {
        return this.archiveName;
    }

    /**
     * The archiveName of the entry; when it has none: the file name of an archive, or the deploy
     * name of a project with the extension of its kind (.war, .rar, .ear, .jar).
     */
    public String getArchiveName()
    {
        if( this.archiveName != null && this.archiveName.length() > 0 )
        {
            return this.archiveName;
        }

        if( this.referenced instanceof VirtualArchiveComponent )
        {
            return ( (VirtualArchiveComponent) this.referenced ).getDeployedName();
        }

        String ext = ".jar"; //$NON-NLS-1$

        try
        {
            if( FacetedProjectFramework.hasProjectFacet( this.referenced.getProject(), "jst.web" ) ) //$NON-NLS-1$
            {
                ext = ".war"; //$NON-NLS-1$
            }
            else if( FacetedProjectFramework.hasProjectFacet( this.referenced.getProject(), "jst.connector" ) ) //$NON-NLS-1$
            {
                ext = ".rar"; //$NON-NLS-1$
            }
            else if( FacetedProjectFramework.hasProjectFacet( this.referenced.getProject(), "jst.ear" ) ) //$NON-NLS-1$
            {
                ext = ".ear"; //$NON-NLS-1$
            }
        }
        catch( Exception e )
        {
            ComponentCorePlugin.log( e );
        }

        return this.referenced.getDeployedName() + ext;
    }

    public void setArchiveName( final String name )
    {
        this.archiveName = name;
    }

    public int getDependencyType()
    {
        return this.dependencyType;
    }

    public void setDependencyType( final int type )
    {
        this.dependencyType = type;
    }

    public boolean isDerived()
    {
        return this.derived;
    }

    public void setDerived( final boolean derived )
    {
        this.derived = derived;
    }

    public boolean exists()
    {
        for( IVirtualReference r : this.enclosing.getReferences() )
        {
            if( r.getReferencedComponent().equals( this.referenced ) && r.getRuntimePath().equals( this.runtimePath ) )
            {
                return true;
            }
        }

        return false;
    }

    public void create( final int updateFlags, final IProgressMonitor monitor )
    {
        if( !exists() )
        {
            this.enclosing.addReferences( new IVirtualReference[] { this } );
        }
    }

    public String toString()
    {
        return this.enclosing + " -> " + this.referenced + " @ " + this.runtimePath; //$NON-NLS-1$ //$NON-NLS-2$
    }
}
