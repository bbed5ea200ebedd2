/*
 * Offers display labels for the three ways a message-driven bean can be pointed at its source; no
 * serialization text is declared.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar;

import org.eclipse.sapphire.modeling.annotations.Label;

public enum MessageDrivenOptions 
{
	@Label( standard = "destination JNDI" )
	DESTINATION_JNDI,
	
	@Label( standard = "destination resource link" )
	DESTINATION_RESOURCE_LINK,
	
	@Label( standard = "resource adapter JNDI" )
	RESOURCE_ADAPTER_JNDI	
}
