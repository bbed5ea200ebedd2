/* Stand-in for Eclipse WTP (org.eclipse.wst.common.project.facet.core.events): an event on a faceted project. */
package org.eclipse.wst.common.project.facet.core.events;

import org.eclipse.wst.common.project.facet.core.IFacetedProject;

public interface IFacetedProjectEvent
{
    enum Type
    {
        PROJECT_MODIFIED,
        PRE_INSTALL,
        POST_INSTALL,
        PRE_UNINSTALL,
        POST_UNINSTALL,
        PRE_VERSION_CHANGE,
        POST_VERSION_CHANGE,
        FIXED_FACETS_CHANGED,
        TARGETED_RUNTIMES_CHANGED,
        PRIMARY_RUNTIME_CHANGED
    }

    Type getType();
    IFacetedProject getProject();
}
