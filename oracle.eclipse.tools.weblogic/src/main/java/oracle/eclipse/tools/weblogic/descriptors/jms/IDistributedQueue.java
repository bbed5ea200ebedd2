/*
 * Models a weighted distributed queue. It combines queue settings, distributed-destination
 * settings and common distributed-queue settings with a list of member queues. Each member is
 * stored as a distributed-queue-member child element.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Image;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding;

/**
 * The label and image are what Sapphire shows for this type in editors and trees.
 */
@Label( standard = "weighted distributed queue" )
@Image( path = "images/descriptors/jms/queue-distributed-weighted.png" )
public interface IDistributedQueue extends IQueueBase, IDistributedDestination, ICommonDistributedQueue 
{
	ElementType TYPE = new ElementType( IDistributedQueue.class );

	// *** DistributedQueueMember ***
	
	@Type(base=IDistributedQueueMember.class)
	@Label(standard="distributed queue member")
	@XmlListBinding( mappings = @XmlListBinding.Mapping( element = "distributed-queue-member" , type = IDistributedQueueMember.class ) )
	@Documentation(content="The list of all queue members that make up the aggregate distributed queue.")
    ListProperty PROP_DISTRIBUTED_QUEUE_MEMBER = new ListProperty( TYPE, "DistributedQueueMember" );                                   //$NON-NLS-1$

    /**
     * The list edits the distributed-queue-member elements in place. Each entry's name is
     * constrained by IDistributedQueueMember.
     */
    ElementList<IDistributedQueueMember> getDistributedQueueMember();
	
	
}
