/* Stand-in for Eclipse WTP (org.eclipse.wst.common.project.facet.core): a project facet read from the facets extension point. */
package org.eclipse.wst.common.project.facet.core;

import java.util.Set;

import org.eclipse.core.runtime.CoreException;

public interface IProjectFacet
{
    String getId();
    String getLabel();
    String getDescription();
    String getPluginId();
    Set<IProjectFacetVersion> getVersions();
    Set<IProjectFacetVersion> getVersions( String expr ) throws CoreException;
    IProjectFacetVersion getVersion( String version );
    boolean hasVersion( String version );
    IProjectFacetVersion getLatestVersion() throws CoreException;
    IProjectFacetVersion getDefaultVersion();
}
