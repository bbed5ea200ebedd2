/*
 * Enables the reset-delivery-count setting of a distributed queue only when the descriptor's
 * server version falls in the "[10.0" range and the forward delay text is not "-1".
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.WebLogicServerVersionEx;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.jms.ICommonDistributedQueue;

import org.eclipse.sapphire.modeling.EnablementService;

public class ResetDeliveryCountEnabler extends EnablementService {

	@Override
	public boolean isEnabled ()
	{
		boolean result = false;
		
		ICommonDistributedQueue queue = ((ICommonDistributedQueue)element());
		
		// First check the version
		WebLogicServerVersionEx serverVersion = (WebLogicServerVersionEx) (( IWebLogicDescriptor ) queue.nearest(IWebLogicDescriptor.class)).getServerVersion().getContent();
		
		// An unset forward delay has null text, which does not equal "-1", so it counts as
		// enabled. The casts above throw if the element or the version content has another type.
		if (serverVersion.isIncluded("[10.0" ))
		{
			// Next check the forward delay
			if (!"-1".equals(queue.getForwardDelay().getText()))	
			result =  true;
		}
		
		
		return result;
	}
}
