/*
 * Validates the folder of a create-file operation, requiring its first segment to name an
 * accessible workspace project. When WebLogic versions are detected for that project, the lowest
 * one must be at least 9.2. A null or empty path passes.
 */
package oracle.eclipse.tools.weblogic.descriptors.operations.internal;

import java.util.SortedSet;

import oracle.eclipse.tools.weblogic.WebLogicServerVersion;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.annotations.ModelPropertyValidator;

public final class CreateFileOpFolderValidator extends ModelPropertyValidator<Value<IPath>>
{
    @Override
    public IStatus validate( Value<IPath> value )
    {
        IPath path = value.getContent();
        
        if( path != null && path.segmentCount() > 0 )
        {
            String projectName = path.segment( 0 );

            // The first path segment is looked up as a direct child of the workspace root.
            IResource resource = ResourcesPlugin.getWorkspace().getRoot().findMember( projectName );

            // A missing member, a non-project resource or a closed project all produce the same
            // error.
            if( resource == null || ! ( resource instanceof IProject ) || ! resource.isAccessible() )
            {
                String msg = NLS.bind( Resources.projectDoesNotExist, projectName );
                
                return createErrorStatus( msg );
            }
            
            // check the project version
            
            SortedSet<WebLogicServerVersion> versions = WebLogicServerVersion.detectAll( resource.getProject() );
            
            // When no versions are detected, no version check is applied.
            if( ! versions.isEmpty() )
            {
                // first() gives the lowest element in the sorted set's ordering, so checking it
                // alone covers every detected version.
                WebLogicServerVersion lowest = versions.first();
                
                if( lowest.compareTo( WebLogicServerVersion.VERSION_9_2 ) < 0 )
                {
                    return createErrorStatus( Resources.onlyFor92OrNewer );
                }
            }
        }

        return Status.OK_STATUS;
    }
    
    private static final class Resources extends NLS
    {
        public static String projectDoesNotExist;
        public static String onlyFor92OrNewer;
        
        static 
        {
            initializeMessages( CreateFileOpFolderValidator.class.getName(), Resources.class );
        }
    }
    
}
