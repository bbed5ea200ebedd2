/* Stand-in for Eclipse WTP (org.eclipse.jst.common.project.facet.core): gives the classpath entries a runtime component contributes for a facet (an adapter of the component). */
package org.eclipse.jst.common.project.facet.core;

import java.util.List;

import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;

@SuppressWarnings( "rawtypes" )
public interface IClasspathProvider
{
    /** A list of IClasspathEntry, or null. */
    List getClasspathEntries( IProjectFacetVersion fv );
}
