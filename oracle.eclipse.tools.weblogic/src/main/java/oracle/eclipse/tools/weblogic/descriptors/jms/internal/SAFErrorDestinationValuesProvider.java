/*
 * Supplies the possible values for a SAF error destination: the names of every SAF queue and SAF
 * topic in every SAF imported destinations group of the JMS module. A listener attached in init
 * and detached in dispose, on the same four paths, calls refresh whenever a name or the queue and
 * topic lists change, so the offered names stay current.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import java.util.Set;

import oracle.eclipse.tools.weblogic.descriptors.IWebLogicJmsModuleDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.jms.ISAFImportedDestinations;
import oracle.eclipse.tools.weblogic.descriptors.jms.ISAFQueue;
import oracle.eclipse.tools.weblogic.descriptors.jms.ISAFTopic;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.Listener;
import org.eclipse.sapphire.PossibleValuesService;
import org.eclipse.sapphire.PropertyContentEvent;

/**
 * A value provider for the SAF error destinations.
 */
public class SAFErrorDestinationValuesProvider extends PossibleValuesService
{

	private Listener listener;

	@Override
	protected void initPossibleValuesService()
	{
		this.listener = new FilteredListener<PropertyContentEvent>()
		{
			@Override
			protected void handleTypedEvent(final PropertyContentEvent event)
			{
				refresh();
			}
		};

		final IWebLogicJmsModuleDescriptor descriptor = context(IWebLogicJmsModuleDescriptor.class);
		// Both kinds of path are needed. The list paths report added or removed queues and topics,
		// and the Name paths report renames of existing ones.
		descriptor.attach(this.listener, "/SafImportedDestinations/SafQueues/Name"); //$NON-NLS-1$
		descriptor.attach(this.listener, "/SafImportedDestinations/SafTopics/Name"); //$NON-NLS-1$
		descriptor.attach(this.listener, "/SafImportedDestinations/SafQueues"); //$NON-NLS-1$
		descriptor.attach(this.listener, "/SafImportedDestinations/SafTopics"); //$NON-NLS-1$
	}

	@Override
	public void dispose(){
		super.dispose();
		final IWebLogicJmsModuleDescriptor descriptor = context(IWebLogicJmsModuleDescriptor.class);
		descriptor.detach(this.listener, "/SafImportedDestinations/SafQueues/Name"); //$NON-NLS-1$
		descriptor.detach(this.listener, "/SafImportedDestinations/SafTopics/Name"); //$NON-NLS-1$
		descriptor.detach(this.listener, "/SafImportedDestinations/SafQueues"); //$NON-NLS-1$
		descriptor.detach(this.listener, "/SafImportedDestinations/SafTopics"); //$NON-NLS-1$
	}
	
	@Override
	protected void compute(Set<String> values) {

		// The root of the context element is used, so the values cover the whole module rather
		// than only the group being edited.
		Element descriptor = context(Element.class).root();
		if (descriptor instanceof IWebLogicJmsModuleDescriptor) {
			IWebLogicJmsModuleDescriptor jmsDescriptor = (IWebLogicJmsModuleDescriptor) descriptor;

			for (ISAFImportedDestinations safDest : jmsDescriptor.getSafImportedDestinations()) {
				// Add SAF Queues
				for (ISAFQueue safQueue : safDest.getSafQueues()) {
					String name = safQueue.getName().text();
					// Unnamed queues and topics are skipped. values is a Set, so a name used by
					// more than one queue or topic appears once.
					if (name != null) {
						values.add(name);
					}
				}

				// Add SAF Topics
				for (ISAFTopic safTopic : safDest.getSafTopics()) {
					String name = safTopic.getName().text();
					if (name != null) {
						values.add(safTopic.getName().text());
					}
				}
			}
		}
	}
}
