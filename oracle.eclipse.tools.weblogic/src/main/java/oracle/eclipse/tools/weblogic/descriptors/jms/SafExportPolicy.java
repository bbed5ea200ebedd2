/*
 * Offers two SAF export choices, stored as All or None and shown in lowercase.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import org.eclipse.sapphire.modeling.annotations.EnumSerialization;
import org.eclipse.sapphire.modeling.annotations.Label;

@Label(standard="SAF export policy")
public enum SafExportPolicy {

	@Label(standard="all")
	@EnumSerialization(primary="All") 
	ALL,
	
	@Label(standard="none")
	@EnumSerialization(primary="None") 
	NONE,

}
