/*
 * Defaults the dependent module to the first segment of the operation's folder path. For example,
 * "myWeb/WebContent/WEB-INF" gives "myWeb". When the folder is empty it gives null.
 */
package oracle.eclipse.tools.weblogic.descriptors.operations.internal;

import org.eclipse.sapphire.DefaultValueService;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.PropertyContentEvent;
import org.eclipse.sapphire.modeling.Path;
import org.eclipse.sapphire.workspace.CreateWorkspaceFileOp;

public final class DependentModuleDefaultValueProvider
    
    extends DefaultValueService
    
{
    protected void initDefaultValueService()
    {
        final CreateWorkspaceFileOp op 
            = context( CreateWorkspaceFileOp.class );
        
        // Listening to the folder property makes refresh recompute the default whenever the folder
        // changes.
        op.getFolder().attach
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
    protected String compute()
    {
        final CreateWorkspaceFileOp op 
            = context( CreateWorkspaceFileOp.class );
        
        final Path path = op.getFolder().content();
        
        if( path != null && path.segmentCount() > 0 )
        {
            return path.segment( 0 );
        }
        
        return null;
    }

}
