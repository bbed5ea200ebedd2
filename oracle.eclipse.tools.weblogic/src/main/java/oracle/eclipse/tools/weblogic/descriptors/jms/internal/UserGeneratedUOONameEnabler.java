/*
 * Enables a property only while the default unit of order on the delivery parameters is set to
 * user-generated.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.DefaultUnitOfOrder;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDefaultDeliveryParams;

import org.eclipse.sapphire.modeling.EnablementService;
import org.eclipse.sapphire.modeling.Value;

/**
 * Enabled only when the default unit of order of the delivery parameters is user-generated.
 */

@SuppressWarnings( "restriction" )
public class UserGeneratedUOONameEnabler extends EnablementService {

    @Override
    public boolean isEnabled() {
        // Assumes the service sits on a default delivery parameters element; any other element
        // fails the cast.
        final IDefaultDeliveryParams deliveryParams = (IDefaultDeliveryParams) element();
        final Value<DefaultUnitOfOrder> orderValue = deliveryParams.getDefaultUnitOfOrder();

        final boolean enabled;

        // Any other setting, or no content at all, leaves the property disabled.
        if (orderValue.getContent() == DefaultUnitOfOrder.USER_GENERATED) {
            enabled = true;
        }
        else {
            enabled = false;
        }

        return enabled;
    }

}
