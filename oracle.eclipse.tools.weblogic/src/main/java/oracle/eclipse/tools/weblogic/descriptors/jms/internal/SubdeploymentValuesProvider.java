/*
 * Restricts the subdeployment name of a group params element to the subdeployment of its error
 * destination. getSubdeployment resolves the group's error destination name to a plain queue or
 * topic in the module and reads that element's subdeployment. compute offers that single name, and
 * problem explains why another value is rejected. Listeners on queue and topic subdeployments, and
 * on the group's own error destination and subdeployments, refresh the list; dispose detaches the
 * same listener from the same paths that init used.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import java.util.Set;

import oracle.eclipse.tools.weblogic.descriptors.IWebLogicJmsModuleDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.jms.IGroupParams;
import oracle.eclipse.tools.weblogic.descriptors.jms.IQueue;
import oracle.eclipse.tools.weblogic.descriptors.jms.IQueueBase;
import oracle.eclipse.tools.weblogic.descriptors.jms.ITopic;
import oracle.eclipse.tools.weblogic.descriptors.jms.ITopicBase;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.Listener;
import org.eclipse.sapphire.PossibleValuesService;
import org.eclipse.sapphire.PropertyContentEvent;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.Status;

/**
 * A value provider for the Subdeployment Name drop down.
 */
public class SubdeploymentValuesProvider extends PossibleValuesService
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
		descriptor.attach(this.listener, "/Queues[#type=IQueue]/SubDeploymentName"); //$NON-NLS-1$
		descriptor.attach(this.listener, "/Topics[#type=ITopic]/SubDeploymentName"); //$NON-NLS-1$

		// Attach a listener to the Error Destination, so that it can change the
		// list of subdeployment names.
		final IGroupParams groupParams = context(IGroupParams.class);
		// These paths are relative to the group params element itself: a change of error
		// destination, or of a child's subdeployment name, alters which subdeployment is allowed.
		groupParams.attach(this.listener, "*/SubDeploymentName"); //$NON-NLS-1$
		groupParams.attach(this.listener, "ErrorDestination"); //$NON-NLS-1$
	}

	@Override
	public void dispose(){
		super.dispose();
		final IWebLogicJmsModuleDescriptor descriptor = context(IWebLogicJmsModuleDescriptor.class);
		descriptor.detach(this.listener, "/Queues[#type=IQueue]/SubDeploymentName"); //$NON-NLS-1$
		descriptor.detach(this.listener, "/Topics[#type=ITopic]/SubDeploymentName"); //$NON-NLS-1$
		
		// detach listeners
		final IGroupParams groupParams = context(IGroupParams.class);
		// Detaching from the group params element happens only while it exists and is not yet
		// disposed.
		if (groupParams != null && !groupParams.disposed())
		{
			groupParams.detach(this.listener, "*/SubDeploymentName"); //$NON-NLS-1$
			groupParams.detach(this.listener, "ErrorDestination"); //$NON-NLS-1$
		}
	}

	@Override
	protected void compute(Set<String> values)
	{
		String subdeployment = getSubdeployment();

		// With no error destination, or one that resolves to no queue or topic with a
		// subdeployment, the set stays empty.
		if (subdeployment != null)
		{
			values.add(subdeployment);
		}

	}

	/**
	 * This method determines the error destination for the Group Param. And it
	 * returns the subdeployment associated with that error destination.
	 * 
	 * @return the subdeployment name, or null if none is found
	 */
	private String getSubdeployment()
	{
		String subdeployment = null;
		// find error destination
		final IGroupParams params = context(IGroupParams.class);
		String errorDestination = params.getErrorDestination().text();
		if (errorDestination != null && errorDestination.length() > 0)
		{
			Element descriptor = params.root();
			if (descriptor instanceof IWebLogicJmsModuleDescriptor)
			{
				IWebLogicJmsModuleDescriptor jmsDescriptor = (IWebLogicJmsModuleDescriptor) descriptor;
				for (IQueueBase queue : jmsDescriptor.getQueues())
				{
					// Only elements of exact type IQueue match, and the first queue with the error
					// destination's name wins.
					if (queue.type() == IQueue.TYPE && errorDestination.equals(queue.getName().text()))
					{
						subdeployment = ((IQueue) queue).getSubDeploymentName().text();
						break;
					}
				}

				// Topics are searched only if no queue gave a subdeployment, including when a
				// matching queue's subdeployment text is null. Example: error destination "ErrT",
				// no queue named "ErrT", and topic "ErrT" on "SubC" return "SubC".
				if (subdeployment == null)
				{
					for (ITopicBase topic : jmsDescriptor.getTopics())
					{
						if (topic.type() == ITopic.TYPE && errorDestination.equals(topic.getName().text()))
						{
							subdeployment = ((ITopic) topic).getSubDeploymentName().text();
							break;
						}
					}
				}
			}
		}
		return subdeployment;
	}

	@Override
	public Status problem(Value<?> value)
	{
		// find error destination
		final IGroupParams params = context(IGroupParams.class);
		String errorDestination = params.getErrorDestination().text();
		if (errorDestination != null && errorDestination.length() > 0)
		{
			// When the error destination resolves, the message names both the destination and its
			// subdeployment. Otherwise, including an empty error destination, the generic
			// invalid-subdeployment message quotes the rejected value. Both cases are errors.
			String subdeployment = getSubdeployment();
			if (subdeployment != null)
			{
				return Status.createErrorStatus(ValidatorResources.bind(//
						ValidatorResources.diffSubdeployment, errorDestination, subdeployment));
			}
		}
		return Status.createErrorStatus(ValidatorResources
				.bind(ValidatorResources.invalidSubdeployment, value.text()));
	}

}
