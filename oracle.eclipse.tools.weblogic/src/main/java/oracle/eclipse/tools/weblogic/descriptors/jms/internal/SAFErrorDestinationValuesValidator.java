package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.common.util.ObjectUtil;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicJmsModuleDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.jms.ISAFErrorHandling;
import oracle.eclipse.tools.weblogic.descriptors.jms.ISAFImportedDestinations;
import oracle.eclipse.tools.weblogic.descriptors.jms.ISAFQueue;
import oracle.eclipse.tools.weblogic.descriptors.jms.ISAFTopic;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.Listener;
import org.eclipse.sapphire.PropertyContentEvent;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.ValidationService;

/**
 * Reports an error when a SAF error handler is referenced from imported destinations on a
 * different subdeployment from the imported destinations holding that handler's error destination.
 */
public class SAFErrorDestinationValuesValidator extends ValidationService
{

	private Listener			listener;

	@Override
	protected void initValidationService()
	{
		super.initValidationService();

		this.listener = new FilteredListener<PropertyContentEvent>()
		{
			@Override
			protected void handleTypedEvent(final PropertyContentEvent event)
			{
				SAFErrorDestinationValuesValidator.this.refresh();
			}
		};

		final IWebLogicJmsModuleDescriptor descriptor = context(IWebLogicJmsModuleDescriptor.class);
		// Either side of the rule can change: the handler's name, its error destination, any
		// group's subdeployment, or the queues and topics in each group. Each change triggers
		// revalidation.
		descriptor.attach(this.listener, "/SAFErrorHandlers/Name"); //$NON-NLS-1$
		descriptor.attach(this.listener, "/SAFErrorHandlers/SafErrorDestination"); //$NON-NLS-1$
		descriptor.attach(this.listener, "/SafImportedDestinations/SubDeploymentName"); //$NON-NLS-1$
		descriptor.attach(this.listener, "/SafImportedDestinations/SafQueues/Name"); //$NON-NLS-1$
		descriptor.attach(this.listener, "/SafImportedDestinations/SafTopics/Name"); //$NON-NLS-1$
		descriptor.attach(this.listener, "/SafImportedDestinations/SafQueues"); //$NON-NLS-1$
		descriptor.attach(this.listener, "/SafImportedDestinations/SafTopics"); //$NON-NLS-1$
	}

	@Override
	public void dispose()
	{
		super.dispose();
		final IWebLogicJmsModuleDescriptor descriptor = context(IWebLogicJmsModuleDescriptor.class);
		// These paths must stay identical to the ones attached in initValidationService.
		descriptor.detach(this.listener, "/SAFErrorHandlers/Name"); //$NON-NLS-1$
		descriptor.detach(this.listener, "/SAFErrorHandlers/SafErrorDestination"); //$NON-NLS-1$
		descriptor.detach(this.listener, "/SafImportedDestinations/SubDeploymentName"); //$NON-NLS-1$
		descriptor.detach(this.listener, "/SafImportedDestinations/SafQueues/Name"); //$NON-NLS-1$
		descriptor.detach(this.listener, "/SafImportedDestinations/SafTopics/Name"); //$NON-NLS-1$
		descriptor.detach(this.listener, "/SafImportedDestinations/SafQueues"); //$NON-NLS-1$
		descriptor.detach(this.listener, "/SafImportedDestinations/SafTopics"); //$NON-NLS-1$
	}

	@Override
	protected Status compute()
	{

		Value<?> value = context(Value.class);
		String dest = value.text();

		// An unset handler reference is not checked.
		if (dest != null)
		{
			// The value must sit inside an ISAFImportedDestinations element, because the result of
			// nearest is used directly.
			ISAFImportedDestinations destination = value.element().nearest(ISAFImportedDestinations.class);
			String subdeploymentName = destination.getSubDeploymentName().text();

			Element descriptor = value.root();
			if (descriptor instanceof IWebLogicJmsModuleDescriptor)
			{
				IWebLogicJmsModuleDescriptor jmsDescriptor = (IWebLogicJmsModuleDescriptor) descriptor;
				// find the imported destinations holding the error destination
				ISAFImportedDestinations safDestination = getSAFErrorHandlingDestination(jmsDescriptor, dest);

				// the error destination must be on the same subdeployment as
				// the imported destinations using it
				if (safDestination != null)
				{
					String destSubdeploymentName = safDestination.getSubDeploymentName().text();

					if (!ObjectUtil.equal(destSubdeploymentName, subdeploymentName))
					{
						return Status.createErrorStatus(ValidatorResources.safDestinationSameSubdeployomentError);
					}
				}
			}
		}

		// Also OK when no handler has that name or its error destination is not found in any
		// group.
		return Status.createOkStatus();

	}

	/**
	 * Finds the imported destinations that contain the error destination of
	 * the SAF error handler with the given name.
	 * 
	 * @param jmsDescriptor
	 * @param dest
	 *            name of the SAF error handler
	 * @return the imported destinations, or null if none is found
	 */
	private ISAFImportedDestinations getSAFErrorHandlingDestination(IWebLogicJmsModuleDescriptor jmsDescriptor,
			String dest)
	{

		// Search order: handlers by name, then groups in order, with queues before topics inside
		// each group. The first hit is returned.
		ISAFImportedDestinations destination = null;

		// first find the SAF error handler with name
		for (ISAFErrorHandling errorHandling : jmsDescriptor.getSAFErrorHandlers())
		{
			// The caller has already checked dest for null.
			if (dest.equals(errorHandling.getName().text()))
			{
				// found SAF error handler
				String destinationName = errorHandling.getSafErrorDestination().text();

				// A matching handler with no error destination is passed over, and the search goes
				// on to later handlers.
				if (destinationName != null)
				{
					// now we have the error destination for this SAF agent. we
					// have to find out the subdeployment for it.
					for (ISAFImportedDestinations importedDestinations : jmsDescriptor.getSafImportedDestinations())
					{
						for (ISAFQueue q : importedDestinations.getSafQueues())
						{
							if (destinationName.equals(q.getName().text()))
							{
								destination = importedDestinations;
								// now break out all the for loops
								return destination;
							}
						}

						for (ISAFTopic q : importedDestinations.getSafTopics())
						{
							if (destinationName.equals(q.getName().text()))
							{
								destination = importedDestinations;
								// now break out all the for loops
								return destination;
							}
						}
					}
				}

			}
		}

		return destination;
	}
}
