/*
 * Checks a subdeployment name against the rest of the JMS module and returns a Sapphire status. An
 * empty or missing name yields a warning that a subdeployment should be assigned. Otherwise the
 * code scans uniform distributed queues, then uniform distributed topics, then SAF imported
 * destination groups, and the first one with an equal subdeployment name produces a warning naming
 * that element. Only one warning is reported even when several elements share the name. The result
 * is OK when nothing matches or when the model root is not a JMS module descriptor.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.IWebLogicJmsModuleDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.jms.IQueueBase;
import oracle.eclipse.tools.weblogic.descriptors.jms.ISAFImportedDestinations;
import oracle.eclipse.tools.weblogic.descriptors.jms.ITopicBase;
import oracle.eclipse.tools.weblogic.descriptors.jms.IUniformDistributedQueue;
import oracle.eclipse.tools.weblogic.descriptors.jms.IUniformDistributedTopic;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.ValidationService;

/**
 * A validator to display a warning if distributed destinations cannot have
 * separate targets.
 */
public class QueueTopicDeploymentNameValidator extends ValidationService
{

	/**
	 * @see org.eclipse.sapphire.services.ValidationService#compute()
	 */
	@Override
	protected Status compute()
	{
		Value<?> value = context(Value.class);
		String subdeploymentName = value.text();
		if (subdeploymentName != null && subdeploymentName.length() != 0)
		{
			Element descriptor = value.root();
			if (descriptor instanceof IWebLogicJmsModuleDescriptor)
			{
				IWebLogicJmsModuleDescriptor jmsDescriptor = (IWebLogicJmsModuleDescriptor) descriptor;
				for (IQueueBase queue : jmsDescriptor.getQueues())
				{
					// The reference comparison matches only elements whose exact type is uniform
					// distributed queue, so plain and non-uniform distributed queues are never
					// compared.
					if (queue.type() == IUniformDistributedQueue.TYPE)
					{
						IUniformDistributedQueue dest = (IUniformDistributedQueue) queue;
						String deploymentName = dest.getSubDeploymentName().text();
						// subdeploymentName is non-empty here, so a destination without a
						// subdeployment (null text) simply fails equals. Example: the value "SubA"
						// and a queue "UDQ1" on "SubA" give a warning bound with "UDQ1".
						if (subdeploymentName.equals(deploymentName))
						{
							return Status.createWarningStatus(ValidatorResources.bind(//
									ValidatorResources.sameSubdeployment, queue.getName().text()));
						}
					}
				}

				for (ITopicBase topic : jmsDescriptor.getTopics())
				{
					if (topic.type() == IUniformDistributedTopic.TYPE)
					{
						IUniformDistributedTopic dest = (IUniformDistributedTopic) topic;
						String deploymentName = dest.getSubDeploymentName().text();
						if (subdeploymentName.equals(deploymentName))
						{
							return Status.createWarningStatus(ValidatorResources.bind(//
									ValidatorResources.sameSubdeployment, topic.getName().text()));
						}
					}
				}

				for (ISAFImportedDestinations importedDest : jmsDescriptor.getSafImportedDestinations())
				{
					String deploymentName = importedDest.getSubDeploymentName().text();
					if (subdeploymentName.equals(deploymentName))
					{
						return Status.createWarningStatus(ValidatorResources.bind(//
								ValidatorResources.sameSubdeployment, importedDest.getName().text()));
					}
				}
			}
		}
		else
		{
			// adding a warning message to make it clear to the user that they
			// should have a subdeployment assigned
			return Status.createWarningStatus(ValidatorResources.useSubdeployment);
		}
		return Status.createOkStatus();
	}

}
