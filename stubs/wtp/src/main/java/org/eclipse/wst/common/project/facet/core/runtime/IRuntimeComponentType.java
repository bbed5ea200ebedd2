/* Stand-in for Eclipse WTP (org.eclipse.wst.common.project.facet.core.runtime): a runtime component type from the runtimes extension point. */
package org.eclipse.wst.common.project.facet.core.runtime;

import java.util.Set;

public interface IRuntimeComponentType
{
    String getId();
    String getPluginId();
    Set<IRuntimeComponentVersion> getVersions();
    boolean hasVersion( String version );
    IRuntimeComponentVersion getVersion( String version );
    IRuntimeComponentVersion getLatestVersion();
}
