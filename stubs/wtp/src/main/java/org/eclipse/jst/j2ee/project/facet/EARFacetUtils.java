/* Stand-in for Eclipse WTP (org.eclipse.jst.j2ee.project.facet): the EAR facet. */
package org.eclipse.jst.j2ee.project.facet;

import org.eclipse.wst.common.project.facet.core.IProjectFacet;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;

public final class EARFacetUtils
{
    public static final IProjectFacet EAR_FACET = ProjectFacetsManager.getProjectFacet( "jst.ear" ); //$NON-NLS-1$

    private EARFacetUtils()
    {
    }
}
