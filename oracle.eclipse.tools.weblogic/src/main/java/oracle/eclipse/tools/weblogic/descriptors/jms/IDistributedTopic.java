/*
 * Models a weighted distributed topic. It joins topic settings and distributed-destination
 * settings with a list of member topics, each stored as a distributed-topic-member child element.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.modeling.annotations.Image;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding;

@Label( standard = "weighted distributed topic" )
@Image( path = "images/descriptors/jms/queue-distributed-weighted.png" )
public interface IDistributedTopic extends ITopicBase, IDistributedDestination
{
	/**
	 * Sapphire type handle that the member list property is created against.
	 */
	ElementType TYPE = new ElementType( IDistributedTopic.class );

	// *** DistributedTopicMembers ***

	@Type(base=IDistributedTopicMember.class)
	@Label( standard = "distributed topic member" )
	@XmlListBinding( mappings = @XmlListBinding.Mapping( element = "distributed-topic-member" , type = IDistributedTopicMember.class ) )
    ListProperty PROP_DISTRIBUTED_TOPIC_MEMBERS = new ListProperty( TYPE, "DistributedTopicMembers" );                               //$NON-NLS-1$

    /**
     * The list edits the distributed-topic-member elements in place. Each entry's name must
     * resolve to a defined topic, as enforced by IDistributedTopicMember.
     */
    ElementList<IDistributedTopicMember> getDistributedTopicMembers();
	
}
