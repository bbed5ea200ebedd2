/*
 * Defines the three reconnect policy choices that a Sapphire model property can hold, pairing each
 * with the label shown to users and the text it serializes as.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import org.eclipse.sapphire.modeling.annotations.EnumSerialization;
import org.eclipse.sapphire.modeling.annotations.Label;

@Label( standard = "reconnect policy" )
public enum ReconnectPolicy {
	/**
	 * Every value is stored in lower case: "none", "producer", "all".
	 */
	@Label( standard = "none" )
	@EnumSerialization( primary = "none" )
	NONE,

	@Label( standard = "producer" )
	@EnumSerialization( primary = "producer" )
	PRODUCER,

	@Label( standard = "all" )
	@EnumSerialization( primary = "all" )
	ALL,
}
