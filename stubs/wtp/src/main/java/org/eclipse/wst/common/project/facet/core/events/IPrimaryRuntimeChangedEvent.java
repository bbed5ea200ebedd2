/* Stand-in for Eclipse WTP (org.eclipse.wst.common.project.facet.core.events): the primary runtime of a project changed. */
package org.eclipse.wst.common.project.facet.core.events;

import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;

public interface IPrimaryRuntimeChangedEvent extends IFacetedProjectEvent
{
    IRuntime getOldPrimaryRuntime();
    IRuntime getNewPrimaryRuntime();
}
