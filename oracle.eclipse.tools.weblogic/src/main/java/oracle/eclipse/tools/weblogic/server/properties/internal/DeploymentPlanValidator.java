/*
 * Checks that a deployment plan path is given and, if it resolves to a workspace file, that the
 * platform content type manager recognises that file as a deployment plan. An unset path is an
 * error. A path that matches no workspace file, or whose contents cannot be described or read, is
 * accepted as OK.
 */
package oracle.eclipse.tools.weblogic.server.properties.internal;

import java.io.InputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.content.IContentDescription;
import org.eclipse.core.runtime.content.IContentTypeManager;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.Path;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.ValidationService;

public class DeploymentPlanValidator extends ValidationService
{
    @Override
    protected Status compute()
    {
        final Value<?> path = context( Value.class );
        IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();

        if ( path.content() != null )
        {
            Path wsPath = (Path) path.content();

            // A path that does not exist on disk as given is treated as relative to the workspace
            // root location. For example, plans/plan.xml becomes <root location>/plans/plan.xml.
            if ( ! wsPath.toFile().exists() )
            {
                wsPath = new Path( root.getLocation().toOSString() + '/' + wsPath.toOSString() );
            }

            // Converts the Sapphire path to a core runtime path through its portable string, then
            // asks the workspace for files at that file system location. Only the first match is
            // examined.
            IFile[] files = root.findFilesForLocation( new org.eclipse.core.runtime.Path( wsPath.toPortableString() ) );

            if ( files.length > 0 )
            {
                IFile file = files[ 0 ];
                IContentTypeManager contentTypeManager = Platform.getContentTypeManager();

                try( InputStream in = file.getContents() )
                {
                    // ALL requests every description property, and the content type is detected
                    // from both the stream and the file name.
                    IContentDescription contentDescription
                        = contentTypeManager.getDescriptionFor( in, file.getName(), IContentDescription.ALL );

                    // A null description means no content type matched, so control leaves the try
                    // block and reaches the OK return below.
                    if ( contentDescription != null )
                    {
                    	String contentTypeId = contentDescription.getContentType().getId();
                    	if (contentTypeId.equals("oracle.eclipse.tools.weblogic.descriptors.DeploymentPlan")) {
                            return Status.createOkStatus();
                    	}
                    	else {
                    		return Status.createErrorStatus( "Selected file is not a valid deployment plan." );
                    	}
                    	                   	
                    }
                }
                catch ( Exception e )
                {
                	// fall through and return OK status
                    e.printStackTrace();
                }
            }

            return Status.createOkStatus();
        }

        // Reached only when the value holds no content.
        return Status.createErrorStatus( "Deployment plan must be specified." );
    }

}
