/* Stand-in for Eclipse WTP (org.eclipse.wst.common.project.facet.core.runtime): one version of a runtime component type. */
package org.eclipse.wst.common.project.facet.core.runtime;

@SuppressWarnings( "rawtypes" )
public interface IRuntimeComponentVersion extends Comparable
{
    IRuntimeComponentType getRuntimeComponentType();
    String getVersionString();
}
