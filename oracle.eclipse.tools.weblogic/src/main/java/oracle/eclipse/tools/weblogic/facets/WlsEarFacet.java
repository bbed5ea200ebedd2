/*
 * Holds the WebLogic EAR facet and its known versions, all resolved from the facet registry when
 * the class loads. It answers whether a project has the facet and which version is installed.
 * isInstalled relies on a shared WTP helper, while getInstalledVersion asks the faceted project
 * directly.
 */
package oracle.eclipse.tools.weblogic.facets;

import oracle.eclipse.tools.common.util.logging.LoggingService;
import oracle.eclipse.tools.common.util.wtp.WtpProjectUtil;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.IProjectFacet;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;

public final class WlsEarFacet
{
    public static final String ID = "wls.ear";
    /**
     * Resolved once at class load, and each VERSION constant below is read from it. A project's
     * installed version can therefore be compared with these constants.
     */
    public static final IProjectFacet FACET = ProjectFacetsManager.getProjectFacet( ID );

    public static final IProjectFacetVersion VERSION_9_2
        = FACET.getVersion( "9.2" );

    public static final IProjectFacetVersion VERSION_10_0
        = FACET.getVersion( "10.0" );

    public static final IProjectFacetVersion VERSION_10_3
        = FACET.getVersion( "10.3" );

    public static final IProjectFacetVersion VERSION_10_3_1
        = FACET.getVersion( "10.3.1" );

    public static final IProjectFacetVersion VERSION_10_3_2
        = FACET.getVersion( "10.3.2" );

    public static final IProjectFacetVersion VERSION_10_3_3
        = FACET.getVersion( "10.3.3" );

    public static final IProjectFacetVersion VERSION_10_3_4
        = FACET.getVersion( "10.3.4" );

    public static final IProjectFacetVersion VERSION_10_3_5
        = FACET.getVersion( "10.3.5" );

    public static final IProjectFacetVersion VERSION_10_3_6
        = FACET.getVersion( "10.3.6" );

    public static final IProjectFacetVersion VERSION_12_1_1
        = FACET.getVersion( "12.1.1" );

    public static final IProjectFacetVersion VERSION_12_1_2
        = FACET.getVersion( "12.1.2" );

    public static final IProjectFacetVersion VERSION_12_1_3
    = FACET.getVersion( "12.1.3" );

    public static final IProjectFacetVersion VERSION_12_2_1
        = FACET.getVersion( "12.2.1" );

    
    public static boolean isInstalled( final IProject project )
    {
        return WtpProjectUtil.hasProjectFacet( project, FACET );
    }
    
    
    /**
     * Returns null in three cases: the project is not faceted, the EAR facet is not installed, or
     * creating the faceted project throws a CoreException. The exception is logged under the
     * plugin id string before null is returned.
     */
    public static IProjectFacetVersion getInstalledVersion( final IProject project )
    {
        try
        {
            final IFacetedProject fproj = ProjectFacetsManager.create( project );
            
            if( fproj == null )
            {
                return null;
            }
            
            // Gives the installed facet version object itself, for example VERSION_12_2_1 when a
            // project carries the 12.2.1 facet, so callers can test it against the constants above
            // by identity or equality.
            return fproj.getInstalledVersion( FACET );
        }
        catch( CoreException e )
        {
            LoggingService.logException( "oracle.eclipse.tools.weblogic", e );
            return null;
        }
    }
    
}
