/*
 * Member entry of a distributed queue. It narrows the inherited name so that it has to refer to a
 * queue defined in the same module.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import oracle.eclipse.tools.weblogic.descriptors.jms.internal.DistributedMemberValidator;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.PossibleValues;
import org.eclipse.sapphire.Unique;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.MustExist;
import org.eclipse.sapphire.modeling.annotations.Service;

public interface IDistributedQueueMember extends IDistributedDestinationMember 
{
	ElementType TYPE = new ElementType( IDistributedQueueMember.class );
	
	/**
	 * Candidate names come from the Name of each entry under Queues whose type is IQueue. The name
	 * must match one of these, must be unique among siblings, and is also checked by
	 * DistributedMemberValidator with isQueue set to true.
	 */
	@Label( standard = "queue" )
	@PossibleValues( property = "/Queues[#type=IQueue]/Name" )
	@MustExist
	@Unique
	@Service( impl = DistributedMemberValidator.class, params = { @Service.Param( name="isQueue", value="true" ) } )
	ValueProperty PROP_NAME = new ValueProperty( TYPE, INamedEntity.PROP_NAME );

}
