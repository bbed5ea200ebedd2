/*
 * Gives two routing choices for unit of order, stored as Hash or PathService with lowercase,
 * spaced labels.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import org.eclipse.sapphire.modeling.annotations.EnumSerialization;
import org.eclipse.sapphire.modeling.annotations.Label;

@Label(standard="unit of order routing")
public enum UnitOfOrderRouting {

	@Label(standard="hash")
	@EnumSerialization(primary="Hash") 
	Hash,
	
	@Label(standard="path service")
	@EnumSerialization(primary="PathService") 
	PathService,

}
