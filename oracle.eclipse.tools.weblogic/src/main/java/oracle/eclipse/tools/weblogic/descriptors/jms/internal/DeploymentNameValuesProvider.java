/*
 * Suggests subdeployment names already used elsewhere in the JMS module. It collects names from
 * plain and uniform distributed queues and topics, SAF imported destinations, foreign servers and
 * connection factories, skipping the element being edited. The listener attached at init refreshes
 * the list whenever any of those SubDeploymentName values changes. dispose detaches the same seven
 * paths. Because invalid values are given OK severity, the list serves only as a hint and any
 * typed name is allowed.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import java.util.Set;

import oracle.eclipse.tools.weblogic.descriptors.IWebLogicJmsModuleDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.jms.IConnectionFactory;
import oracle.eclipse.tools.weblogic.descriptors.jms.IForeignServer;
import oracle.eclipse.tools.weblogic.descriptors.jms.IQueue;
import oracle.eclipse.tools.weblogic.descriptors.jms.IQueueBase;
import oracle.eclipse.tools.weblogic.descriptors.jms.ISAFImportedDestinations;
import oracle.eclipse.tools.weblogic.descriptors.jms.ITargetable;
import oracle.eclipse.tools.weblogic.descriptors.jms.ITopic;
import oracle.eclipse.tools.weblogic.descriptors.jms.ITopicBase;
import oracle.eclipse.tools.weblogic.descriptors.jms.IUniformDistributedQueue;
import oracle.eclipse.tools.weblogic.descriptors.jms.IUniformDistributedTopic;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.Listener;
import org.eclipse.sapphire.PossibleValuesService;
import org.eclipse.sapphire.PropertyContentEvent;
import org.eclipse.sapphire.modeling.Status;

public class DeploymentNameValuesProvider extends PossibleValuesService {

	private Listener listener;

	@Override
	protected void initPossibleValuesService() {
		// With OK severity, a name not yet used anywhere raises no problem, which is what lets the
		// first element introduce a new subdeployment.
		this.invalidValueSeverity = Status.Severity.OK;

		this.listener = new FilteredListener<PropertyContentEvent>() {

			@Override
			protected void handleTypedEvent( PropertyContentEvent event ) {
				refresh();
			}
		};

		final IWebLogicJmsModuleDescriptor descriptor = context( IWebLogicJmsModuleDescriptor.class );

		// The type filters limit listening to the queue and topic kinds whose names compute reads.
		descriptor.attach(this.listener, "/Queues[#type=IQueue]/SubDeploymentName");
		descriptor.attach(this.listener, "/Queues[#type=IUniformDistributedQueue]/SubDeploymentName");
		descriptor.attach(this.listener, "/Topics[#type=ITopic]/SubDeploymentName");
		descriptor.attach(this.listener, "/Topics[#type=IUniformDistributedTopic]/SubDeploymentName");
		descriptor.attach(this.listener, "/SafImportedDestinations/SubDeploymentName");
		descriptor.attach(this.listener, "/ConnectionFactories/SubDeploymentName");
		descriptor.attach(this.listener, "/ForeignServers/SubDeploymentName");

	}

	public void dispose() {
		super.dispose();

		final IWebLogicJmsModuleDescriptor descriptor = context( IWebLogicJmsModuleDescriptor.class );

		descriptor.detach(listener, "/Queues[#type=IQueue]/SubDeploymentName");
		descriptor.detach(listener, "/Queues[#type=IUniformDistributedQueue]/SubDeploymentName");
		descriptor.detach(listener, "/Topics[#type=ITopic]/SubDeploymentName");
		descriptor.detach(listener, "/Topics[#type=IUniformDistributedTopic]/SubDeploymentName");
		descriptor.detach(listener, "/SafImportedDestinations/SubDeploymentName");
		descriptor.detach(listener, "/ConnectionFactories/SubDeploymentName");
		descriptor.detach(listener, "/ForeignServers/SubDeploymentName");

	}

	@Override
	protected void compute(Set<String> values) {
		// Names are gathered only when the root is a JMS module descriptor; under any other root
		// the set stays empty.
		Element descriptor = context( Element.class ).root();
		
		if ( descriptor instanceof IWebLogicJmsModuleDescriptor ) {
			IWebLogicJmsModuleDescriptor jmsDescriptor = (IWebLogicJmsModuleDescriptor) descriptor;
			Element element = context( Element.class );
			for ( IQueueBase queue : jmsDescriptor.getQueues() ) {
				// exclude self
				if ( ! queue.equals(element) ) {
					// Only these two queue kinds are cast to ITargetable and read; other
					// IQueueBase kinds add nothing.
					if ( queue.type() == IQueue.TYPE || queue.type() == IUniformDistributedQueue.TYPE )  {
						ITargetable targetable = (ITargetable)queue;
						String deploymentName = targetable.getSubDeploymentName().text();
						// Null and empty names are skipped. Example: queues using "sd1" and "sd1"
						// plus a topic using "sd2", while editing a connection factory, give
						// {"sd1", "sd2"}.
						if ( deploymentName != null && deploymentName.length() > 0 && ! values.contains(deploymentName) ) {
							values.add( deploymentName );
						}
					}
				}
			}
			// Topics follow the same rule as queues: only the plain and uniform distributed kinds
			// are read.
			for ( ITopicBase topic : jmsDescriptor.getTopics() ) {
				// exclude self
				if ( ! topic.equals(element) ) {
					if ( topic.type() == ITopic.TYPE || topic.type() == IUniformDistributedTopic.TYPE ) {
						ITargetable targetable = (ITargetable)topic;
						String deploymentName = targetable.getSubDeploymentName().text();
						if ( deploymentName != null && deploymentName.length() > 0 && ! (values.contains(deploymentName)) ) {
							values.add( deploymentName );
						}
					}
				}
			}
			// SAF imported destinations, foreign servers and connection factories are read without
			// any type filter.
			for ( ISAFImportedDestinations importedDest : jmsDescriptor.getSafImportedDestinations() ) {
				// exclude self
				if ( ! importedDest.equals(element) ) {
					String deploymentName = importedDest.getSubDeploymentName().text();
					if ( deploymentName != null && deploymentName.length() > 0 && ! values.contains(deploymentName) ) {
						values.add( deploymentName );
					}
				}
			}
			for ( IForeignServer server : jmsDescriptor.getForeignServers() ) {
				// exclude self
				if ( ! server.equals(element) ) {
					String deploymentName = server.getSubDeploymentName().text();
					if ( deploymentName != null && deploymentName.length() > 0 && ! values.contains(deploymentName) ) {
						values.add( deploymentName );
					}
				}
			}
			for ( IConnectionFactory factory : jmsDescriptor.getConnectionFactories() ) {
				// exclude self
				if ( ! factory.equals(element) ) {
					String deploymentName = factory.getSubDeploymentName().text();
					if ( deploymentName != null && deploymentName.length() > 0 && ! values.contains(deploymentName) ) {
						values.add( deploymentName );
					}
				}
			}
		}
	}
}
