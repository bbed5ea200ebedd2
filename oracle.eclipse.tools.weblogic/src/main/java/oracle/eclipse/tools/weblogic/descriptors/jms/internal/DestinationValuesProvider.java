/*
 * Offers as possible values the non-empty names of every plain queue and topic in the JMS module,
 * leaving out the destination that directly owns the element carrying this property. A listener
 * attached in init on the queue and topic name paths reruns compute on any rename, and dispose
 * detaches it from the same paths. Only elements whose exact type is the plain queue or topic type
 * are listed, so other queue or topic kinds in those lists are not offered.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import java.util.Set;

import oracle.eclipse.tools.weblogic.descriptors.IWebLogicJmsModuleDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.jms.ICommonDestination;
import oracle.eclipse.tools.weblogic.descriptors.jms.IQueue;
import oracle.eclipse.tools.weblogic.descriptors.jms.IQueueBase;
import oracle.eclipse.tools.weblogic.descriptors.jms.ITopic;
import oracle.eclipse.tools.weblogic.descriptors.jms.ITopicBase;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.Listener;
import org.eclipse.sapphire.PossibleValuesService;
import org.eclipse.sapphire.Property;
import org.eclipse.sapphire.PropertyContentEvent;

/**
 * Provides the names of the JMS queues and topics as possible values, excluding the owning destination.
 */
public class DestinationValuesProvider extends PossibleValuesService
{
    /**
     * Shared by init and dispose so the same instance is detached that was attached.
     */
    private Listener listener;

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
        descriptor.attach(this.listener, "/Queues/Name");
        descriptor.attach(this.listener, "/Topics/Name");
    }

    @Override
    public void dispose()
    {
        super.dispose();

        // detach listener
        final IWebLogicJmsModuleDescriptor descriptor = context(IWebLogicJmsModuleDescriptor.class);
        descriptor.detach(this.listener, "/Queues/Name");
        descriptor.detach(this.listener, "/Topics/Name");
    }

    @SuppressWarnings({ "restriction", "unchecked" })
    protected void compute(final Set<String> values)
    {
        // Stays null when the element's parent is not a destination; equals(null) is then false,
        // so nothing is excluded.
        ICommonDestination thisDestination = null;
        final Property parentProperty = context(Element.class).parent();
        if ((parentProperty != null) && (parentProperty.element() instanceof ICommonDestination))
        {
            thisDestination = (ICommonDestination) parentProperty.element();
        }

        // If the root is not a JMS module descriptor, no values are added.
        final Element descriptor = context(Element.class).root();
        if (descriptor instanceof IWebLogicJmsModuleDescriptor)
        {
            final IWebLogicJmsModuleDescriptor jmsDescriptor = (IWebLogicJmsModuleDescriptor) descriptor;

            for (IQueueBase queue : jmsDescriptor.getQueues())
            {
                // An exact type match rather than instanceof, and the owning destination is
                // skipped so it never offers its own name.
                if ((queue.type() == IQueue.TYPE) && !queue.equals(thisDestination))
                {
                    final String name = queue.getName().text();
                    if ((name != null) && (name.length() > 0))
                    {
                        // The set collapses a name shared by a queue and a topic into one entry.
                        values.add(name);
                    }
                }
            }

            for (ITopicBase topic : jmsDescriptor.getTopics())
            {
                if ((topic.type() == ITopic.TYPE) && !topic.equals(thisDestination))
                {
                    final String name = topic.getName().text();
                    if ((name != null) && (name.length() > 0))
                    {
                        values.add(name);
                    }
                }
            }
        }
    }
}
