/*
 * Identifies the WebLogic EJBGen facet and tests a project for particular versions of it. Unlike
 * the other facet classes, its versions are kept as plain strings. The version checks read the
 * project's facet metadata through FacetedProjectMetadata and match the facet id and version text
 * exactly, instead of asking the facet registry.
 */
package oracle.eclipse.tools.weblogic.facets;

import oracle.eclipse.tools.common.util.logging.LoggingService;
import oracle.eclipse.tools.common.util.wtp.FacetedProjectMetadata;
import oracle.eclipse.tools.common.util.wtp.WtpProjectUtil;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.wst.common.project.facet.core.IProjectFacet;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;

public final class WlsEjbGenFacet 
{
    public static final String ID = "wlw.ejb";
    
    public static final String VERSION_2_1 = "2.1";
    public static final String VERSION_9_2 = "9.2";
    public static final String VERSION_10_0 = "10.0";
    public static final String VERSION_10_3 = "10.3";
    public static final String VERSION_10_3_1 = "10.3.1";
    
    /**
     * Only isInstalled uses the registry facet; the version checks below compare the ID string
     * instead.
     */
    public static final IProjectFacet FACET = ProjectFacetsManager.getProjectFacet( ID );


    public static boolean isInstalled( final IProject project )
    {
        return WtpProjectUtil.hasProjectFacet( project, FACET );
    }
    
    
    public static boolean is21Installed( final IProject project )
    {
        return hasVersion( project, VERSION_2_1 );
    }
    
    
    public static boolean is92Installed( final IProject project )
    {
        return hasVersion( project, VERSION_9_2 );
    }
    
    
    public static boolean is10Installed( final IProject project )
    {
        return hasVersion( project, VERSION_10_0 );
    }
    
    
    public static boolean is10_3Installed( final IProject project )
    {
        return hasVersion( project, VERSION_10_3 );
    }
    
    
    /**
     * Returns false if the project has no facet metadata or if reading the metadata throws a
     * CoreException, which is logged. Otherwise it returns true as soon as one installed facet
     * matches.
     */
    private static boolean hasVersion( final IProject project, final String version )
    {
        if( ! FacetedProjectMetadata.isFacetedProject( project ) )
        {
            return false;
        }
        
        final FacetedProjectMetadata md;
        
        try
        {
            md = new FacetedProjectMetadata( project );
        }
        catch( CoreException ce )
        {
            LoggingService.logException( "oracle.eclipse.tools.weblogic", ce );
            return false;
        }

        for( FacetedProjectMetadata.InstalledFacet ifacet : md.getInstalledFacets() )
        {
            if( checkFacetVersion( ifacet, version ) )
            {
                return true;
            }
        }

        return false;
    }
    
    
    public static boolean checkFacetVersion( final FacetedProjectMetadata.InstalledFacet ifacet,
                                             final String version )
    {
        // Both the id and the version must match as exact strings. An installed wlw.ejb at 10.3
        // passes for 10.3 but not for 10.0 or 10.3.1, and a facet with any other id never passes.
        return ( ifacet.getFacetId().equals( ID ) && ifacet.getVersion().equals( version ) );
    }
    
}
