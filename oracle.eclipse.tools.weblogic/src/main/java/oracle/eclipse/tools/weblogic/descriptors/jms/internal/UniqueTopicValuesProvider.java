/*
 * Offers the names of plain topics in the JMS module as choices for a distributed topic member,
 * then removes names already taken by the other members of the same distributed topic. The member
 * being edited is skipped in the removal pass, so its current name stays selectable.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import java.util.Set;

import oracle.eclipse.tools.weblogic.descriptors.IWebLogicJmsModuleDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDistributedTopic;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDistributedTopicMember;
import oracle.eclipse.tools.weblogic.descriptors.jms.ITopic;
import oracle.eclipse.tools.weblogic.descriptors.jms.ITopicBase;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.PossibleValuesService;

public class UniqueTopicValuesProvider extends PossibleValuesService
{
    @Override
    protected void compute( Set< String > values )
    {
        Element descriptor = context( Element.class ).root();
        if( descriptor instanceof IWebLogicJmsModuleDescriptor )
        {
            IWebLogicJmsModuleDescriptor jmsDescriptor = ( IWebLogicJmsModuleDescriptor ) descriptor;
            
            for( ITopicBase topic : jmsDescriptor.getTopics() )
            {
                // Only plain topics qualify; unlike the other providers here, an empty but
                // non-null name is not filtered out.
                if( topic.type() == ITopic.TYPE )
                {
                    String name = topic.getName().text();
                    if( name != null )
                    {
                        values.add( name );
                    }
                }
            }
        }
        
        // Remove Topic members that are already used
        IDistributedTopicMember dTopicMember = context( IDistributedTopicMember.class );
        // The distributed topic is found by walking up from the member being edited, so only its
        // own sibling members affect the list.
        IDistributedTopic dTopic = dTopicMember.nearest( IDistributedTopic.class );
        
        for( IDistributedTopicMember member : dTopic.getDistributedTopicMembers() )
        {
            // assuming the elements can't be equal if one of them is null
            if( !member.equals( dTopicMember ) )
            {
                String name = member.getName().text();
                if( name != null )
                {
                    values.remove( name );
                }
            }
        }
    }
}
