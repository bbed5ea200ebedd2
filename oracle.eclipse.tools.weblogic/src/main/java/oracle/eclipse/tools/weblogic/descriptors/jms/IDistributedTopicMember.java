/*
 * Member entry of a distributed topic. It narrows the inherited name so that it has to refer to a
 * topic defined in the same module.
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

public interface IDistributedTopicMember extends IDistributedDestinationMember 
{
	ElementType TYPE = new ElementType( IDistributedTopicMember.class );
	
	/**
	 * Candidates are the Name of each entry under Topics whose type is ITopic. The name must match
	 * one, must be unique, and is checked by the same validator as queue members, here with
	 * isQueue set to false.
	 */
	@Label( standard = "topic" )
	@PossibleValues( property = "/Topics[#type=ITopic]/Name" )
	@MustExist
	@Unique
	@Service ( impl = DistributedMemberValidator.class, params = { @Service.Param( name="isQueue", value="false" ) } )
	ValueProperty PROP_NAME = new ValueProperty( TYPE, INamedEntity.PROP_NAME );

}
