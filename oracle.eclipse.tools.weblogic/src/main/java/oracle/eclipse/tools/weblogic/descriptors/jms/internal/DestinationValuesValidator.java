/*
 * Validates a destination name held inside delivery failure parameters. With the REDIRECT
 * expiration policy an unset name is an error. Otherwise, when the parameters sit within a
 * destination, any plain queue or topic carrying that name must share that destination's
 * subdeployment name. The listener from init reruns compute on renames and subdeployment changes
 * of plain queues and topics and on changes to the expiration policy, and dispose detaches it from
 * the same places.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.common.util.ObjectUtil;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicJmsModuleDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.jms.ExpirationPolicy;
import oracle.eclipse.tools.weblogic.descriptors.jms.ICommonDestination;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDeliveryFailureParamsBase;
import oracle.eclipse.tools.weblogic.descriptors.jms.IQueue;
import oracle.eclipse.tools.weblogic.descriptors.jms.IQueueBase;
import oracle.eclipse.tools.weblogic.descriptors.jms.ITopic;
import oracle.eclipse.tools.weblogic.descriptors.jms.ITopicBase;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.Listener;
import org.eclipse.sapphire.PropertyContentEvent;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.CapitalizationType;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.ValidationService;

/**
 * Validates a JMS destination referenced from delivery failure parameters.
 */
public class DestinationValuesValidator extends ValidationService
{

    private Listener listener;

    @Override
    protected void initValidationService()
    {
        super.initValidationService();

        this.listener = new FilteredListener<PropertyContentEvent>()
        {
            @Override
            protected void handleTypedEvent(final PropertyContentEvent event)
            {
                refresh();
            }
        };

        final IWebLogicJmsModuleDescriptor descriptor = context(IWebLogicJmsModuleDescriptor.class);
        descriptor.attach(this.listener, "/Queues/Name");
        descriptor.attach(this.listener, "/Queues[#type=IQueue]/SubDeploymentName");
        descriptor.attach(this.listener, "/Topics/Name");
        descriptor.attach(this.listener, "/Topics[#type=ITopic]/SubDeploymentName");
        // Attached to the policy value itself rather than by path, so the REDIRECT requirement is
        // rechecked as soon as the policy changes.
        context(IDeliveryFailureParamsBase.class).getExpirationPolicy().attach(this.listener);
    }

    @Override
    public void dispose()
    {
        super.dispose();

        // detach listener
        final IWebLogicJmsModuleDescriptor descriptor = context(IWebLogicJmsModuleDescriptor.class);
        descriptor.detach(this.listener, "/Queues/Name");
        descriptor.detach(this.listener, "/Queues[#type=IQueue]/SubDeploymentName");
        descriptor.detach(this.listener, "/Topics/Name");
        descriptor.detach(this.listener, "/Topics[#type=ITopic]/SubDeploymentName");

        final IDeliveryFailureParamsBase failureParams = context(IDeliveryFailureParamsBase.class);
        // The parameters element may already be disposed, in which case detaching from its value
        // is skipped.
        if (failureParams != null && !failureParams.disposed())
        {
            failureParams.getExpirationPolicy().detach(this.listener);
        }
    }

    @Override
    @SuppressWarnings({ "restriction", "unchecked" })
    protected Status compute()
    {
        // get destination and subdeployment names

        final Value<?> value = (Value<?>) context(Value.class);
        final String dest = value.text();

        final IDeliveryFailureParamsBase deliveryFailure = value.element()
                .nearest(IDeliveryFailureParamsBase.class);
        String subdeployment = null;
        // Set only when the parameters are inside a destination; without one there is no
        // subdeployment to compare against, so the check below is skipped.
        boolean isTargetable = false;

        if (deliveryFailure != null)
        {
            // Under any other policy an unset name passes here, and with no name the subdeployment
            // check is skipped too, so the status is OK.
            if ((deliveryFailure.getExpirationPolicy().content() == ExpirationPolicy.REDIRECT) && (dest == null))
            {
                // The property's label, with only its first word capitalized, is placed into the
                // error message.
                final String labelText = value.definition().getLabel(true, CapitalizationType.FIRST_WORD_ONLY, false);
                return Status.createErrorStatus(ValidatorResources.bind(ValidatorResources.nullValueError, labelText));
            }

            // nearest walks up from the failure parameters to the first enclosing destination.
            final ICommonDestination destination = deliveryFailure.nearest(ICommonDestination.class);
            if (destination != null)
            {
                // May be null when the enclosing destination has no subdeployment name.
                subdeployment = destination.getSubDeploymentName().text();
                isTargetable = true;
            }
        }

        // validate the destination and subdeployment combination
        if ((dest != null) && isTargetable)
        {
            // Names are resolved only in the module root; any other root leaves the status OK.
            final Element descriptor = value.root();
            if (descriptor instanceof IWebLogicJmsModuleDescriptor)
            {
                final IWebLogicJmsModuleDescriptor jmsDescriptor = (IWebLogicJmsModuleDescriptor) descriptor;

                // Queues and topics are searched separately; a name found in both is checked
                // against each.
                for (IQueueBase queue : jmsDescriptor.getQueues())
                {
                    if (isQueueType(queue.type()))
                    {
                        final String name = queue.getName().text();

                        if (dest.equals(name))
                        {
                            final String subdeployment2 = ((ICommonDestination) queue).getSubDeploymentName().text();
                            // Example: the enclosing destination uses subdeployment A and the
                            // named queue Q1 uses B, so this returns an error; if Q1 also used A
                            // the search would go on and end in OK.
                            if (!ObjectUtil.equal(subdeployment, subdeployment2))
                            {
                                return Status.createErrorStatus(ValidatorResources.destinationSameSubdeployomentError);
                            }
                        }
                    }
                }

                for (ITopicBase topic : jmsDescriptor.getTopics())
                {
                    if (isTopicType(topic.type()))
                    {
                        final String name = topic.getName().text();

                        if (dest.equals(name))
                        {
                            final String subdeployment2 = ((ICommonDestination) topic).getSubDeploymentName().text();
                            if (!ObjectUtil.equal(subdeployment, subdeployment2))
                            {
                                return Status.createErrorStatus(ValidatorResources.destinationSameSubdeployomentError);
                            }
                        }
                    }
                }
            }
        }

        return Status.createOkStatus();
    }

    /**
     * Exact type identity, so any other queue kind with the same name never reaches the
     * subdeployment comparison.
     */
    protected boolean isQueueType(final ElementType type)
    {
        if (type == IQueue.TYPE)
        {
            return true;
        }

        return false;
    }

    /**
     * Same exact-type test as isQueueType, for topics.
     */
    protected boolean isTopicType(final ElementType type)
    {
        if (type == ITopic.TYPE)
        {
            return true;
        }

        return false;
    }
}
