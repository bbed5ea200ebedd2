/* Stand-in for Eclipse WTP (org.eclipse.wst.common.project.facet.core): an action (install, uninstall, version change) declared for facet versions. */
package org.eclipse.wst.common.project.facet.core;

import java.util.Set;

import org.eclipse.core.runtime.CoreException;

public interface IActionDefinition
{
    String getId();
    IProjectFacet getProjectFacet();
    Set<IProjectFacetVersion> getProjectFacetVersions();
    IFacetedProject.Action.Type getActionType();
    Object createConfigObject() throws CoreException;
    Object createConfigObject( IProjectFacetVersion fv, String pjname ) throws CoreException;
}
