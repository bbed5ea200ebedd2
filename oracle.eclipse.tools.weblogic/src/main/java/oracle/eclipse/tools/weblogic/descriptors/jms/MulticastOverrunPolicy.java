/*
 * Offers two overrun choices, stored in the descriptor as KeepNew or KeepOld and shown with
 * lowercase, spaced labels.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import org.eclipse.sapphire.modeling.annotations.EnumSerialization;
import org.eclipse.sapphire.modeling.annotations.Label;

@Label( standard = "multicast overrun policy" )
public enum MulticastOverrunPolicy {

	@Label( standard = "keep new" )
	@EnumSerialization( primary = "KeepNew" )
	KEEP_NEW,

	@Label( standard = "keep old" )
	@EnumSerialization( primary = "KeepOld" )
	KEEP_OLD,

}
