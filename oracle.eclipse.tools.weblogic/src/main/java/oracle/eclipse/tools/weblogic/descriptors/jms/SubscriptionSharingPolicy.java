/*
 * Lists the exclusive and sharable subscription modes, stored capitalized as Exclusive or
 * Sharable.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import org.eclipse.sapphire.modeling.annotations.EnumSerialization;
import org.eclipse.sapphire.modeling.annotations.Label;

@Label(standard="subscription sharing policy")
public enum SubscriptionSharingPolicy {

	@Label(standard="exclusive")
	@EnumSerialization(primary="Exclusive") 
	EXCLUSIVE,
	
	@Label(standard="sharable")
	@EnumSerialization(primary="Sharable") 
	SHARABLE,

}
