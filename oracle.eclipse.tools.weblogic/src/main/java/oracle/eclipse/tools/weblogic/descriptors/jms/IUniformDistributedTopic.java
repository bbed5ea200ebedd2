package oracle.eclipse.tools.weblogic.descriptors.jms;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ImpliedElementProperty;
import org.eclipse.sapphire.Since;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Image;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

/**
 * A uniform distributed topic combines the topic and uniform distributed destination types, and
 * adds the forwarding policy and the multicast settings of a topic.
 */
@Label( standard = "uniform distributed topic" )
@Image( path = "images/descriptors/jms/queue-distributed.png" )
public interface IUniformDistributedTopic extends ITopicBase, IUniformDistributedDestination
{
	ElementType TYPE = new ElementType( IUniformDistributedTopic.class );
	
	// *** ForwardingPolicy ***
	
	@Type( base = ForwardingPolicy.class )
	@XmlBinding( path = "forwarding-policy" )
	@Label( standard = "forwarding policy" )
	@DefaultValue( text = "Replicated" )
	@Since( "10.3.4" )
	@Documentation
	(
	 content = "Specifies whether a message sent to the distributed topic is forwarded to all of its members.[pbr/]" +
	           "* Replicated: the default. Every physical topic member receives each message sent to the distributed topic.[pbr/]" +
	           "* Partitioned: the physical member that receives a message is its only recipient; the message is not " +
	           "forwarded to the other members."
	)
	ValueProperty PROP_FORWARDING_POLICY = new ValueProperty( TYPE, "ForwardingPolicy" );
	
	Value<ForwardingPolicy> getForwardingPolicy();
	void setForwardingPolicy( String value );
	void setForwardingPolicy( ForwardingPolicy value );
	
	// *** MulticastParams ***
	
	/**
	 * An empty path means the multicast settings are read from the topic element itself, as in
	 * ITopic.
	 */
	@Type( base = IMulticastParams.class )
	@XmlBinding( path = "" )
	ImpliedElementProperty PROP_MULTICAST_PARAMS = new ImpliedElementProperty( TYPE, "MulticastParams" );
	
	IMulticastParams getMulticastParams();
}
