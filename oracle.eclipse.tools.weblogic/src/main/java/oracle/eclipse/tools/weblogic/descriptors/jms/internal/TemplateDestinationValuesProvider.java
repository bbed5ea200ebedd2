/*
 * Offers as possible values the names of plain and uniform distributed queues and topics in the
 * enclosing JMS module. It walks up from the context element to the model root and adds nothing
 * when that root is not a JMS module descriptor.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import java.util.Set;

import oracle.eclipse.tools.weblogic.descriptors.IWebLogicJmsModuleDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.jms.IQueue;
import oracle.eclipse.tools.weblogic.descriptors.jms.IQueueBase;
import oracle.eclipse.tools.weblogic.descriptors.jms.ITopic;
import oracle.eclipse.tools.weblogic.descriptors.jms.ITopicBase;
import oracle.eclipse.tools.weblogic.descriptors.jms.IUniformDistributedQueue;
import oracle.eclipse.tools.weblogic.descriptors.jms.IUniformDistributedTopic;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.PossibleValuesService;

public class TemplateDestinationValuesProvider extends PossibleValuesService
{
    @Override
    protected void compute( Set< String > values )
    {
        Element descriptor = context( Element.class ).root();
        if( descriptor instanceof IWebLogicJmsModuleDescriptor )
        {
            IWebLogicJmsModuleDescriptor jmsDescriptor = (IWebLogicJmsModuleDescriptor) descriptor;
            
            for( IQueueBase queue : jmsDescriptor.getQueues() )
            {
                // Exact type comparison, so any other kind of queue in the same list is skipped.
                if( queue.type() == IQueue.TYPE || queue.type() == IUniformDistributedQueue.TYPE )
                {
                    String name = queue.getName().text();
                    // Missing or empty names are skipped so the list never offers a blank choice;
                    // because values is a set, a name shared by a queue and a topic appears once.
                    if( name != null && name.length() > 0 )
                    {
                        values.add( name );
                    }
                }
            }
            
            for( ITopicBase topic : jmsDescriptor.getTopics() )
            {
                // Same rule as for queues: only plain and uniform distributed topics qualify.
                if( topic.type() == ITopic.TYPE || topic.type() == IUniformDistributedTopic.TYPE )
                {
                    String name = topic.getName().text();
                    if( name != null && name.length() > 0 )
                    {
                        values.add( name );
                    }
                }
            }
        }
    }
}
