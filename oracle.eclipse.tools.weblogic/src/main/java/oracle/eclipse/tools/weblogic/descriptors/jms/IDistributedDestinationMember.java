/*
 * Base model for one member of a distributed destination. It holds the member's load-balancing
 * weight and a deprecated physical destination name. The queue and topic member types extend it
 * and redeclare the inherited name so that it points at real queues or topics.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.NumericRange;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface IDistributedDestinationMember extends INamedEntity 
{
	ElementType TYPE = new ElementType( IDistributedDestinationMember.class );

	/**
	 * The weight is stored as text and read as an Integer. When the element is absent it reads as
	 * 1, and values below 1 are flagged by the range check. For example, with weights 1 and 3, the
	 * second member is rated three times as capable.
	 */
	@Type( base = Integer.class )
	@XmlBinding( path = "weight" )
	@Label( standard = "weight" )
	@DefaultValue( text = "1" )
	@NumericRange( min = "1" )
	@Documentation( content = "The weight of a distributed destination member is a measure of its ability to " +
			"handle message load compared to the other member destinations in the same distributed set." )
	ValueProperty PROP_WEIGHT = new ValueProperty( TYPE, "Weight" ); //$NON-NLS-1$
	
	Value<Integer> getWeight();
	
	/**
	 * Accepts raw text, so a non-numeric string is stored as written and shows up as a malformed
	 * value rather than failing here.
	 */
	void setWeight( String weight );
	
	void setWeight( Integer weight );
	
	// *** PhysicalDestinationName
	@XmlBinding( path = "physical-destination-name" )
	@Label( standard = "physical destination name" )
	@Deprecated
	@Documentation( content = "The name of the destination that is to be a member of the distributed destination." +
			"[pbr/]" +
			"This field is only used by the JMS interop module. All other modules may not set this field. " +
			"In all other modules the name of the DistributedDestinationMemberBean itself is the name of the queue to " +
			"be used by this destination" )
	ValueProperty PROP_PHYSICAL_DESTINATION_NAME = new ValueProperty( TYPE, "PhysicalDestinationName" ); //$NON-NLS-1$
	
	/**
	 * Deprecated and, according to its documentation, meant only for the interop module. Other
	 * modules identify the member through its name property instead.
	 */
	Value<String> getPhysicalDestinationName();
	
	void setPhysicalDestinationName( String physicalDestinationName );
}
