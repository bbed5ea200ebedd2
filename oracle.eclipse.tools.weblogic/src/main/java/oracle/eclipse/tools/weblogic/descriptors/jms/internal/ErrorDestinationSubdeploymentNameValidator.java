package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import java.util.ArrayList;
import java.util.List;

import oracle.eclipse.tools.weblogic.descriptors.IWebLogicJmsModuleDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDestinationTemplate;
import oracle.eclipse.tools.weblogic.descriptors.jms.IGroupParams;
import oracle.eclipse.tools.weblogic.descriptors.jms.IQueue;
import oracle.eclipse.tools.weblogic.descriptors.jms.IQueueBase;
import oracle.eclipse.tools.weblogic.descriptors.jms.ITopic;
import oracle.eclipse.tools.weblogic.descriptors.jms.ITopicBase;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.Listener;
import org.eclipse.sapphire.PropertyContentEvent;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.ValidationService;

/**
 * Validates the subdeployments of the template-referenced destinations. The subdeployment of each destination
 * using a template must be one of the group parameters subdeployments of that template.
 */
public class ErrorDestinationSubdeploymentNameValidator extends ValidationService
{
    /**
     * One listener instance, attached in init and detached in dispose.
     */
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
        descriptor.attach(this.listener, "/Queues[#type=IQueue]/SubDeploymentName");
        descriptor.attach(this.listener, "/Topics[#type=ITopic]/SubDeploymentName");
        descriptor.attach(this.listener, "/Queues[#type=IQueue]/Template");
        descriptor.attach(this.listener, "/Topics[#type=ITopic]/Template");

        final IGroupParams groupParams = context(IGroupParams.class);
        // Paths here are relative to the group parameters element in the context, unlike the
        // absolute module paths above.
        groupParams.attach(this.listener, "*/SubDeploymentName");
        groupParams.attach(this.listener, "ErrorDestination");
    }

    @Override
    public void dispose()
    {
        super.dispose();

        // detach listener
        final IWebLogicJmsModuleDescriptor descriptor = context(IWebLogicJmsModuleDescriptor.class);
        descriptor.detach(this.listener, "/Queues[#type=IQueue]/SubDeploymentName");
        descriptor.detach(this.listener, "/Topics[#type=ITopic]/SubDeploymentName");
        descriptor.detach(this.listener, "/Queues[#type=IQueue]/Template");
        descriptor.detach(this.listener, "/Topics[#type=ITopic]/Template");

        final IGroupParams groupParams = context(IGroupParams.class);
        // The group parameters element may already be disposed; detaching from it is skipped then.
        if (groupParams != null && !groupParams.disposed())
        {
            groupParams.detach(this.listener, "*/SubDeploymentName");
            groupParams.detach(this.listener, "ErrorDestination");
        }
    }

    @Override
    protected Status compute()
    {
        final Value<?> value = (Value<?>) context(Value.class);

        // nearest enclosing template; null if the value is not inside a template
        final IDestinationTemplate template = value.element().nearest(IDestinationTemplate.class);
        // With no enclosing template or an empty template name there is nothing to match
        // destinations against, and the result is OK.
        final String templateName = (template != null) ? template.getName().text() : null;

        if ((templateName != null) && (templateName.length() > 0))
        {
            // Example: group parameters with subdeployments A, empty and B give [A, B]; a queue
            // using this template with subdeployment C, or with none (null, which the list never
            // holds), is reported.
            final List<String> subdeployments = getSubdeployments(template);

            final Element descriptor = value.root();
            if (descriptor instanceof IWebLogicJmsModuleDescriptor)
            {
                final IWebLogicJmsModuleDescriptor jmsDescriptor = (IWebLogicJmsModuleDescriptor) descriptor;

                for (IQueueBase queue : jmsDescriptor.getQueues())
                {
                    // The exact type test comes before the cast to IQueue and guards it;
                    // destinations of other kinds are never checked.
                    if (queue.type() == IQueue.TYPE && templateName.equals(((IQueue) queue).getTemplate().text()))
                    {
                        final String queueSubdeployment = ((IQueue) queue).getSubDeploymentName().text();
                        // A match is by exact string; returning here stops at the first offending
                        // queue, so later offenders surface only once this one passes.
                        if (!subdeployments.contains(queueSubdeployment))
                        {
                            return Status.createErrorStatus(ValidatorResources.bind(
                                    ValidatorResources.templateDestinationSubdeploymentError,
                                    queue.getName().text()));
                        }
                    }
                }

                for (ITopicBase topic : jmsDescriptor.getTopics())
                {
                    // Same rule for topics, reached only when every queue using the template
                    // passed.
                    if (topic.type() == ITopic.TYPE && templateName.equals(((ITopic) topic).getTemplate().text()))
                    {
                        final String topicSubdeployment = ((ITopic) topic).getSubDeploymentName().text();
                        if (!subdeployments.contains(topicSubdeployment))
                        {
                            return Status.createErrorStatus(ValidatorResources.bind(
                                    ValidatorResources.templateDestinationSubdeploymentError,
                                    topic.getName().text()));
                        }
                    }
                }
            }
        }

        return Status.createOkStatus();
    }

    /**
     * Collects the template's non-empty group-parameter subdeployment names in group order;
     * duplicates are kept, which does not affect the contains checks.
     */
    private List<String> getSubdeployments(final IDestinationTemplate template)
    {
        final List<String> subdeployments = new ArrayList<String>();

        for (IGroupParams param : template.getGroupParams())
        {
            final String name = param.getSubDeploymentName().text();
            if ((name != null) && (name.length() > 0))
            {
                subdeployments.add(name);
            }
        }

        return subdeployments;
    }

}
