/*
 * Combines the common and distributed destination properties into the uniform distributed
 * destination type, which IUniformDistributedQueue extends. Like ITopic, it re-declares the
 * targeting policy and subdeployment name from ITargetable to attach validators, here using a
 * deployment-name validator made for uniform distributed destinations. Delivery overrides and
 * delivery failure parameters are implied child elements with an empty XML path, so their
 * properties sit directly on this destination's element.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import oracle.eclipse.tools.weblogic.descriptors.jms.internal.TargetingPolicyValidator;
import oracle.eclipse.tools.weblogic.descriptors.jms.internal.UniformDistributedDestinationDeploymentNameValidator;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ImpliedElementProperty;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface IUniformDistributedDestination extends ICommonDestination, ICommonDistributedDestination {

	ElementType TYPE = new ElementType( IUniformDistributedDestination.class );

	@Service( impl = TargetingPolicyValidator.class )
	ValueProperty PROP_TARGETING_POLICY = new ValueProperty( TYPE, ITargetable.PROP_TARGETING_POLICY );

	@Service( impl = UniformDistributedDestinationDeploymentNameValidator.class )
	ValueProperty PROP_SUB_DEPLOYMENT_NAME = new ValueProperty( TYPE, ITargetable.PROP_SUB_DEPLOYMENT_NAME );

	@Type( base = IDeliveryParamsOverrides.class )
	@XmlBinding( path = "" )
	ImpliedElementProperty PROP_DELIVERY_PARAMS_OVERRIDES = new ImpliedElementProperty( TYPE, "DeliveryParamsOverrides" );

	IDeliveryParamsOverrides getDeliveryParamsOverrides();

	/**
	 * Uses the uniform-destination variant of the delivery failure parameters type.
	 */
	@Type( base = IDeliveryFailureParamsUniformDestination.class )
	@XmlBinding( path = "" )
	ImpliedElementProperty PROP_DELIVERY_FAILURE_PARAMS = new ImpliedElementProperty( TYPE, "DeliveryFailureParams" );

	IDeliveryFailureParamsUniformDestination getDeliveryFailureParams();
}
