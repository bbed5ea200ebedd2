/*
 * Chooses a variable's icon from two boolean properties, assigned and assign-null, which give four
 * combinations and four images. A listener on both properties refreshes the icon when either
 * changes, and dispose detaches it while the variable is still alive. The images are loaded once,
 * when the class is initialized, and are shared by all instances.
 */
package oracle.eclipse.tools.weblogic.descriptors.deploy.internal;

import oracle.eclipse.tools.weblogic.descriptors.deploy.IVariable;

import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.ImageData;
import org.eclipse.sapphire.ImageService;
import org.eclipse.sapphire.Listener;
import org.eclipse.sapphire.PropertyContentEvent;

public final class VariableImageService extends ImageService
{
    private static final ImageData IMG_NONNULL_ASSIGNED
        = ImageData.readFromClassLoader( VariableImageService.class, "images/descriptors/non-null-assigned.png" ).required();
    private static final ImageData IMG_NULL_ASSIGNED
        = ImageData.readFromClassLoader( VariableImageService.class, "images/descriptors/null-assigned.png" ).required();
    private static final ImageData IMG_NONNULL_UNASSIGNED
        = ImageData.readFromClassLoader( VariableImageService.class, "images/descriptors/non-null-unassigned.png" ).required();
    private static final ImageData IMG_NULL_UNASSIGNED
        = ImageData.readFromClassLoader( VariableImageService.class, "images/descriptors/null-unassigned.png" ).required();

    private Listener listener;

    @Override
    protected void initImageService()
    {
        this.listener = new FilteredListener<PropertyContentEvent>()
        {
            @Override
            protected void handleTypedEvent( final PropertyContentEvent event )
            {
                VariableImageService.this.refresh();
            }
        };

        final IVariable variable = context( IVariable.class );

        variable.getAssigned().attach( this.listener );
        variable.getAssignNullAttribute().attach( this.listener );
    }

    @Override
    protected ImageData compute()
    {
        final IVariable var = context( IVariable.class );

        // Example: assigned true and assign-null false gives the non-null-assigned image. Assigned
        // false and assign-null true gives null-unassigned.
        if( var.getAssigned().content() )
        {
            if( var.getAssignNullAttribute().content() )
            {
                return IMG_NULL_ASSIGNED;
            }
            else
            {
                return IMG_NONNULL_ASSIGNED;
            }
        }
        else
        {
            if( var.getAssignNullAttribute().content() )
            {
                return IMG_NULL_UNASSIGNED;
            }
            else
            {
                return IMG_NONNULL_UNASSIGNED;
            }
        }
    }

    @Override
    public void dispose()
    {
        super.dispose();
        
        final IVariable variable = context( IVariable.class );
        
        // A variable that is already disposed is left alone.
        if( ! variable.disposed() )
        {
            variable.getAssigned().detach( this.listener );
            variable.getAssignNullAttribute().detach( this.listener );
        }
    }

}
