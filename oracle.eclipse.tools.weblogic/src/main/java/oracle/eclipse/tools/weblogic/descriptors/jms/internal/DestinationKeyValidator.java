/*
 * Validates a list of destination key references in a JMS module. Lists with zero or one entry
 * always pass. For longer lists, the last reference must name a destination key whose sort key is
 * JMSMessageID. getDestinationProperty resolves a reference name to that sort key by scanning the
 * module's destination keys. A listener on every destination key's Name and SortKey re-runs
 * validation, since renaming a key or changing its sort key can change the result.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.IWebLogicJmsModuleDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDestinationKey;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDestinationKeyReference;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.Listener;
import org.eclipse.sapphire.PropertyContentEvent;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.ValidationService;

public class DestinationKeyValidator extends ValidationService {

	private Listener listener;

	@Override
	protected void initValidationService() {
		super.initValidationService();

		this.listener = new FilteredListener<PropertyContentEvent>() {
			@Override
			protected void handleTypedEvent( final PropertyContentEvent event ) {
				refresh();
			}
		};

		final IWebLogicJmsModuleDescriptor descriptor = context( IWebLogicJmsModuleDescriptor.class );

		descriptor.attach(this.listener, "/DestinationKeys/Name" );
		descriptor.attach(this.listener, "/DestinationKeys/SortKey" );
	}

	@Override
	public void dispose() {
		super.dispose();

		final IWebLogicJmsModuleDescriptor descriptor = context( IWebLogicJmsModuleDescriptor.class );

		descriptor.detach(this.listener, "/DestinationKeys/Name" );
		descriptor.detach(this.listener, "/DestinationKeys/SortKey" );
	}

	@Override
	protected Status compute() {
		@SuppressWarnings("unchecked")
		ElementList<IDestinationKeyReference> list = context( ElementList.of(IDestinationKeyReference.class) );
		int	size = list.size();

		// its ok if this is ID or a single key, but if it is longer than 1 then the last key must be an ID key
		if ( size > 1 ) {
			Element descriptor = list.root();
			IDestinationKeyReference destinationKey = list.get(size - 1);
			String keyText = destinationKey.getName().text();
			String value = getDestinationProperty( descriptor, keyText );

			// Example: for references [k1, k2] where k2's sort key is JMSPriority, the error names
			// "k2". A last name that matches no key resolves to null and is also an error.
			if ( ! "JMSMessageID".equals(value) ) {
				return Status.createErrorStatus( ValidatorResources.bind(ValidatorResources.destinationKeyError, keyText) );
			}
		}

		return Status.createOkStatus();
	}

	/**
	 * Returns the sort key text of the first destination key whose name equals the given name, so
	 * on duplicate names the earliest key wins. Returns null for a null descriptor, a null or
	 * empty name, a root that is not a JMS module descriptor, or no match.
	 */
	private String getDestinationProperty( Element descriptor, String destinationKey ) {
		if ( descriptor != null ) {
			if ( destinationKey != null && destinationKey.length() > 0 && descriptor instanceof IWebLogicJmsModuleDescriptor ) {
				IWebLogicJmsModuleDescriptor jmsDescriptor = (IWebLogicJmsModuleDescriptor) descriptor;
				for ( IDestinationKey key : jmsDescriptor.getDestinationKeys() ) {
					String name = key.getName().text();
					if ( destinationKey.equals(name) ) {
						return key.getSortKey().text();
					}
				}
			}
		}
		return null;
	}

}
