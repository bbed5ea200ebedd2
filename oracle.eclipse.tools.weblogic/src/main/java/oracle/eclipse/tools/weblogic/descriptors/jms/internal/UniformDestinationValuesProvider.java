/*
 * Supplies the names of uniform distributed queues and topics in the JMS module, leaving out the
 * uniform distributed destination that owns the property being edited. A listener attached during
 * initialization to the queue and topic name paths calls refresh whenever any of those names
 * changes, so the list is recomputed; dispose detaches it from the same two paths. compute reads
 * the module root at call time and adds nothing when the root is not a JMS module descriptor.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import java.util.Set;

import oracle.eclipse.tools.weblogic.descriptors.IWebLogicJmsModuleDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.jms.IQueueBase;
import oracle.eclipse.tools.weblogic.descriptors.jms.ITopicBase;
import oracle.eclipse.tools.weblogic.descriptors.jms.IUniformDistributedDestination;
import oracle.eclipse.tools.weblogic.descriptors.jms.IUniformDistributedQueue;
import oracle.eclipse.tools.weblogic.descriptors.jms.IUniformDistributedTopic;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.Listener;
import org.eclipse.sapphire.PossibleValuesService;
import org.eclipse.sapphire.Property;
import org.eclipse.sapphire.PropertyContentEvent;

public class UniformDestinationValuesProvider extends PossibleValuesService
{
    /**
     * Shared between initialization and dispose; the instance passed to detach must be the one
     * passed to attach, or the descriptor would keep calling refresh on a disposed service.
     */
    private Listener listener;

    @Override
    protected void initPossibleValuesService()
    {
        this.listener = new FilteredListener< PropertyContentEvent >()
        {
            @Override
            protected void handleTypedEvent( PropertyContentEvent event )
            {
                refresh();
            }
        };
        
        IWebLogicJmsModuleDescriptor descriptor = context( IWebLogicJmsModuleDescriptor.class );
        // The paths cover every queue and topic name, so renaming any of them, not only uniform
        // distributed ones, triggers a recompute.
        descriptor.attach( this.listener, "/Queues/Name" );
        descriptor.attach( this.listener, "/Topics/Name" );
    }
    
    @Override
    public void dispose()
    {
        super.dispose();
        
        IWebLogicJmsModuleDescriptor descriptor = context( IWebLogicJmsModuleDescriptor.class );
        descriptor.detach( this.listener, "/Queues/Name" );
        descriptor.detach( this.listener, "/Topics/Name" );
    }

    @Override
    protected void compute( Set< String > values )
    {
        // The uniform distributed destination owning this property is left out of the values
        IUniformDistributedDestination thisDestination = null;
        // The context element sits in a property of its parent element; when that parent is a
        // uniform distributed destination it is the one to exclude, and with no parent property
        // thisDestination stays null and nothing is excluded.
        final Property parentProperty = context( Element.class ).parent();
        if( parentProperty != null && parentProperty.element() instanceof IUniformDistributedDestination )
        {
            thisDestination = (IUniformDistributedDestination) parentProperty.element();
        }
        
        Element descriptor = context( Element.class ).root();
        if( descriptor instanceof IWebLogicJmsModuleDescriptor )
        {
            IWebLogicJmsModuleDescriptor jmsDescriptor = (IWebLogicJmsModuleDescriptor) descriptor;
            
            for( IQueueBase queue : jmsDescriptor.getQueues() )
            {
                // Only uniform distributed queues qualify; plain queues and other queue kinds are
                // skipped.
                if( queue.type() == IUniformDistributedQueue.TYPE )
                {
                    // assuming the elements can't be equal if one of them is null
                    if( !queue.equals( thisDestination ) )
                    {
                        String name = queue.getName().text();
                        // Empty or missing names are dropped so no blank choice is offered.
                        if( name != null && name.length() > 0 )
                        {
                            values.add( name );
                        }
                    }
                }
            }
            
            for( ITopicBase topic : jmsDescriptor.getTopics() )
            {
                // Only uniform distributed topics qualify, matched by exact type as with queues.
                if( topic.type() == IUniformDistributedTopic.TYPE )
                {
                    
                    // assuming the elements can't be equal if one of them is null
                    if( !topic.equals( thisDestination ) )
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
}
