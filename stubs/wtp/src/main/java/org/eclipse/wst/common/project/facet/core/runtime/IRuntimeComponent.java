/* Stand-in for Eclipse WTP (org.eclipse.wst.common.project.facet.core.runtime): a component of a facet runtime (a type, a version and properties). */
package org.eclipse.wst.common.project.facet.core.runtime;

import java.util.Map;

import org.eclipse.core.runtime.IAdaptable;

public interface IRuntimeComponent extends IAdaptable
{
    IRuntime getRuntime();
    IRuntimeComponentType getRuntimeComponentType();
    IRuntimeComponentVersion getRuntimeComponentVersion();
    Map<String, String> getProperties();
    String getProperty( String name );
}
