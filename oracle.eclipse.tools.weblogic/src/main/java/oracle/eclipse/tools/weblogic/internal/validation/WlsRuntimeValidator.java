/*
 * Checks each runtime a faceted project targets and, for a WebLogic runtime component whose
 * configured home directory fails the WebLogic home check, puts an error marker on the project.
 * Runtimes with no WebLogic component are skipped, as are those whose home path is empty. The
 * marker text is taken from a message bundle loaded by the nested NLS class and names the runtime.
 */
package oracle.eclipse.tools.weblogic.internal.validation;

import java.io.File;
import java.util.Iterator;

import oracle.eclipse.tools.weblogic.WlsRuntimeUtil;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.osgi.util.NLS;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.IFacetedProjectValidator;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponent;

public final class WlsRuntimeValidator implements IFacetedProjectValidator 
{
    /**
     * Marker type id passed to createErrorMarker, so these markers can be found or cleared by
     * type.
     */
    private static final String INVALID_RUNTIME_LOCATION_MARKER
        = "oracle.eclipse.tools.weblogic.invalidRuntimeLocation";
    
    /**
     * Marker attribute key under which the offending runtime's name is stored.
     */
    private static final String ATTR_RUNTIME = "runtime";
    
    public void 
    validate( final IFacetedProject fproj ) 
        throws CoreException
    {
        // The targeted-runtimes collection is walked with a raw iterator, so each element is cast
        // to IRuntime.
        for( final Iterator itr = fproj.getTargetedRuntimes().iterator(); 
             itr.hasNext(); )
        {
            final IRuntime runtime = (IRuntime) itr.next();
            final IRuntimeComponent rc = WlsRuntimeUtil.getWlsRuntimeComponent( runtime );
            
            if( rc != null )
            {
                rc.getRuntimeComponentVersion();
                
                final File wlhome = WlsRuntimeUtil.getWlsRuntimePath( rc );
                
                // An empty path is treated as "not configured" rather than invalid, so it raises
                // no marker; only a non-empty path that fails the check falls through.
                if( wlhome.getPath().length() == 0 || WlsRuntimeUtil.isValidWebLogicHome( wlhome ) )
                {
                    continue;
                }
                
                final String msg = NLS.bind( Resources.invalidRuntimeLocation, runtime.getName() );
                final IMarker marker = fproj.createErrorMarker( INVALID_RUNTIME_LOCATION_MARKER, msg );
                // Storing the runtime name on the marker lets later code tell which runtime the
                // error concerns without parsing the message.
                marker.setAttribute( ATTR_RUNTIME, runtime.getName() );
            }
        }
    }
    
    private static final class Resources extends NLS
    {
        public static String invalidRuntimeLocation;
        
        static
        {
            // Loads the bundle whose base name is the outer class's full name and assigns each
            // public static String field from the key of the same name.
            initializeMessages( WlsRuntimeValidator.class.getName(), Resources.class );
        }
    }

}
