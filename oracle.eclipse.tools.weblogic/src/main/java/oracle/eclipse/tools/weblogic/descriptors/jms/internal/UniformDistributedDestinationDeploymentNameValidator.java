/*
 * Checks the subdeployment name of a uniform distributed destination: an empty name warns that the
 * default subdeployment is used, and a name also used by a plain queue or topic in the same JMS
 * module warns with the first such destination's name. Queues are scanned before topics, so a
 * queue match is reported even when a topic also matches. Otherwise the status is OK.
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

public class UniformDistributedDestinationDeploymentNameValidator extends ValidationService
{

    @Override
    protected Status compute()
    {
        Value< ? > value = context( Value.class );
        
        String subdeploymentName = value.text();
        // Null and empty text are treated alike, and returning here skips the sharing scan
        // entirely.
        if( subdeploymentName == null || subdeploymentName.length() == 0 )
        {
            // Using default subdeployment here, show warning
            return Status.createWarningStatus( ValidatorResources.useSubdeployment );
        }
        
        Element descriptor = value.root();
        if( descriptor instanceof IWebLogicJmsModuleDescriptor )
        {
            IWebLogicJmsModuleDescriptor jmsDescriptor = (IWebLogicJmsModuleDescriptor) descriptor;
            
            for( IQueueBase queue : jmsDescriptor.getQueues() )
            {
                // Only plain queues are compared; the type check makes the cast to IQueue below
                // hold for every entry that reaches it.
                if( queue.type() == IQueue.TYPE )
                {
                    IQueue dest = (IQueue) queue;
                    String deploymentName = dest.getSubDeploymentName().text();
                    // Calling equals on the non-empty name makes a missing subdeployment name on
                    // the other queue a plain non-match, for example "sub1" against null gives
                    // false.
                    if( subdeploymentName.equals( deploymentName ) )
                    {
                        return Status.createWarningStatus( ValidatorResources.bind( ValidatorResources.sameSubdeployment,
                                queue.getName().text() ) );
                    }
                }
            }
            
            for( ITopicBase topic : jmsDescriptor.getTopics() )
            {
                // Topics follow the same rule: only plain topics are compared, and the first match
                // ends the method.
                if( topic.type() == ITopic.TYPE )
                {
                    ITopic dest = (ITopic) topic;
                    String deploymentName = dest.getSubDeploymentName().text();
                    if( subdeploymentName.equals( deploymentName ) )
                    {
                        return Status.createWarningStatus( ValidatorResources.bind( ValidatorResources.sameSubdeployment,
                                topic.getName().text() ) );
                    }
                }
            }
        }
        return Status.createOkStatus();
    }

}
