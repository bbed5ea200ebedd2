/*
 * Undoes the EJBGen facet setup. It removes the EJBGen builder from the build spec, disables this
 * plugin's annotation factory in the project's APT factory path, and removes the validation
 * builder. Progress counts three units, one per step, and the monitor is closed in the finally
 * block even if a step throws.
 */
package oracle.eclipse.tools.weblogic.facets.internal;

import oracle.eclipse.tools.common.builder.BuilderUtils;
import oracle.eclipse.tools.util.ProgressMonitorUtil;
import oracle.eclipse.tools.weblogic.j2eelib.J2EELibraryToolsFramework;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jdt.apt.core.util.AptConfig;
import org.eclipse.jdt.apt.core.util.IFactoryPath;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.wst.common.project.facet.core.IDelegate;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;

public class WlsEjbGenFacetUninstallDelegate implements IDelegate
{
    public WlsEjbGenFacetUninstallDelegate()
    {
    }

    public void execute( IProject project, IProjectFacetVersion facetVersion, 
                         Object configObject, IProgressMonitor monitor )
        throws CoreException
    {
        ProgressMonitorUtil.beginTask( monitor, "", 3 );
        
        try
        {
            BuilderUtils.removeFromBuildSpec( project, "oracle.eclipse.tools.weblogic.EJBGenBuilder" );
            ProgressMonitorUtil.worked( monitor, 1 );

            IJavaProject jproj = JavaCore.create( project );
            // The factory path is read, edited and written back. Disabling the plugin only takes
            // effect once setFactoryPath stores the edited object.
            IFactoryPath ifp = AptConfig.getFactoryPath( jproj );
            ifp.disablePlugin( "oracle.eclipse.tools.weblogic" );
            AptConfig.setFactoryPath( jproj, ifp );
            ProgressMonitorUtil.worked( monitor, 1 );
            
            J2EELibraryToolsFramework.removeValidationBuilder( project.getProject() );
            ProgressMonitorUtil.worked( monitor, 1 );
        }
        finally
        {
            ProgressMonitorUtil.done(monitor);
        }
    }
}
