/*
 * Validates the folder chosen for a new JMS module, with rules that depend on the operation's
 * association method. As a system module reference, a folder inside the project's content folder
 * only draws a warning. For packaging within an EAR, the folder must belong to an EAR project that
 * has the WebLogic EAR facet, lie inside its content folder, and lie outside APP-INF. A listener
 * attached at initialization re-runs validation whenever the association method changes, because
 * compute reads that property. Paths that do not resolve to an existing workspace container pass
 * as OK.
 */
package oracle.eclipse.tools.weblogic.descriptors.operations.internal;

import oracle.eclipse.tools.common.util.wtp.WtpProjectUtil;
import oracle.eclipse.tools.weblogic.descriptors.operations.ICreateWebLogicJmsConfigOp;
import oracle.eclipse.tools.weblogic.descriptors.operations.WebLogicJmsConfigAssociationMethod;
import oracle.eclipse.tools.weblogic.facets.WlsEarFacet;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.PropertyContentEvent;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.Path;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.ValidationService;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualFolder;

public final class CreateWebLogicJmsConfigOpFolderValidator extends ValidationService 
{
    @Override
    protected void initValidationService()
    {
        final ICreateWebLogicJmsConfigOp op = context( ICreateWebLogicJmsConfigOp.class );

        // Without this listener, a changed association method would leave the folder's status
        // computed under the old method.
        op.getAssociationMethod().attach
        (
            new FilteredListener<PropertyContentEvent>()
            {
                @Override
                protected void handleTypedEvent( final PropertyContentEvent event )
                {
                    refresh();
                }
            }
        );
    }
    
    @Override
    protected Status compute()
    {
        final Value<?> value = context( Value.class );
        // A null folder path is treated as OK.
        final Path path = (Path) value.content();
        
        if( path != null )
        {
            final ICreateWebLogicJmsConfigOp operation = value.element().nearest( ICreateWebLogicJmsConfigOp.class );
            final WebLogicJmsConfigAssociationMethod method = operation.getAssociationMethod().content();
            
            // The path is resolved against the workspace root. A missing member or a file rather
            // than a folder skips all checks.
            final IResource resource = ResourcesPlugin.getWorkspace().getRoot().findMember( path.toPortableString() );
            
            if( resource != null && resource instanceof IContainer )
            {
                final IProject project = resource.getProject();
                
                // A system module stays outside the EAR, so placing it in deployed content is
                // discouraged only with a warning rather than blocked.
                if( method == WebLogicJmsConfigAssociationMethod.REFERENCE_AS_SYSTEM_MODULE )
                {
                    final IVirtualComponent vc = ComponentCore.createComponent( project );
                    
                    if( isWithinContentFolder( vc, path ) )
                    {
                        return Status.createWarningStatus( Resources.shouldNotPlaceInContentFolder );
                    }
                }
                else if( method == WebLogicJmsConfigAssociationMethod.PACKAGE_WITHIN_EAR )
                {
                    IVirtualComponent vc = null;

                    // A component is only created for EAR projects, so vc stays null for any other
                    // project type and triggers the error below.
                    if( WtpProjectUtil.isEarProject( project ) )
                    {
                        vc = ComponentCore.createComponent( project );
                    }

                    if( vc == null )
                    {
                        final String msg = NLS.bind( Resources.projectNotAnEar, project.getName() );
                        return Status.createErrorStatus( msg );
                    }

                    if( ! WlsEarFacet.isInstalled( project ) )
                    {
                        final String msg = NLS.bind( Resources.projectWithoutWlsEarExtensions, project.getName() );
                        return Status.createErrorStatus( msg );
                    }

                    // The checks run in order and the first failure wins: EAR project, then the
                    // WebLogic EAR facet, then the content folder, then APP-INF.
                    if( ! isWithinContentFolder( vc, path ) )
                    {
                        return Status.createErrorStatus( Resources.notInEarContentFolder );
                    }
                    
                    if( isWithinAppInfFolder( vc, path ) )
                    {
                        return Status.createErrorStatus( Resources.inEarAppInfFolder );
                    }
                }
            }
        }
        
        return Status.createOkStatus();
    }
    
    /**
     * True when the full workspace path of any underlying folder of the component root is a prefix
     * of the path. For example, /app/EarContent is a prefix of /app/EarContent/jms. A null
     * component gives false.
     */
    private static boolean isWithinContentFolder( final IVirtualComponent vc, final Path path )
    {
        if( vc != null )
        {
            final org.eclipse.core.runtime.Path p = new org.eclipse.core.runtime.Path( path.toPortableString() );
            
            for( IContainer folder : vc.getRootFolder().getUnderlyingFolders() )
            {
                if( folder.getFullPath().isPrefixOf( p ) )
                {
                    return true;
                }
            }
            
            return false;
        }
        else
        {
            return false;
        }
    }
    
    private static boolean isWithinAppInfFolder( final IVirtualComponent vc, final Path path )
    {
        if( vc != null )
        {
            final org.eclipse.core.runtime.Path p = new org.eclipse.core.runtime.Path( path.toPortableString() );
            // Looks up APP-INF under the virtual root, then applies the same prefix test as
            // isWithinContentFolder to its underlying folders.
            final IVirtualFolder appinf = vc.getRootFolder().getFolder( "APP-INF" );
            
            for( IContainer folder : appinf.getUnderlyingFolders() )
            {
                if( folder.getFullPath().isPrefixOf( p ) )
                {
                    return true;
                }
            }
            
            return false;
        }
        else
        {
            return false;
        }
    }

    /**
     * Messages for the statuses above, loaded by NLS from the properties bundle named after the
     * enclosing validator class.
     */
    private static final class Resources extends NLS
    {
        public static String projectNotAnEar;
        public static String projectWithoutWlsEarExtensions;
        public static String notInEarContentFolder;
        public static String shouldNotPlaceInContentFolder;
        public static String inEarAppInfFolder;
        
        static
        {
            initializeMessages( CreateWebLogicJmsConfigOpFolderValidator.class.getName(), Resources.class );
        }
    }
    
}
