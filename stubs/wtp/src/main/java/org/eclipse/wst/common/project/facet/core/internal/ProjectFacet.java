/* Stand-in for Eclipse WTP (org.eclipse.wst.common.project.facet.core): a project facet as declared in plugin.xml. */
package org.eclipse.wst.common.project.facet.core.internal;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.wst.common.project.facet.core.IProjectFacet;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;

public final class ProjectFacet implements IProjectFacet
{
    final String id;
    String label;
    String description;
    String pluginId;
    String defaultVersion;
    final Map<String, ProjectFacetVersion> versions = new TreeMap<>( Versions::compare );

    ProjectFacet( final String id )
    {
        this.id = id;
    }

    public String getId()
    {
        return this.id;
    }

    public String getLabel()
    {
        return this.label != null ? this.label : this.id;
    }

    public String getDescription()
    {
        return this.description != null ? this.description : ""; //$NON-NLS-1$
    }

    public String getPluginId()
    {
        return this.pluginId;
    }

    public Set<IProjectFacetVersion> getVersions()
    {
        return Collections.unmodifiableSet( new LinkedHashSet<IProjectFacetVersion>( this.versions.values() ) );
    }

    public Set<IProjectFacetVersion> getVersions( final String expr ) throws CoreException
    {
        final Set<IProjectFacetVersion> res = new LinkedHashSet<>();

        for( ProjectFacetVersion fv : this.versions.values() )
        {
            if( Versions.matches( expr, fv.getVersionString() ) )
            {
                res.add( fv );
            }
        }

        return res;
    }

    public IProjectFacetVersion getVersion( final String version )
    {
        final ProjectFacetVersion fv = version == null ? null : this.versions.get( version );

        if( fv == null || !fv.getVersionString().equals( version ) )
        {
            throw new IllegalArgumentException( "Project facet " + this.id + " has no version " + version ); //$NON-NLS-1$ //$NON-NLS-2$
        }

        return fv;
    }

    public boolean hasVersion( final String version )
    {
        final ProjectFacetVersion fv = version == null ? null : this.versions.get( version );
        return fv != null && fv.getVersionString().equals( version );
    }

    public IProjectFacetVersion getLatestVersion() throws CoreException
    {
        if( this.versions.isEmpty() )
        {
            throw new CoreException( new Status( IStatus.ERROR, FacetCore.PLUGIN_ID, "Project facet " + this.id + " has no versions" ) ); //$NON-NLS-1$ //$NON-NLS-2$
        }

        return ( (TreeMap<String, ProjectFacetVersion>) this.versions ).lastEntry().getValue();
    }

    public IProjectFacetVersion getDefaultVersion()
    {
        if( this.defaultVersion != null && hasVersion( this.defaultVersion ) )
        {
            return getVersion( this.defaultVersion );
        }

        return this.versions.isEmpty() ? null : ( (TreeMap<String, ProjectFacetVersion>) this.versions ).lastEntry().getValue();
    }

    public String toString()
    {
        return this.id;
    }
}
