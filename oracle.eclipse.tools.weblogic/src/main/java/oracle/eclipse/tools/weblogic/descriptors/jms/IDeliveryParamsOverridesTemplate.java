/*
 * Gives the five delivery override properties fixed default texts for use in templates,
 * redeclaring each from IDeliveryParamsOverridesBase on this type. The four numeric properties
 * default to -1, the named value meaning the destination does not override the producer. Delivery
 * mode defaults to the text "No-Delivery".
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;

/**
 * 
 * Destination delivery parameters overrides used in templates, with default values.
 */

public interface IDeliveryParamsOverridesTemplate extends IDeliveryParamsOverridesBase {
	ElementType TYPE = new ElementType( IDeliveryParamsOverridesTemplate.class );
	
	@DefaultValue( text = "No-Delivery" )
    ValueProperty PROP_DELIVERY_MODE = new ValueProperty( TYPE, IDeliveryParamsOverridesBase.PROP_DELIVERY_MODE );
	
	/**
	 * -1 is also the named value declared in the base, so an untouched template field shows the
	 * "will not override" label rather than a number.
	 */
	@DefaultValue( text = "-1" )
    ValueProperty PROP_TIME_TO_DELIVER = new ValueProperty( TYPE, IDeliveryParamsOverridesBase.PROP_TIME_TO_DELIVER );
	
	@DefaultValue( text = "-1" )
    ValueProperty PROP_TIME_TO_LIVE = new ValueProperty( TYPE, IDeliveryParamsOverridesBase.PROP_TIME_TO_LIVE );
				   
	@DefaultValue( text = "-1" )
    ValueProperty PROP_PRIORITY = new ValueProperty( TYPE, IDeliveryParamsOverridesBase.PROP_PRIORITY );
				   
	@DefaultValue( text = "-1" )
    ValueProperty PROP_REDELIVERY_DELAY = new ValueProperty( TYPE, IDeliveryParamsOverridesBase.PROP_REDELIVERY_DELAY );
	
}
