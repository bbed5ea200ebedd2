/*
 * Reports an error when a queue or topic name is already used by another queue or topic in the
 * same JMS module. Queues and topics share one namespace, so a topic named like a queue is also an
 * error. A listener on all queue and topic names refreshes this validation on every rename, so
 * both sides of a clash update when either one changes; dispose removes it.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.IWebLogicJmsModuleDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.jms.INamedEntity;
import oracle.eclipse.tools.weblogic.descriptors.jms.IQueueBase;
import oracle.eclipse.tools.weblogic.descriptors.jms.ITopicBase;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.Listener;
import org.eclipse.sapphire.PropertyContentEvent;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.ValidationService;

public class UniqueDestinationNameValidator extends ValidationService
{
    /**
     * Stays null when the context has no JMS module descriptor, and dispose uses that null to skip
     * detaching.
     */
    private Listener listener;
    @Override
    protected void initValidationService()
    {
        super.initValidationService();
        
        IWebLogicJmsModuleDescriptor descriptor = context( IWebLogicJmsModuleDescriptor.class );
        if( descriptor != null )
        {
            this.listener = new FilteredListener< PropertyContentEvent >()
            {
                @Override
                protected void handleTypedEvent( final PropertyContentEvent event )
                {
                    refresh();
                }
            };
            descriptor.attach( this.listener, "/Queues/Name" );
            descriptor.attach( this.listener, "/Topics/Name" );
        }
    }
    
    @Override
    public void dispose()
    {
        super.dispose();
        if( this.listener != null )
        {
            IWebLogicJmsModuleDescriptor descriptor = context( IWebLogicJmsModuleDescriptor.class );
            descriptor.detach( this.listener, "/Queues/Name" );
            descriptor.detach( this.listener, "/Topics/Name" );
            // Clearing the field makes a second dispose call do nothing.
            this.listener = null;
        }
    }

    @Override
    protected Status compute()
    {
        Value< ? > value = context( Value.class );
        String name = value.text();
        // A null name returns OK at once; an empty but non-null name is still compared like any
        // other.
        if( name != null )
        {
            Element descriptor = value.root();
            if( descriptor instanceof IWebLogicJmsModuleDescriptor )
            {
                IWebLogicJmsModuleDescriptor jmsDescriptor = (IWebLogicJmsModuleDescriptor) descriptor;
                // The nearest named entity is the queue or topic owning this name, matched by
                // identity below so it never clashes with itself; if there is none, no scan runs
                // and the result is OK.
                INamedEntity thisNamedEntity = value.element().nearest( INamedEntity.class );
                if( thisNamedEntity != null )
                {
                    for( IQueueBase queue : jmsDescriptor.getQueues() )
                    {
                        if( thisNamedEntity == queue )
                        {
                            continue;
                        }
                        // Exact, case-sensitive comparison; the first duplicate found ends the
                        // scan with an error.
                        if( name.equals( queue.getName().text() ) )
                        {
                            return Status.createErrorStatus( ValidatorResources.bind( ValidatorResources.uniqueNameError,
                                    name ) );
                        }
                    }
                    
                    for( ITopicBase topic : jmsDescriptor.getTopics() )
                    {
                        if( thisNamedEntity == topic )
                        {
                            continue;
                        }
                        // Topics are checked against the same name after all queues, so a queue
                        // clash is reported before a topic clash.
                        if( name.equals( topic.getName().text() ) )
                        {
                            return Status.createErrorStatus( ValidatorResources.bind( ValidatorResources.uniqueNameError,
                                    name ) );
                        }
                    }
                }
            }
        }
        
        return Status.createOkStatus();
    }
}
