/*
 * Narrows the inherited destination-value checks so that only uniform distributed queues count as
 * queues and only uniform distributed topics count as topics.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.IUniformDistributedQueue;
import oracle.eclipse.tools.weblogic.descriptors.jms.IUniformDistributedTopic;

import org.eclipse.sapphire.ElementType;

public class UniformDestinationValuesValidator extends DestinationValuesValidator
{
    @Override
    protected boolean isQueueType( ElementType type )
    {
        // Identity match on the element type, so every other queue type returns false.
        if( type == IUniformDistributedQueue.TYPE )
        {
            return true;
        }
        return false;
    }

    @Override
    protected boolean isTopicType( ElementType type )
    {
        if( type == IUniformDistributedTopic.TYPE )
        {
            return true;
        }
        return false;
    }
}
