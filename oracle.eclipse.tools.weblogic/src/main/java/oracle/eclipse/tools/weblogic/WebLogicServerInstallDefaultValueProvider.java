/*
 * Computes a default value from the element's project: the name of that project's primary facet
 * runtime, but only when WlsRuntimeUtil.getWlsRuntimeComponent finds a component in that runtime;
 * in every other case there is no default.
 */
package oracle.eclipse.tools.weblogic;

import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.sapphire.DefaultValueService;
import org.eclipse.sapphire.Element;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;

public class WebLogicServerInstallDefaultValueProvider extends DefaultValueService
{

    @Override
    protected String compute()
    {
        // When the context element does not adapt to a project, no default is computed.
        final IProject project = context( Element.class ).adapt( IProject.class ); 
        
        if( project != null )
        {
            IFacetedProject fproj = null;
    
            try
            {
                fproj = ProjectFacetsManager.create( project );
            }
            catch( final CoreException e )
            {
                // The failure is logged rather than thrown, so fproj stays null and compute
                // returns null.
                WlsCorePlugin.logException( e );
            }
    
            if( fproj != null )
            {
                final IRuntime runtime = fproj.getPrimaryRuntime();
                
                if( WlsRuntimeUtil.getWlsRuntimeComponent( runtime ) != null )
                {
                    return runtime.getName();
                }
            }
        }
        
        return null;
    }

}
