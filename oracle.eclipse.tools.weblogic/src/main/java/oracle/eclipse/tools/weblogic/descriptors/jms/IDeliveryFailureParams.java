/*
 * Redeclares three properties inherited from IDeliveryFailureParamsBase (error destination,
 * redelivery limit and expiration policy) and attaches
 * DeliveryFailureParamsTemplateDefaultValueProvider to each, keeping their base bindings, labels
 * and documentation. The expiration logging policy list is not redeclared and keeps its base
 * definition.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import oracle.eclipse.tools.weblogic.descriptors.jms.internal.DeliveryFailureParamsTemplateDefaultValueProvider;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Service;

/****************************************************************************************
 * 
 * This interface is a specialized version of IDeliveryFailureParamsBase that 
 * provides specific services for providing default values inherited from template
 * descriptor.
 * 
 ***************************************************************************************/

public interface IDeliveryFailureParams extends IDeliveryFailureParamsBase
{
    /**
     * The redeclarations below register against this TYPE, so the attached service applies to
     * elements of this type and not to the base or template variants.
     */
    ElementType TYPE = new ElementType( IDeliveryFailureParams.class );

    // *** PROP_ERROR_DESTINATION ***
    
    @Service( impl = DeliveryFailureParamsTemplateDefaultValueProvider.class )
    ValueProperty PROP_ERROR_DESTINATION = new ValueProperty( TYPE, IDeliveryFailureParamsBase.PROP_ERROR_DESTINATION );    
    
    // *** PROP_REDELIVERY_LIMIT ***
    @Service( impl = DeliveryFailureParamsTemplateDefaultValueProvider.class )
    ValueProperty PROP_REDELIVERY_LIMIT = new ValueProperty( TYPE, IDeliveryFailureParamsBase.PROP_REDELIVERY_LIMIT );    
    
    // *** ExpirationPolicy ***
    @Service( impl = DeliveryFailureParamsTemplateDefaultValueProvider.class )
    ValueProperty PROP_EXPIRATION_POLICY = new ValueProperty( TYPE, IDeliveryFailureParamsBase.PROP_EXPIRATION_POLICY );    
}
