/*
 * Queue type that combines the queue naming rules with destination settings. It rebuilds the
 * inherited targeting policy and subdeployment name properties so that queue-specific validators
 * run on them.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import oracle.eclipse.tools.weblogic.descriptors.jms.internal.QueueTopicDeploymentNameValidator;
import oracle.eclipse.tools.weblogic.descriptors.jms.internal.TargetingPolicyValidator;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Image;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Service;

@Label(standard = "queue")
@Image(path = "images/descriptors/jms/queue.png")
public interface IQueue extends IQueueBase, IDestination {

	ElementType TYPE = new ElementType(IQueue.class);

	/**
	 * Building a property from the inherited one keeps its name and annotations while attaching
	 * TargetingPolicyValidator for this type.
	 */
	@Service(impl = TargetingPolicyValidator.class)
	ValueProperty PROP_TARGETING_POLICY = new ValueProperty(TYPE, ITargetable.PROP_TARGETING_POLICY);

	/**
	 * The subdeployment name gets QueueTopicDeploymentNameValidator in the same way.
	 */
	@Service(impl = QueueTopicDeploymentNameValidator.class)
	ValueProperty PROP_SUB_DEPLOYMENT_NAME = new ValueProperty(TYPE, ITargetable.PROP_SUB_DEPLOYMENT_NAME);
}
