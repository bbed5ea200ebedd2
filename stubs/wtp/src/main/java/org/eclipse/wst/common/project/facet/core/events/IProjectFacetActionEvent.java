/* Stand-in for Eclipse WTP (org.eclipse.wst.common.project.facet.core.events): a facet was (or is about to be) installed, uninstalled or changed. */
package org.eclipse.wst.common.project.facet.core.events;

import org.eclipse.wst.common.project.facet.core.IProjectFacet;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;

public interface IProjectFacetActionEvent extends IFacetedProjectEvent
{
    IProjectFacet getProjectFacet();
    IProjectFacetVersion getProjectFacetVersion();
    Object getActionConfig();
}
