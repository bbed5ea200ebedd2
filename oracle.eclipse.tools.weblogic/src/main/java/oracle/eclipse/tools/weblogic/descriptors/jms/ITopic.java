/*
 * Defines the topic destination element by combining the name rules of ITopicBase with the
 * properties of IDestination. It re-declares the two targeting properties of ITargetable against
 * its own TYPE, which attaches TargetingPolicyValidator and QueueTopicDeploymentNameValidator to
 * them. Multicast and subscription settings are implied child elements bound to an empty path, so
 * their properties read and write the topic's own XML element rather than a nested one.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import oracle.eclipse.tools.weblogic.descriptors.jms.internal.QueueTopicDeploymentNameValidator;
import oracle.eclipse.tools.weblogic.descriptors.jms.internal.TargetingPolicyValidator;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ImpliedElementProperty;
import org.eclipse.sapphire.Since;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Image;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

@Label( standard = "topic" )
@Image( path = "images/descriptors/jms/queue.png" )
public interface ITopic extends ITopicBase, IDestination {

	ElementType TYPE = new ElementType( ITopic.class );

	@Service( impl = TargetingPolicyValidator.class )
	ValueProperty PROP_TARGETING_POLICY = new ValueProperty( TYPE, ITargetable.PROP_TARGETING_POLICY );

	@Service( impl = QueueTopicDeploymentNameValidator.class )
	ValueProperty PROP_SUB_DEPLOYMENT_NAME = new ValueProperty( TYPE, ITargetable.PROP_SUB_DEPLOYMENT_NAME );

	@Type( base = IMulticastParams.class )
	@XmlBinding( path = "" )
	ImpliedElementProperty PROP_MULTICAST_PARAMS = new ImpliedElementProperty( TYPE, "MulticastParams" );

	IMulticastParams getMulticastParams();

	/**
	 * The Since annotation ties this group of settings to a specific server release.
	 */
	@Type( base = ITopicSubscriptionParams.class )
	@Since( "12.2.1.3" )
	@XmlBinding( path = "" )
	ImpliedElementProperty PROP_TOPIC_SUBSCRIPTION_PARAMS = new ImpliedElementProperty( TYPE, "TopicSubscriptionParams" );

	ITopicSubscriptionParams getTopicSubscriptionParams();

}
