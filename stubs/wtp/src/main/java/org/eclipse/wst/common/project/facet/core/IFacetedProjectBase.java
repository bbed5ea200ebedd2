/* Stand-in for Eclipse WTP (org.eclipse.wst.common.project.facet.core): what a faceted project and its working copy share. */
package org.eclipse.wst.common.project.facet.core;

import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;

public interface IFacetedProjectBase
{
    IProject getProject();
    Set<IProjectFacetVersion> getProjectFacets();
    IProjectFacetVersion getProjectFacetVersion( IProjectFacet f );
    IProjectFacetVersion getInstalledVersion( IProjectFacet f );
    boolean hasProjectFacet( IProjectFacet f );
    boolean hasProjectFacet( IProjectFacetVersion fv );
    Set<IProjectFacet> getFixedProjectFacets();
    boolean isFixedProjectFacet( IProjectFacet f );
    Set<IRuntime> getTargetedRuntimes();
    IRuntime getPrimaryRuntime();
    boolean isTargeted( IRuntime r );
    boolean isTargetable( IRuntime r );
}
