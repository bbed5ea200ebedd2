/*
 * Validates one member name in the member list of a distributed queue or, when the isQueue
 * parameter is not true, a distributed topic. compute first resolves the named destination's unit
 * of work handling policy through getUOW and requires every other resolvable member of the same
 * list to carry the same policy. It then requires that no other distributed destination of the
 * same kind already lists this name. init reads the parameter and attaches one listener on the
 * policy and member-name paths of the chosen kind plus this member's own name; dispose uses the
 * same flag to detach from the same paths, so the flag must not change between them.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import java.util.Iterator;

import oracle.eclipse.tools.weblogic.descriptors.IWebLogicJmsModuleDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDestinationBase;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDistributedQueue;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDistributedQueueMember;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDistributedTopic;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDistributedTopicMember;
import oracle.eclipse.tools.weblogic.descriptors.jms.IQueueBase;
import oracle.eclipse.tools.weblogic.descriptors.jms.ITopicBase;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.Listener;
import org.eclipse.sapphire.PropertyContentEvent;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.ValidationService;

/**
 * A shared validator for member lists on both distributed queues and topics.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class DistributedMemberValidator extends ValidationService
{
    // parameters
    private boolean isQueue = true;

    private Listener listener;

    @Override
    protected void initValidationService()
    {
        // Boolean.parseBoolean yields true only for a case-insensitive "true"; a missing or other
        // value selects topic mode and overrides the field's initial true.
        this.isQueue = Boolean.parseBoolean(param("isQueue"));
        this.listener = new FilteredListener<PropertyContentEvent>()
        {
            @Override
            protected void handleTypedEvent(final PropertyContentEvent event)
            {
                refresh();
            }
        };

        // The module descriptor is the root for all absolute paths attached below.
        final IWebLogicJmsModuleDescriptor descriptor = context(IWebLogicJmsModuleDescriptor.class);

        if (this.isQueue)
        {
            // validate the member's unit of work handling policy
            descriptor.attach(this.listener, "/Queues[#type=IQueue]/UnitOfWorkHandlingPolicy");

            // revalidate when member names of distributed queues or this member's name change
            descriptor.attach(this.listener, "/Queues[#type=IDistributedQueue]/DistributedQueueMember/Name");
            // Listening to this member's own Name reruns both checks when the validated name is
            // edited.
            final IDistributedQueueMember queue = context(IDistributedQueueMember.class);
            queue.attach(this.listener, "Name");
        }
        else
        {
            // validate the member's unit of work handling policy
            descriptor.attach(this.listener, "/Topics[#type=ITopic]/UnitOfWorkHandlingPolicy");

            // revalidate when member names of distributed topics or this member's name change
            descriptor.attach(this.listener, "/Topics[#type=IDistributedTopic]/DistributedTopicMembers/Name");
            final IDistributedTopicMember topic = context(IDistributedTopicMember.class);
            topic.attach(this.listener, "Name");
        }
    }

    @Override
    public void dispose()
    {
        super.dispose();

        final IWebLogicJmsModuleDescriptor descriptor = context(IWebLogicJmsModuleDescriptor.class);

        if (this.isQueue)
        {
            descriptor.detach(this.listener, "/Queues[#type=IQueue]/UnitOfWorkHandlingPolicy");
            descriptor.detach(this.listener, "/Queues[#type=IDistributedQueue]/DistributedQueueMember/Name");

            final IDistributedQueueMember queue = context(IDistributedQueueMember.class);
            // The member element may be disposed before this service, so detaching from it is
            // skipped then.
            if (queue != null && !queue.disposed())
            {
                queue.detach(this.listener, "Name");
            }
        }
        else
        {
            descriptor.detach(this.listener, "/Topics[#type=ITopic]/UnitOfWorkHandlingPolicy");
            descriptor.detach(this.listener, "/Topics[#type=IDistributedTopic]/DistributedTopicMembers/Name");

            final IDistributedTopicMember topic = context(IDistributedTopicMember.class);
            if (topic != null && !topic.disposed())
            {
                topic.detach(this.listener, "Name");
            }
        }
    }

    @Override
    protected Status compute()
    {
        // The validated value is the member's name; its element is the member inside the list.
        final Value<?> value = (Value<?>) context(Value.class);
        final String memberName = value.text();

        // An unset member name is not checked and yields OK.
        if (memberName != null)
        {
            final Element descriptor = value.root();
            if (descriptor instanceof IWebLogicJmsModuleDescriptor)
            {
                final IWebLogicJmsModuleDescriptor jmsDescriptor = (IWebLogicJmsModuleDescriptor) descriptor;

                // make sure all the members in the member list have same unit of work handling policy
                final String uow = getUOW(jmsDescriptor, memberName);

                // Null when no queue or topic with this name is a destination base, in which case
                // the policy check is skipped and only the duplicate check runs.
                if (uow != null)
                {
                    final Element modelElement = value.element();
                    final ValueProperty property = value.definition();
                    // The member's parent is taken to be the member list, so the comparison covers
                    // only siblings in that one list.
                    final ElementList<?> list = (ElementList<?>) modelElement.parent();

                    for (Iterator memberIterator = list.iterator(); memberIterator.hasNext();)
                    {
                        final Element x = (Element) memberIterator.next();

                        // Identity comparison skips the member being validated.
                        if (x != modelElement)
                        {
                            final Value<?> xval = x.property(property);
                            final String otherMember = xval.text();

                            // Empty or unset sibling names and siblings whose destination does not
                            // resolve are ignored rather than reported.
                            if (otherMember != null && otherMember.length() > 0)
                            {
                                final String otherUOW = getUOW(jmsDescriptor, otherMember);

                                if (otherUOW != null)
                                {
                                    // Example: this member names Q1 with policy X and a sibling
                                    // names Q2 with policy Y, so the error names Q1 and Q2; the
                                    // first mismatching sibling in list order is the one reported.
                                    if (!uow.equals(otherUOW))
                                    {
                                        // another member uses a different unit of work handling policy
                                        return Status.createErrorStatus(ValidatorResources.bind(ValidatorResources.diffUnitOfWorkError,
                                                memberName,
                                                otherMember));
                                    }
                                }
                            }
                        }
                    }
                }

                // make sure the new member's name is not yet in a different distributed
                // queue or distributed topic
                if (this.isQueue)
                {
                    // Distributed queue enclosing this member; when none is found the duplicate
                    // check is skipped.
                    final IDistributedQueue thisQueue = value.element().nearest(IDistributedQueue.class);

                    if (thisQueue != null)
                    {
                        for (IQueueBase queue : jmsDescriptor.getQueues())
                        {
                            if (queue instanceof IDistributedQueue)
                            {
                                final IDistributedQueue distributedQueue = (IDistributedQueue) queue;

                                // Identity comparison excludes this member's own queue, so a name
                                // repeated within the same list is not flagged here.
                                if (distributedQueue != thisQueue)
                                {
                                    for (IDistributedQueueMember member : distributedQueue.getDistributedQueueMember())
                                    {
                                        // Each member name of every other distributed queue is
                                        // compared, so the first such queue in module order is the
                                        // one named.
                                        if (memberName.equals(member.getName().text()))
                                        {
                                            // Message arguments are the member name, the other
                                            // distributed queue's name and this queue's name.
                                            return Status.createErrorStatus(ValidatorResources.bind(
                                                    ValidatorResources.weightedDistributedDestinationMemberError,
                                                    new String[] {
                                                            memberName,
                                                            queue.getName().text(),
                                                            thisQueue.getName().text() }));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                else
                {
                    // Topic counterpart of the check above, with the same skip when no enclosing
                    // distributed topic exists.
                    final IDistributedTopic thisTopic = value.element().nearest(IDistributedTopic.class);

                    if (thisTopic != null)
                    {
                        for (ITopicBase topic : jmsDescriptor.getTopics())
                        {
                            if (topic instanceof IDistributedTopic)
                            {
                                final IDistributedTopic distributedTopic = (IDistributedTopic) topic;

                                if (distributedTopic != thisTopic)
                                {
                                    for (IDistributedTopicMember member : distributedTopic.getDistributedTopicMembers())
                                    {
                                        if (memberName.equals(member.getName().text()))
                                        {
                                            // Arguments mirror the queue case: member name, the
                                            // other distributed topic's name, this topic's name.
                                            return Status.createErrorStatus(ValidatorResources.bind(
                                                    ValidatorResources.weightedDistributedDestinationMemberError,
                                                    new String[] {
                                                            memberName,
                                                            topic.getName().text(),
                                                            thisTopic.getName().text() }));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return Status.createOkStatus();
    }

    // Returns the unit of work handling policy text of the first queue or topic, chosen by the
    // isQueue flag, whose name equals name and which is a destination base; null when none
    // matches.
    private String getUOW(final IWebLogicJmsModuleDescriptor jmsDescriptor, final String name)
    {
        if (this.isQueue)
        {
            for (IQueueBase queue : jmsDescriptor.getQueues())
            {
                // name.equals is called on the argument, so callers must pass a non-null name;
                // both callers do.
                if (name.equals(queue.getName().text()) && queue instanceof IDestinationBase)
                {
                    return ((IDestinationBase) queue).getUnitOfWorkHandlingPolicy().text();
                }
            }
        }
        else
        {
            for (ITopicBase topic : jmsDescriptor.getTopics())
            {
                if (name.equals(topic.getName().text()) && topic instanceof IDestinationBase)
                {
                    return ((IDestinationBase) topic).getUnitOfWorkHandlingPolicy().text();
                }
            }
        }

        // No matching destination base, so callers skip the policy comparison for this name.
        return null;
    }

}
