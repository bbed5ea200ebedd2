/*
 * Checks a destination key's type value against its sort key. When the sort key appears in a fixed
 * table, the type must equal the table's entry or an error results. Because the result depends on
 * the sort key as well as the validated value, a listener on the sort key re-runs validation when
 * it changes.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.IDestinationKey;

import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.Listener;
import org.eclipse.sapphire.PropertyContentEvent;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.ValidationService;

public class DestinationKeyTypeValidator extends ValidationService {
	
	/**
	 * Each row pairs a sort key with its required type; the single row makes JMSPriority require
	 * Int, and further rows would extend the check.
	 */
	private static final String[][] SORT_KEY_TYPE = {{"JMSPriority", "Int"}};

	private Listener listener;

	@Override
	protected void initValidationService() {
		super.initValidationService();
		
        this.listener = new FilteredListener<PropertyContentEvent>()
        {
            @Override
            protected void handleTypedEvent( final PropertyContentEvent event )
            {
                refresh();
            }
        };
        
        context(IDestinationKey.class).getSortKey().attach(this.listener);
	}

	@Override
	public void dispose() {
		super.dispose();
		
        final IDestinationKey destinationKey = context(IDestinationKey.class);
        
        // Detaching is skipped when the destination key is missing or already disposed.
        if( destinationKey != null && !destinationKey.disposed() ) {
        	destinationKey.getSortKey().detach( this.listener );
        }
	}

	@Override
	protected Status compute() {
		Value<?> value = context( Value.class );
		String str = value.text();
		
		IDestinationKey destinationKey = value.element().nearest(IDestinationKey.class);
		String sortKey = destinationKey.getSortKey().text();
		
		for ( int i = 0; i < SORT_KEY_TYPE.length; i++ ) {
			String key = SORT_KEY_TYPE[i][0];
			String type = SORT_KEY_TYPE[i][1];
			
			if ( key.equals( sortKey ) ) {
				// Example: sort key "JMSPriority" with type "String" gives an error naming Int and
				// JMSPriority. Any sort key not in the table passes with any type.
				if ( type.equals( str ) == false ) {
					return Status.createErrorStatus( ValidatorResources.bind(ValidatorResources.destinationKeyTypeError, type, key) );
				}
			}
		}
		return Status.createOkStatus();
	}
}
