/*
 * Names the bean interface a method belongs to, mapping each constant to its label and its
 * capitalised XML text.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar;

import org.eclipse.sapphire.modeling.annotations.EnumSerialization;
import org.eclipse.sapphire.modeling.annotations.Label;

@Label(standard = "method interface")
public enum MethodIntf 
{
	@Label( standard = "home" )
	@EnumSerialization( primary = "Home" )
	HOME,
	
	@Label( standard = "remote" )
	@EnumSerialization( primary = "Remote" )
	REMOTE,
	
	@Label( standard = "local" )
	@EnumSerialization( primary = "Local" )
	LOCAL,
	
	/**
	 * Stored as LocalHome, written as one word, in line with the other capitalised spellings.
	 */
	@Label( standard = "local home" )
	@EnumSerialization( primary = "LocalHome" )
	LOCALHOME
}
