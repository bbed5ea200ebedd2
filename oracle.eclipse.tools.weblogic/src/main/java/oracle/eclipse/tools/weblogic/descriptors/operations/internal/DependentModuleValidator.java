/*
 * Reports an error when the entered name matches an existing workspace project on which no member
 * of the core WebLogic extension facets group is installed. A null name, or a name matching no
 * project, gives an OK status.
 */
package oracle.eclipse.tools.weblogic.descriptors.operations.internal;

import oracle.eclipse.tools.weblogic.facets.CoreWlsExtensionFacetsGroup;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.ValidationService;

public final class DependentModuleValidator

    extends ValidationService
    
{
    private static final class Resources extends NLS
    {
        static
        {
            initializeMessages( DependentModuleValidator.class.getName(), Resources.class );
        }
        
        public static String wlsExtensionsNotEnabled;
    }
    
    @Override
    protected Status compute()
    {
        final String projectName = ( (Value<?>) context( Value.class ) ).text();
        
        if( projectName != null )
        {
            // A single name resolves to a direct child of the workspace root, which is always a
            // project; a name with a path separator may resolve to a folder or file instead.
            final IResource member = ResourcesPlugin.getWorkspace().getRoot().findMember( projectName );
            // A resource that is not a project counts as no project, so such names raise no error
            // here.
            final IProject project
                = ( member instanceof IProject ? (IProject) member : null );
            
            // findInstalledMember returning null is taken to mean no member of the extension group
            // is installed on the project.
            if( project != null && CoreWlsExtensionFacetsGroup.findInstalledMember( project ) == null )
            {
                final String msg = NLS.bind( Resources.wlsExtensionsNotEnabled, projectName );
                
                return Status.createErrorStatus( msg );
            }
        }
        
        return Status.createOkStatus();
    }

}
