/*
 * Redeclares the five delivery override properties of IDeliveryParamsOverridesBase against this
 * type, attaching DeliveryParamsOverridesTemplateDefaultValueProvider to each. Defaults therefore
 * come from that service, not from fixed @DefaultValue texts as in
 * IDeliveryParamsOverridesTemplate. IDestination exposes this type as its DeliveryParamsOverrides
 * child, so ordinary destinations see these service-backed defaults.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import oracle.eclipse.tools.weblogic.descriptors.jms.internal.DeliveryParamsOverridesTemplateDefaultValueProvider;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Service;

/**
 * 
 * Destination delivery parameters overrides that, if specified,
 * override the delivery parameters set on the connection factory 
 * or the message producer that sends the message.
 */

public interface IDeliveryParamsOverrides extends IDeliveryParamsOverridesBase {
	/**
	 * Declared before the properties because static interface fields initialize top to bottom and
	 * every property below is built from TYPE.
	 */
	ElementType TYPE = new ElementType( IDeliveryParamsOverrides.class );
	
	/**
	 * The base annotations still apply; the constructor taking the base property only layers this
	 * service on top, and the same holds for the four properties below.
	 */
	@Service( impl = DeliveryParamsOverridesTemplateDefaultValueProvider.class )
	ValueProperty PROP_DELIVERY_MODE
				= new ValueProperty( TYPE, IDeliveryParamsOverridesBase.PROP_DELIVERY_MODE );
			
	@Service( impl = DeliveryParamsOverridesTemplateDefaultValueProvider.class )
	ValueProperty PROP_TIME_TO_DELIVER
				= new ValueProperty( TYPE, IDeliveryParamsOverridesBase.PROP_TIME_TO_DELIVER );
	
	@Service( impl = DeliveryParamsOverridesTemplateDefaultValueProvider.class )
	ValueProperty PROP_TIME_TO_LIVE
				= new ValueProperty( TYPE, IDeliveryParamsOverridesBase.PROP_TIME_TO_LIVE );
				   
	@Service( impl = DeliveryParamsOverridesTemplateDefaultValueProvider.class )
	ValueProperty PROP_PRIORITY
				= new ValueProperty( TYPE, IDeliveryParamsOverridesBase.PROP_PRIORITY );
				   
	@Service( impl = DeliveryParamsOverridesTemplateDefaultValueProvider.class )
	ValueProperty PROP_REDELIVERY_DELAY
				= new ValueProperty( TYPE, IDeliveryParamsOverridesBase.PROP_REDELIVERY_DELAY );
}
