/* Stand-in for Eclipse WTP (org.eclipse.jst.j2ee.web.project.facet): the web facet and its versions. */
package org.eclipse.jst.j2ee.web.project.facet;

import org.eclipse.wst.common.project.facet.core.IProjectFacet;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;

public final class WebFacetUtils
{
    public static final IProjectFacet WEB_FACET = ProjectFacetsManager.getProjectFacet( "jst.web" ); //$NON-NLS-1$
    public static final IProjectFacetVersion WEB_24 = WEB_FACET.getVersion( "2.4" ); //$NON-NLS-1$

    private WebFacetUtils()
    {
    }
}
