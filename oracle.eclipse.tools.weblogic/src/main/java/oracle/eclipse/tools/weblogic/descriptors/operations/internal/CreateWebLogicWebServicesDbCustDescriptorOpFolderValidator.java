/*
 * Validates a folder path value by resolving it to a workspace resource. It warns when that
 * resource's project lacks the "oracle.weblogic.sca" facet, then warns when the resource is not
 * inside a Java source folder. A null path, or a path that matches no existing resource, passes
 * with an OK status. Both problems are reported as warnings rather than errors.
 */
package oracle.eclipse.tools.weblogic.descriptors.operations.internal;

import oracle.eclipse.tools.util.JavaProjectUtil;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.Path;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.ValidationService;
import org.eclipse.wst.common.project.facet.core.FacetedProjectFramework;

public final class CreateWebLogicWebServicesDbCustDescriptorOpFolderValidator

    extends ValidationService
    
{
    private static final class Resources extends NLS
    {
        static
        {
            initializeMessages( CreateWebLogicWebServicesDbCustDescriptorOpFolderValidator.class.getName(), 
                                Resources.class );
        }
        
        public static String facetNotPresent;
        public static String invalidFolder;
    }
    
    @Override
    protected Status compute()
    {
        final Value<?> value = context( Value.class );
        final Path path = (Path) value.content();
        
        if( path != null )
        {
            // findMember resolves the path against the workspace root and yields null when nothing
            // exists there, in which case validation passes.
            final IResource resource = ResourcesPlugin.getWorkspace().getRoot().findMember( path.toPortableString() );
            
            if( resource != null )
            {
                final IProject project = resource.getProject();
                
                try
                {
                    // The facet check comes first, so a project without the facet reports only
                    // that warning, never the source folder one.
                    if( ! FacetedProjectFramework.hasProjectFacet( project, "oracle.weblogic.sca" ) )
                    {
                        final String msg = NLS.bind( Resources.facetNotPresent, project.getName() );

                        return Status.createWarningStatus( msg );
                    }
                }
                catch( CoreException e )
                {
                    // A CoreException from the facet lookup is logged and validation continues to
                    // the source folder check instead of failing.
                    WlsCorePlugin.logException( e );
                }
                
                if( ! JavaProjectUtil.isResourceInsideSourceFolder( resource ) )
                {
                    final String msg = NLS.bind( Resources.invalidFolder, path.toPortableString() );

                    return Status.createWarningStatus( msg );
                }
            }
        }
        
        return Status.createOkStatus();
    }
    
}
