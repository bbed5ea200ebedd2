/*
 * Lists the value types a key may take in the model. Each constant pairs a lowercase label for
 * display with a capitalized serialized form, so INT appears as int in the editor but is read and
 * written as Int in the descriptor.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import org.eclipse.sapphire.modeling.annotations.EnumSerialization;
import org.eclipse.sapphire.modeling.annotations.Label;

@Label( standard = "key type" )
public enum KeyType {

	@Label(standard="boolean")
	@EnumSerialization(primary="Boolean") 
	BOOLEAN,

	@Label(standard="byte")
	@EnumSerialization(primary="Byte") 
	BYTE,
	
	@Label(standard="short")
	@EnumSerialization(primary="Short") 
	SHORT,
	
	@Label(standard="int")
	@EnumSerialization(primary="Int") 
	INT,
	
	@Label(standard="long")
	@EnumSerialization(primary="Long") 
	LONG,

	@Label(standard="float")
	@EnumSerialization(primary="Float") 
	FLOAT,

	@Label(standard="double")
	@EnumSerialization(primary="Double") 
	DOUBLE,
	
	@Label(standard="string")
	@EnumSerialization(primary="String") 
	STRING,

}
