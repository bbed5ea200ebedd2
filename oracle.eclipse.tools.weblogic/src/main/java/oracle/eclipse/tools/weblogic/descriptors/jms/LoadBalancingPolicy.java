/*
 * Gives the two load balancing choices; the serialized forms Round-Robin and Random are what the
 * XML holds, whatever the constant names.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import org.eclipse.sapphire.modeling.annotations.EnumSerialization;
import org.eclipse.sapphire.modeling.annotations.Label;

@Label( standard = "load balancing policy" )
public enum LoadBalancingPolicy {

	@Label( standard = "round robin" )
	@EnumSerialization( primary = "Round-Robin" )
	ROUND_ROBIN,

	@Label( standard = "random" )
	@EnumSerialization( primary = "Random" )
	RAMDON
}
