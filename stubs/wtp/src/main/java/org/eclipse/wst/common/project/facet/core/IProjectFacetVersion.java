/* Stand-in for Eclipse WTP (org.eclipse.wst.common.project.facet.core): one version of a project facet. */
package org.eclipse.wst.common.project.facet.core;

import java.util.Set;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;

/**
 * Unlike the IProjectFacetVersion of Eclipse WTP, this stub declares no getConstraint method.
 */
@SuppressWarnings( "rawtypes" )
public interface IProjectFacetVersion extends Comparable, IAdaptable
{
    IProjectFacet getProjectFacet();
    String getVersionString();
    Set<IGroup> getGroups();
    boolean isValidFor( Set<IProjectFacet> fixed );
    boolean conflictsWith( IProjectFacetVersion fv );
    boolean supports( Set<IProjectFacetVersion> base, IFacetedProject.Action.Type type );
    Set<IActionDefinition> getActionDefinitions();
    IActionDefinition getActionDefinition( Set<IProjectFacetVersion> base, IFacetedProject.Action.Type type ) throws CoreException;
    String getPluginId();
}
