/*
 * Reports an error when a SAF imported queue or topic name is also used by another SAF queue or
 * topic anywhere in the JMS module. It scans every SAF imported destinations group, so names must
 * be unique across groups and across queues and topics alike, not only within one group. A
 * listener on the SAF queue and topic name paths refreshes the result after any rename, and
 * dispose detaches it from the same paths.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.IWebLogicJmsModuleDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.jms.INamedEntity;
import oracle.eclipse.tools.weblogic.descriptors.jms.ISAFImportedDestinations;
import oracle.eclipse.tools.weblogic.descriptors.jms.ISAFQueue;
import oracle.eclipse.tools.weblogic.descriptors.jms.ISAFTopic;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.Listener;
import org.eclipse.sapphire.PropertyContentEvent;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.ValidationService;

public class UniqueSafDestinationNameValidator extends ValidationService
{
    /**
     * Created in initialization and needed again in dispose, which must detach this same instance
     * from the same two paths.
     */
    private Listener listener;
    
    @Override
    protected void initValidationService()
    {
        super.initValidationService();
        
        this.listener = new FilteredListener<PropertyContentEvent>()
        {
            @Override
            protected void handleTypedEvent( final PropertyContentEvent event )
            {
                refresh();
            }
        };
        
        IWebLogicJmsModuleDescriptor descriptor = context( IWebLogicJmsModuleDescriptor.class );
        // The paths run through every SAF imported destinations group, so a rename in any group
        // refreshes validators in all groups.
        descriptor.attach( this.listener, "/SafImportedDestinations/SafQueues/Name" );
        descriptor.attach( this.listener, "/SafImportedDestinations/SafTopics/Name" );
    }
    
    @Override
    public void dispose()
    {
        super.dispose();
        
        IWebLogicJmsModuleDescriptor descriptor = context( IWebLogicJmsModuleDescriptor.class );
        descriptor.detach( this.listener, "/SafImportedDestinations/SafQueues/Name" );
        descriptor.detach( this.listener, "/SafImportedDestinations/SafTopics/Name" );
    }

    @Override
    protected Status compute()
    {
        Value<?> value = context( Value.class );
        String name = value.text();
        if( name != null )
        {
            Element descriptor = value.root();
            if( descriptor instanceof IWebLogicJmsModuleDescriptor )
            {
                IWebLogicJmsModuleDescriptor jmsDescriptor = ( IWebLogicJmsModuleDescriptor ) descriptor;
                
                // The owning SAF queue or topic is found by walking up from the value's element;
                // the identity checks below skip it so it never collides with its own name, and
                // without an owner no check is made.
                INamedEntity thisNamedEntity = value.element().nearest( INamedEntity.class );
                if( thisNamedEntity != null )
                {
                    // Example: group A holding SAF queue "Q1" and group B holding SAF topic "Q1"
                    // gives an error on both, since each sees the other during this nested scan.
                    for( ISAFImportedDestinations safDestination : jmsDescriptor.getSafImportedDestinations() )
                    {
                    
                        for( ISAFQueue queue : safDestination.getSafQueues() )
                        {
                            if( thisNamedEntity == queue )
                            {
                                continue;
                            }
                            // The first match returns at once, so later duplicates are not
                            // examined.
                            if( name.equals( queue.getName().text() ) )
                            {
                                return Status.createErrorStatus( ValidatorResources.bind( ValidatorResources.uniqueNameError, name ) );
                            }
                        }
                        
                        for( ISAFTopic topic : safDestination.getSafTopics() )
                        {
                            if( thisNamedEntity == topic )
                            {
                                continue;
                            }
                            if( name.equals( topic.getName().text() ) )
                            {
                                return Status.createErrorStatus( ValidatorResources.bind( ValidatorResources.uniqueNameError, name ) );
                            }
                        }
                    }                    
                }
            }
        }
        
        return Status.createOkStatus();
    }
}
