/* Stand-in for Eclipse WTP (org.eclipse.wst.common.project.facet.core): a facet version as declared in plugin.xml. */
package org.eclipse.wst.common.project.facet.core.internal;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.wst.common.project.facet.core.IActionDefinition;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.IGroup;
import org.eclipse.wst.common.project.facet.core.IProjectFacet;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;

public final class ProjectFacetVersion implements IProjectFacetVersion
{
    final ProjectFacet facet;
    final String version;
    final Set<IGroup> groups = new LinkedHashSet<>();
    final Set<String> conflicts = new LinkedHashSet<>();
    /** the facets this version requires, each with its version expression (null: any version) */
    final Map<String, String> requires = new LinkedHashMap<>();
    String pluginId;

    ProjectFacetVersion( final ProjectFacet facet, final String version )
    {
        this.facet = facet;
        this.version = version;
    }

    public IProjectFacet getProjectFacet()
    {
        return this.facet;
    }

    public String getVersionString()
    {
        return this.version;
    }

    public String getPluginId()
    {
        return this.pluginId != null ? this.pluginId : this.facet.getPluginId();
    }

    public Set<IGroup> getGroups()
    {
        return Collections.unmodifiableSet( this.groups );
    }

    /**
     * In this stub every version counts as valid for any set of fixed facets and the argument is
     * ignored, whereas in WTP the version's declared constraint is checked against the fixed
     * facets.
     */
    public boolean isValidFor( final Set<IProjectFacet> fixed )
    {
        return true;
    }

    public boolean conflictsWith( final IProjectFacetVersion fv )
    {
        return fv.getProjectFacet() != this.facet
               && ( this.conflicts.contains( fv.getProjectFacet().getId() )
                    || ( (ProjectFacetVersion) fv ).conflicts.contains( this.facet.getId() ) );
    }

    /** The first facet this version requires that is not among the given ones at a matching version, or null. */
    public String missingRequirement( final Collection<IProjectFacetVersion> facets )
    {
        for( Map.Entry<String, String> r : this.requires.entrySet() )
        {
            if( facets.stream().noneMatch( fv -> fv.getProjectFacet().getId().equals( r.getKey() )
                                                 && Versions.matches( r.getValue(), fv.getVersionString() ) ) )
            {
                return r.getValue() == null ? r.getKey() : r.getKey() + " " + r.getValue(); //$NON-NLS-1$
            }
        }

        return null;
    }

    public Set<IActionDefinition> getActionDefinitions()
    {
        final Set<IActionDefinition> res = new LinkedHashSet<>();

        for( ActionDefinition def : FacetCore.registry().actions )
        {
            if( def.versions.contains( this ) )
            {
                res.add( def );
            }
        }

        return res;
    }

    public boolean supports( final Set<IProjectFacetVersion> base, final IFacetedProject.Action.Type type )
    {
        for( IActionDefinition def : getActionDefinitions() )
        {
            if( def.getActionType() == type )
            {
                return true;
            }
        }

        return false;
    }

    public IActionDefinition getActionDefinition( final Set<IProjectFacetVersion> base,
                                                  final IFacetedProject.Action.Type type )
        throws CoreException
    {
        for( IActionDefinition def : getActionDefinitions() )
        {
            if( def.getActionType() == type )
            {
                return def;
            }
        }

        throw new CoreException( new Status( IStatus.ERROR, FacetCore.PLUGIN_ID,
                                             "No " + type + " action defined for " + this ) ); //$NON-NLS-1$ //$NON-NLS-2$
    }

    @SuppressWarnings( { "rawtypes", "unchecked" } )
    public Object getAdapter( final Class adapter )
    {
        return Platform.getAdapterManager().loadAdapter( this, adapter.getName() );
    }

    public int compareTo( final Object obj )
    {
        if( obj == this )
        {
            return 0;
        }

        final IProjectFacetVersion fv = (IProjectFacetVersion) obj;

        if( fv.getProjectFacet() != this.facet )
        {
            throw new IllegalArgumentException( "Can't compare versions of different facets" ); //$NON-NLS-1$
        }

        return Versions.compare( this.version, fv.getVersionString() );
    }

    public String toString()
    {
        return this.facet.getId() + " " + this.version; //$NON-NLS-1$
    }
}
