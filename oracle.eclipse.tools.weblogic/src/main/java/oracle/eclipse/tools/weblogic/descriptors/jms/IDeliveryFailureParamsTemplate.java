/*
 * Redeclares the three inherited delivery failure value properties for template descriptors. The
 * error destination gets TemplateDestinationValuesProvider, the redelivery limit gets a default of
 * -1, and the expiration policy gets a default of DISCARD. The expiration logging policy keeps its
 * base definition.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import oracle.eclipse.tools.weblogic.descriptors.jms.internal.TemplateDestinationValuesProvider;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Service;

/****************************************************************************************
 * 
 * This interface is a specialized version of IDeliveryFailureParamsBase that 
 * provides specific services for setting values to template descriptor as default
 * values.
 * 
 ***************************************************************************************/

public interface IDeliveryFailureParamsTemplate extends IDeliveryFailureParamsBase
{
    /**
     * The redeclarations below register against this TYPE, so the -1 and DISCARD defaults apply
     * only to template elements and the base type still has none.
     */
    ElementType TYPE = new ElementType( IDeliveryFailureParamsTemplate.class );

    // *** PROP_ERROR_DESTINATION ***
    
    @Service( impl = TemplateDestinationValuesProvider.class )
    ValueProperty PROP_ERROR_DESTINATION = new ValueProperty( TYPE, IDeliveryFailureParamsBase.PROP_ERROR_DESTINATION );    
    
   
    // *** PROP_REDELIVERY_LIMIT ***
    @DefaultValue (text="-1")
    ValueProperty PROP_REDELIVERY_LIMIT = new ValueProperty( TYPE, IDeliveryFailureParamsBase.PROP_REDELIVERY_LIMIT );   
    
    // *** ExpirationPolicy ***
    @DefaultValue (text="DISCARD")
    ValueProperty PROP_EXPIRATION_POLICY = new ValueProperty( TYPE, IDeliveryFailureParamsBase.PROP_EXPIRATION_POLICY );    
}
