/*
 * Lists the security parameter levels a descriptor can hold, each with its display label and
 * stored text.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar;

import org.eclipse.sapphire.modeling.annotations.EnumSerialization;
import org.eclipse.sapphire.modeling.annotations.Label;

@Label(standard = "security parameters")
public enum SecurityParam 
{
	/**
	 * Stored text is all lowercase, such as none, unlike the capitalised spellings in the other
	 * enums here.
	 */
	@Label( standard = "none" )
	@EnumSerialization( primary = "none" )
	NONE,
	
	@Label( standard = "supported" )
	@EnumSerialization( primary = "supported" )
	SUPPORTED,
	
	@Label( standard = "required" )
	@EnumSerialization( primary = "required" )
	REQUIRED
}
