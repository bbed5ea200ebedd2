/* Stand-in for Eclipse WTP (org.eclipse.wst.common.project.facet.core.events): receives faceted-project events. */
package org.eclipse.wst.common.project.facet.core.events;

public interface IFacetedProjectListener
{
    void handleEvent( IFacetedProjectEvent event );
}
