/*
 * Turns a facet runtime, a server-core runtime, a faceted project or a plain project into an
 * IWlsDeployRuntime. Each overload converts its input one step and passes it to the next, until
 * the facet-runtime overload asks the runtime for an adapter and initializes it. A null input at
 * any step gives null, and so do failures, which are logged instead of thrown.
 */
package oracle.eclipse.tools.weblogic.server;

import oracle.eclipse.tools.common.util.logging.LoggingService;
import oracle.eclipse.tools.common.wtp.core.RuntimeBridgeUtil;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;

public final class WlsDeployRuntimeFactory 
{

    public static IWlsDeployRuntime create( final IRuntime runtime)
    {
        if (runtime!=null) {
            try
            {
                // If no adapter is returned, the init call below throws NullPointerException,
                // which the catch logs at debug level before null is returned.
                IWlsDeployRuntime wlsDeployRuntime= runtime.getAdapter( IWlsDeployRuntime.class );
                // The adapter receives the runtime it came from before it is returned.
                wlsDeployRuntime.init(runtime);
                return wlsDeployRuntime;

            }
            catch( Exception e )
            {
                LoggingService.logDebug("oracle.eclipse.tools.weblogic", "Error creating WlsDeployRuntime: " + //$NON-NLS-1$ //$NON-NLS-2$
                                e.toString() );
            }
        }
        return null;
    }


    public static IWlsDeployRuntime create( org.eclipse.wst.server.core.IRuntime runtime )
    {
        if (runtime!=null) {
            // Converts the server-core runtime into the facet runtime type that the first overload
            // accepts.
            return create( RuntimeBridgeUtil.bridge( runtime ) );
        }
        return null;
    }

    /**
     * Convenience API
     * 
     * @param facetedProject
     */
    public static IWlsDeployRuntime create( final IFacetedProject facetedProject )
    {
        if (facetedProject != null)
        {
            // Only the primary runtime is used; if there is none, null reaches the first overload
            // and null comes back.
            return create( facetedProject.getPrimaryRuntime() );
        }
        return null;
    }

    /**
     * Convenience API
     * 
     * @param project
     */
    public static IWlsDeployRuntime create( final IProject project )
    {
        if ( project != null )
        {
            try
            {
                // A CoreException from reading the project's facets is logged through the plug-in,
                // and the method then returns null.
                return create( ProjectFacetsManager.create( project ) );
            }
            catch( CoreException e )
            {
                WlsCorePlugin.logException( e );
            }
        }
        return null;
    }

}
