/*
 * Replication choices with their labels and stored text; NONE serialises as None and IN_MEMORY as
 * InMemory.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar;

import org.eclipse.sapphire.modeling.annotations.EnumSerialization;
import org.eclipse.sapphire.modeling.annotations.Label;

@Label(standard = "replication type")
public enum ReplicationType 
{
	@Label( standard = "none" )
	@EnumSerialization( primary = "None" )
	NONE,
	
	@Label( standard = "in memory" )
	@EnumSerialization( primary = "InMemory" )
	IN_MEMORY
}
