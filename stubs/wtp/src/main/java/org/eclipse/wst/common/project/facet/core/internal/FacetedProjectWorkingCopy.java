/* Stand-in for Eclipse WTP (org.eclipse.wst.common.project.facet.core): a working copy of a faceted project; commitChanges applies the facet actions and runtimes. */
package org.eclipse.wst.common.project.facet.core.internal;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.IFacetedProject.Action;
import org.eclipse.wst.common.project.facet.core.IFacetedProjectWorkingCopy;
import org.eclipse.wst.common.project.facet.core.IProjectFacet;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;

public final class FacetedProjectWorkingCopy implements IFacetedProjectWorkingCopy
{
    private IFacetedProject original;
    private String projectName;
    private final Map<IProjectFacet, Action> actions = new LinkedHashMap<>();
    private Set<IRuntime> runtimes;
    private IRuntime primary;

    public FacetedProjectWorkingCopy( final IFacetedProject original )
    {
        this.original = original;
        this.projectName = original == null ? null : original.getProject().getName();
    }

    public String getProjectName()
    {
        return this.projectName;
    }

    public void setProjectName( final String name )
    {
        this.projectName = name;
    }

    public IFacetedProject getFacetedProject()
    {
        return this.original;
    }

    public IProject getProject()
    {
        if( this.original != null )
        {
            return this.original.getProject();
        }

        final IProject p = this.projectName == null ? null : ResourcesPlugin.getWorkspace().getRoot().getProject( this.projectName );
        return p != null && p.exists() ? p : null;
    }

    public Set<IProjectFacetVersion> getProjectFacets()
    {
        final Map<IProjectFacet, IProjectFacetVersion> res = new LinkedHashMap<>();

        if( this.original != null )
        {
            for( IProjectFacetVersion fv : this.original.getProjectFacets() )
            {
                res.put( fv.getProjectFacet(), fv );
            }
        }

        for( Action a : this.actions.values() )
        {
            if( a.getType() == Action.Type.UNINSTALL )
            {
                res.remove( a.getProjectFacetVersion().getProjectFacet() );
            }
            else
            {
                res.put( a.getProjectFacetVersion().getProjectFacet(), a.getProjectFacetVersion() );
            }
        }

        return Collections.unmodifiableSet( new LinkedHashSet<>( res.values() ) );
    }

    public IProjectFacetVersion getProjectFacetVersion( final IProjectFacet f )
    {
        for( IProjectFacetVersion fv : getProjectFacets() )
        {
            if( fv.getProjectFacet() == f )
            {
                return fv;
            }
        }

        return null;
    }

    public IProjectFacetVersion getInstalledVersion( final IProjectFacet f )
    {
        return getProjectFacetVersion( f );
    }

    public boolean hasProjectFacet( final IProjectFacet f )
    {
        return getProjectFacetVersion( f ) != null;
    }

    public boolean hasProjectFacet( final IProjectFacetVersion fv )
    {
        return fv != null && fv.equals( getProjectFacetVersion( fv.getProjectFacet() ) );
    }

    public Set<IProjectFacet> getFixedProjectFacets()
    {
        return this.original == null ? Collections.<IProjectFacet>emptySet() : this.original.getFixedProjectFacets();
    }

    public boolean isFixedProjectFacet( final IProjectFacet f )
    {
        return getFixedProjectFacets().contains( f );
    }

    public Set<IRuntime> getTargetedRuntimes()
    {
        if( this.runtimes != null )
        {
            return Collections.unmodifiableSet( this.runtimes );
        }

        return this.original == null ? Collections.<IRuntime>emptySet() : this.original.getTargetedRuntimes();
    }

    public IRuntime getPrimaryRuntime()
    {
        if( this.runtimes != null )
        {
            return this.primary;
        }

        return this.original == null ? null : this.original.getPrimaryRuntime();
    }

    public boolean isTargeted( final IRuntime r )
    {
        return getTargetedRuntimes().contains( r );
    }

    public boolean isTargetable( final IRuntime r )
    {
        for( IProjectFacetVersion fv : getProjectFacets() )
        {
            if( !r.supports( fv ) )
            {
                return false;
            }
        }

        return true;
    }

    public Set<Action> getProjectFacetActions()
    {
        return Collections.unmodifiableSet( new LinkedHashSet<>( this.actions.values() ) );
    }

    public Action getProjectFacetAction( final IProjectFacet f )
    {
        return this.actions.get( f );
    }

    public void setProjectFacetActions( final Set<Action> actions )
    {
        this.actions.clear();

        for( Action a : actions )
        {
            this.actions.put( a.getProjectFacetVersion().getProjectFacet(), a );
        }
    }

    public void addProjectFacet( final IProjectFacetVersion fv )
    {
        this.actions.put( fv.getProjectFacet(), new Action( Action.Type.INSTALL, fv, null ) );
    }

    public void removeProjectFacet( final IProjectFacet f )
    {
        final IProjectFacetVersion fv = this.original == null ? null : this.original.getInstalledVersion( f );

        if( fv == null )
        {
            this.actions.remove( f );
        }
        else
        {
            this.actions.put( f, new Action( Action.Type.UNINSTALL, fv, null ) );
        }
    }

    public void changeProjectFacetVersion( final IProjectFacetVersion fv )
    {
        final boolean installed = this.original != null && this.original.hasProjectFacet( fv.getProjectFacet() );
        this.actions.put( fv.getProjectFacet(), new Action( installed ? Action.Type.VERSION_CHANGE : Action.Type.INSTALL, fv, null ) );
    }

    public void setTargetedRuntimes( final Set<IRuntime> runtimes )
    {
        this.runtimes = new LinkedHashSet<>( runtimes );

        if( this.primary == null || !this.runtimes.contains( this.primary ) )
        {
            this.primary = this.runtimes.isEmpty() ? null : this.runtimes.iterator().next();
        }
    }

    public void setPrimaryRuntime( final IRuntime runtime )
    {
        if( this.runtimes == null )
        {
            this.runtimes = new LinkedHashSet<>( getTargetedRuntimes() );
        }

        this.primary = runtime;
    }

    public void commitChanges( final IProgressMonitor monitor ) throws CoreException
    {
        if( this.original == null )
        {
            final IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject( this.projectName );

            if( !project.exists() )
            {
                project.create( null );
            }

            if( !project.isOpen() )
            {
                project.open( null );
            }

            this.original = ProjectFacetsManager.create( project, true, monitor );
        }

        if( this.runtimes != null )
        {
            final Set<IRuntime> ordered = new LinkedHashSet<>();

            if( this.primary != null )
            {
                ordered.add( this.primary );
            }

            ordered.addAll( this.runtimes );
            this.original.setTargetedRuntimes( ordered, monitor );

            if( this.primary != null && !this.primary.equals( this.original.getPrimaryRuntime() ) )
            {
                this.original.setPrimaryRuntime( this.primary, monitor );
            }
        }

        this.original.modify( getProjectFacetActions(), monitor );
        this.actions.clear();
    }

    public void dispose()
    {
    }
}
