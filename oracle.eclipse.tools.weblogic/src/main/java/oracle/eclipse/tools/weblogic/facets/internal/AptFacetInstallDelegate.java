/*
 * Facet install step that turns on annotation processing for a Java project, sends generated
 * sources to the .apt_src folder, and links that folder into the module's deployable content so
 * the generated classes reach the archive. Where the link goes depends on which module facet the
 * project already has.
 */
package oracle.eclipse.tools.weblogic.facets.internal;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.apt.core.util.AptConfig;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jst.j2ee.web.project.facet.WebFacetUtils;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualFolder;
import org.eclipse.wst.common.project.facet.core.IDelegate;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.IProjectFacet;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;

public final class AptFacetInstallDelegate

    implements IDelegate
    
{
    /**
     * Project-relative folder name, used both as the APT generated source directory and as the
     * link source below; the two must match.
     */
    private static final String SRC_GEN_DIR = ".apt_src";
    
    private static final IProjectFacet UTILITY_FACET 
        = ProjectFacetsManager.getProjectFacet( "jst.utility" );
    
    private static final IProjectFacet EJB_FACET 
        = ProjectFacetsManager.getProjectFacet( "jst.ejb" );

    public void execute( final IProject project,
                         final IProjectFacetVersion facetVersion,
                         final Object cfg,
                         final IProgressMonitor monitor )
    
        throws CoreException
        
    {
        if( monitor != null )
        {
            monitor.beginTask( "", 1 );
        }
        
        try
        {
            final IJavaProject jproj = JavaCore.create( project );
            AptConfig.setGenSrcDir( jproj, SRC_GEN_DIR );
            AptConfig.setEnabled( jproj, true );

            final IFacetedProject fproj = ProjectFacetsManager.create( project );
            final IVirtualComponent vc = ComponentCore.createComponent( project );
            IVirtualFolder target = null;
            
            // The web facet is checked first, so a project with both web and EJB facets gets the
            // WEB-INF/classes link; any web facet version matches because only the facet of WEB_24
            // is compared.
            if( fproj.hasProjectFacet( WebFacetUtils.WEB_24.getProjectFacet() ) )
            {
                target = vc.getRootFolder().getFolder( "/WEB-INF/classes" );
            }
            else if( fproj.hasProjectFacet( UTILITY_FACET ) ||
                     fproj.hasProjectFacet( EJB_FACET ) )
            {
                target = vc.getRootFolder();
            }
            
            // Projects with none of these facets keep APT enabled but get no link.
            if( target != null )
            {
                target.createLink( new Path( SRC_GEN_DIR ), 0, null );
            }

            // The single work unit is reported only on success; done() in finally runs either way.
            if( monitor != null )
            {
                monitor.worked( 1 );
            }
        }
        finally
        {
            if( monitor != null )
            {
                monitor.done();
            }
        }
    }

}
