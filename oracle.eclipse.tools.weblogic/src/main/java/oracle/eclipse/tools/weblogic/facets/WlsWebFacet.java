/*
 * Holds the WebLogic web facet, its known versions from 9.2 to 12.2.1, and the weblogic.xml file
 * name and WEB-INF-relative path, with helpers that test for the facet and read its installed
 * version.
 */
package oracle.eclipse.tools.weblogic.facets;

import java.io.File;

import oracle.eclipse.tools.common.util.logging.LoggingService;
import oracle.eclipse.tools.common.util.wtp.WtpProjectUtil;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.IProjectFacet;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;

/**
 * <p>
 * Holds the WLS web facet and its known versions.
 * </p>
 * 
 */
public final class WlsWebFacet  {
    public static final String ID = "wls.web"; //$NON-NLS-1$
    /**
     * Declared before the version constants because their initializers call FACET.getVersion in
     * textual order.
     */
    public static final IProjectFacet FACET = ProjectFacetsManager.getProjectFacet( ID );
    public static final IProjectFacetVersion VERSION_9_2 = FACET.getVersion("9.2"); //$NON-NLS-1$
    public static final IProjectFacetVersion VERSION_10_0 = FACET.getVersion("10.0"); //$NON-NLS-1$
    public static final IProjectFacetVersion VERSION_10_3 = FACET.getVersion("10.3"); //$NON-NLS-1$
    public static final IProjectFacetVersion VERSION_10_3_1 = FACET.getVersion("10.3.1"); //$NON-NLS-1$
    public static final IProjectFacetVersion VERSION_10_3_2 = FACET.getVersion("10.3.2"); //$NON-NLS-1$
    public static final IProjectFacetVersion VERSION_10_3_3 = FACET.getVersion("10.3.3"); //$NON-NLS-1$
    public static final IProjectFacetVersion VERSION_10_3_4 = FACET.getVersion("10.3.4"); //$NON-NLS-1$
    public static final IProjectFacetVersion VERSION_10_3_5 = FACET.getVersion("10.3.5"); //$NON-NLS-1$
    public static final IProjectFacetVersion VERSION_10_3_6 = FACET.getVersion("10.3.6"); //$NON-NLS-1$
    public static final IProjectFacetVersion VERSION_12_1_1 = FACET.getVersion("12.1.1"); //$NON-NLS-1$
    public static final IProjectFacetVersion VERSION_12_1_2 = FACET.getVersion( "12.1.2" ); //$NON-NLS-1$
    public static final IProjectFacetVersion VERSION_12_1_3 = FACET.getVersion( "12.1.3" ); //$NON-NLS-1$
    public static final IProjectFacetVersion VERSION_12_2_1 = FACET.getVersion( "12.2.1" ); //$NON-NLS-1$
	public static final String WEBLOGIC_XML_FILE_NAME = "weblogic.xml";
	/**
	 * Joined with File.separator, so it matches platform file system paths: WEB-INF/weblogic.xml
	 * on Unix-like systems, WEB-INF\weblogic.xml on Windows.
	 */
	public static final String WEBLOGIC_XML_REL_PATH = "WEB-INF" + File.separator + WEBLOGIC_XML_FILE_NAME;
    
    public static boolean isInstalled( final IProject project ) {
        return WtpProjectUtil.hasProjectFacet( project, WlsWebFacet.FACET );
    }
    
    /**
     * Returns null when the project is not faceted, when ProjectFacetsManager.create throws (the
     * exception is logged), or when the web facet is not installed.
     */
    public static IProjectFacetVersion getInstalledVersion(final IProject project) {
    	try {
    	    final IFacetedProject fproj = ProjectFacetsManager.create(project);
    	    if (fproj == null) {
    	    	// not a faceted project
    	        return null;
    	    }
    	    return fproj.getInstalledVersion(WlsWebFacet.FACET);
    	}
    	catch (CoreException e) {
    	    LoggingService.logException( "oracle.eclipse.tools.weblogic", e ); //$NON-NLS-1$
    	    return null;
    	}
	}
    
    /**
     * Returns true for every project; the argument is not read.
     */
    public static boolean getJ2EELibrariesUsagePreference(IProject project)
    {
        return true;
    }
}
