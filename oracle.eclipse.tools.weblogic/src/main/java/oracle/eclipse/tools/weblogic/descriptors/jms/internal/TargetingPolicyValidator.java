/*
 * Warns whenever a targeting-policy value is set to default-to-parent, choosing the warning text
 * by the kind of element that owns the value; any other policy is OK.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.IQueue;
import oracle.eclipse.tools.weblogic.descriptors.jms.ISAFImportedDestinations;
import oracle.eclipse.tools.weblogic.descriptors.jms.ITopic;
import oracle.eclipse.tools.weblogic.descriptors.jms.TargetingPolicy;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.ValidationService;

public class TargetingPolicyValidator extends ValidationService
{

    @Override
    protected Status compute()
    {
        // The context value is the targeting-policy property being checked, and its element is the
        // destination that holds it.
        Value< ? > value = context( Value.class );
        Element parent = value.element();
        
        // Identity comparison against the enum constant, so any other policy or an unset value
        // falls through to the OK status.
        if( value.content() == TargetingPolicy.DEFAULT_TO_PARENT )
        {
            // add warning message
            String errorMessage;
            // Plain queues and topics share one message, imported destinations get another, and
            // every other owner type gets the distributed-destination message.
            if( ( parent instanceof IQueue ) || ( parent instanceof ITopic ) )
            {
                errorMessage = ValidatorResources.useDefaultTargetingDestination;
            }
            else if( parent instanceof ISAFImportedDestinations )
            {
                errorMessage = ValidatorResources.useDefaultTargetingImportedDestination;
            }
            else
            {
                errorMessage = ValidatorResources.useDefaultTargetingDistDestination;
            }
            return Status.createWarningStatus( errorMessage );
        }
        
        return Status.createOkStatus();
    }

}
