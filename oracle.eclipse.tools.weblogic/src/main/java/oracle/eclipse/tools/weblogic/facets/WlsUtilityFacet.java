/*
 * Publishes the WebLogic utility facet, its three known versions, and an installed check that
 * passes the project and FACET to WtpProjectUtil.
 */
package oracle.eclipse.tools.weblogic.facets;

import oracle.eclipse.tools.common.util.wtp.WtpProjectUtil;

import org.eclipse.core.resources.IProject;
import org.eclipse.wst.common.project.facet.core.IProjectFacet;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;

/**
 * <p>
 * Holds the WLS utility facet and its known versions.
 * </p>
 * 
 */
public final class WlsUtilityFacet {
    public static final String ID = "wls.utility"; //$NON-NLS-1$
    /**
     * Must stay above the version constants, which read FACET during the same static
     * initialization in textual order.
     */
    public static final IProjectFacet FACET = ProjectFacetsManager.getProjectFacet( ID );
    public static final IProjectFacetVersion VERSION_9_2 = FACET.getVersion("9.2"); //$NON-NLS-1$
    public static final IProjectFacetVersion VERSION_10_0 = FACET.getVersion("10.0"); //$NON-NLS-1$
    public static final IProjectFacetVersion VERSION_10_3 = FACET.getVersion("10.3"); //$NON-NLS-1$

    public static boolean isInstalled( final IProject project ) {
        return WtpProjectUtil.hasProjectFacet( project, WlsUtilityFacet.FACET );
    }
}
