/* Stand-in for Eclipse WTP (org.eclipse.wst.common.project.facet.core.runtime): a facet runtime, bridged from a server-core runtime. */
package org.eclipse.wst.common.project.facet.core.runtime;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.wst.common.project.facet.core.IProjectFacet;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;

public interface IRuntime extends IAdaptable
{
    String getName();
    String getLocalizedName();
    Set<String> getAlternateNames();
    List<IRuntimeComponent> getRuntimeComponents();
    Map<String, String> getProperties();
    String getProperty( String name );
    boolean supports( IProjectFacetVersion fv );
    boolean supports( IProjectFacet f );
}
