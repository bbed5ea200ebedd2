/*
 * Redeclares three delivery failure properties from IDeliveryFailureParamsBase on a type of its
 * own, so that uniform distributed destinations can attach services to them. The error destination
 * gets a values provider and a validator from the uniform destination classes, plus the template
 * default value provider. Redelivery limit and expiration policy get only that default value
 * provider.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import oracle.eclipse.tools.weblogic.descriptors.jms.internal.DeliveryFailureParamsTemplateDefaultValueProvider;
import oracle.eclipse.tools.weblogic.descriptors.jms.internal.UniformDestinationValuesProvider;
import oracle.eclipse.tools.weblogic.descriptors.jms.internal.UniformDestinationValuesValidator;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.annotations.Services;

/**
 *	Extended failure parameters for uniform distributed destinations.
 */

public interface IDeliveryFailureParamsUniformDestination extends IDeliveryFailureParamsBase {
	/**
	 * Must stay above the properties, because interface fields initialize in textual order and
	 * each ValueProperty constructor receives TYPE.
	 */
	ElementType TYPE = new ElementType( IDeliveryFailureParamsUniformDestination.class );
	/**
	 * The three services apply together to this one property: the first two limit and check the
	 * error destination for uniform destinations, and the third supplies its default.
	 */
	@Services( { @Service( impl = UniformDestinationValuesProvider.class ),
				 @Service( impl = UniformDestinationValuesValidator.class ),
				 @Service( impl = DeliveryFailureParamsTemplateDefaultValueProvider.class ) } )
	ValueProperty PROP_ERROR_DESTINATION
				= new ValueProperty( TYPE, IDeliveryFailureParamsBase.PROP_ERROR_DESTINATION );
	
    @Service( impl = DeliveryFailureParamsTemplateDefaultValueProvider.class )
	ValueProperty PROP_REDELIVERY_LIMIT
				= new ValueProperty( TYPE, IDeliveryFailureParamsBase.PROP_REDELIVERY_LIMIT );	

    @Service( impl = DeliveryFailureParamsTemplateDefaultValueProvider.class )
	ValueProperty PROP_EXPIRATION_POLICY
				= new ValueProperty( TYPE, IDeliveryFailureParamsBase.PROP_EXPIRATION_POLICY );	
}
