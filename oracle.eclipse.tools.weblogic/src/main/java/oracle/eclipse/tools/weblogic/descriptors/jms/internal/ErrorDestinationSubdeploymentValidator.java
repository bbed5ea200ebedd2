/*
 * Checks that a value naming an error destination refers to a queue or topic in the same JMS
 * module, and that this destination has a subdeployment. Empty or null values pass. Otherwise the
 * code searches the module's queues first, then its topics, for a matching name. A missing match
 * is an error, and so is a match with no subdeployment. If the root element is not a JMS module
 * descriptor, nothing can match, so any non-empty value is reported as invalid.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.IWebLogicJmsModuleDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.jms.IQueue;
import oracle.eclipse.tools.weblogic.descriptors.jms.IQueueBase;
import oracle.eclipse.tools.weblogic.descriptors.jms.ITopic;
import oracle.eclipse.tools.weblogic.descriptors.jms.ITopicBase;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.ValidationService;

public class ErrorDestinationSubdeploymentValidator extends ValidationService {

	@Override
	protected Status compute() {
		Value<?> value = context(Value.class);
		String errorDestination = value.text();
		boolean validDestination = false;

		// Null or empty text skips every check and falls through to the OK status.
		if (errorDestination != null && errorDestination.length() > 0) {

			// Hunt for subdeployment name of error destination.
			String subdeployment = null;
			Element descriptor = value.root();
			if (descriptor instanceof IWebLogicJmsModuleDescriptor) {
				IWebLogicJmsModuleDescriptor jmsDescriptor = (IWebLogicJmsModuleDescriptor) descriptor;
				for (IQueueBase queue : jmsDescriptor.getQueues()) {
					// The element type is compared by identity, so only plain queue entries are
					// candidates and other kinds of queue base are ignored.
					if (queue.type() == IQueue.TYPE) {
						if (errorDestination.equals(queue.getName()
								.text())) {
							validDestination = true;
							subdeployment = ((IQueue) queue).getSubDeploymentName()
									.text();
							break;
						}
					}
				}

				// The topic search also runs when a queue matched but its subdeployment text was
				// null, so a topic with the same name can still supply a subdeployment.
				if (subdeployment == null) {
					for (ITopicBase topic : jmsDescriptor.getTopics()) {
						if (topic.type() == ITopic.TYPE) {
							if (errorDestination.equals(topic.getName()
									.text())) {
								validDestination = true;
								subdeployment = ((ITopic) topic).getSubDeploymentName()
										.text();
								break;
							}
						}
					}
				}
			}

			// For example, value "ErrQ" with no queue or topic named "ErrQ" gives the
			// invalidErrorDestination error, bound with "ErrQ".
			if (!validDestination) {
				return Status.createErrorStatus(ValidatorResources.bind(ValidatorResources.invalidErrorDestination,
						errorDestination));
			} else if (subdeployment == null) {
				return Status.createErrorStatus(ValidatorResources.bind(ValidatorResources.emptySubdeployment,
						errorDestination));
			}
		}

		return Status.createOkStatus();
	}
}
