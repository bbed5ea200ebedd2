/*
 * Validates a boolean flag on a WebLogic web module descriptor and reports an error when the flag
 * is true while application packages or resources are declared. initValidationService attaches one
 * listener to both lists so that any change to them recomputes the status. dispose detaches that
 * listener again. compute reads the flag from the validated value and the lists from the nearest
 * descriptor.
 */
package oracle.eclipse.tools.weblogic.descriptors.web.internal;

import oracle.eclipse.tools.weblogic.descriptors.IWebLogicWebModuleDescriptor;

import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.Listener;
import org.eclipse.sapphire.PropertyContentEvent;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.ValidationService;

public final class PreferWebInfClassesValidator extends ValidationService
{
    /**
     * Kept with the descriptor so that dispose can detach this same listener from the same two
     * lists.
     */
    private Listener listener;
    private IWebLogicWebModuleDescriptor descriptor;

    @Override
    protected void initValidationService()
    {
        // compute() also reads the package and resource lists, so a change to either must
        // revalidate even though the validated value itself did not change.
        final Listener listener = new FilteredListener<PropertyContentEvent>()
        {
            @Override
            protected void handleTypedEvent( final PropertyContentEvent event )
            {
                // refresh makes the service run compute again and publish the new status.
                PreferWebInfClassesValidator.this.refresh();
            }
        };
        
        final IWebLogicWebModuleDescriptor descriptor = context( IWebLogicWebModuleDescriptor.class );
        descriptor.getApplicationPackages().attach( listener );
        descriptor.getApplicationResources().attach( listener );
        
        this.listener = listener;
        this.descriptor = descriptor;
    }
    
    @Override
    public void dispose()
    {
        super.dispose();
        
        // A null descriptor means initValidationService never ran, so nothing was attached.
        if( this.descriptor != null && ! this.descriptor.disposed() )
        {
            this.descriptor.getApplicationPackages().detach( this.listener );
            this.descriptor.getApplicationResources().detach( this.listener );
        }
    }
    
    @Override
    protected Status compute()
    {
        final Value<?> value = context( Value.class );
        
        // Assumes a boolean property with non-null content; false never conflicts.
        if( ( (Boolean) value.content() ).booleanValue() )
        {
            // The descriptor is found from the value's element here, not taken from the stored
            // field.
            final IWebLogicWebModuleDescriptor descriptor 
                = value.element().nearest( IWebLogicWebModuleDescriptor.class );
            
            // Error only when the flag is true and at least one application package or resource is
            // declared.
            if( ! descriptor.getApplicationPackages().isEmpty() || ! descriptor.getApplicationResources().isEmpty() )
            {
                return Status.createErrorStatus( Resources.shouldNotBeUsedInConjunction );
            }
        }
        
        return Status.createOkStatus();
    }

    /**
     * NLS fills each static field from the message bundle named after the validator's class, so a
     * field's name must match a key in that bundle.
     */
    private static final class Resources extends NLS
    {
        public static String shouldNotBeUsedInConjunction;

        static
        {
            initializeMessages( PreferWebInfClassesValidator.class.getName(), Resources.class );
        }
    }

}
