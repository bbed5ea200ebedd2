/*
 * Extends the common destination properties with two implied child elements, the delivery
 * overrides and the delivery failure parameters. Both bind with an empty XML path, so their
 * properties read and write under the destination's own element. A base path such as
 * delivery-params-overrides/priority then resolves directly beneath it.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ImpliedElementProperty;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

/**
 * 
 * Destination with delivery parameters overrides and delivery failure
 * parameters, in addition to the common destination properties.
 */

public interface IDestination extends ICommonDestination {
	
	ElementType TYPE = new ElementType( IDestination.class );
    
	@Type( base = IDeliveryParamsOverrides.class )	
	@XmlBinding(path="")
	ImpliedElementProperty PROP_DELIVERY_PARAMS_OVERRIDES =
	    new ImpliedElementProperty( TYPE, "DeliveryParamsOverrides" );
    
	/**
	 * Being an implied element, the child is returned directly rather than through a handle that
	 * could hold no element.
	 */
	IDeliveryParamsOverrides getDeliveryParamsOverrides();
	
	
	/**
	 * Mirrors the overrides child: an empty path keeps the failure parameters' bindings relative
	 * to the destination element itself.
	 */
	@Type( base = IDeliveryFailureParams.class )	
	@XmlBinding(path="")
	ImpliedElementProperty PROP_DELIVERY_FAILURE_PARAMS =
	    new ImpliedElementProperty( TYPE, "DeliveryFailureParams" );
    
	IDeliveryFailureParams getDeliveryFailureParams();
}
