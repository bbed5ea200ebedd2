/*
 * Lists three one-way send modes. ENABLED is stored as enabled but labelled queue or topic, so its
 * label names the scope rather than the stored word.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import org.eclipse.sapphire.modeling.annotations.EnumSerialization;
import org.eclipse.sapphire.modeling.annotations.Label;

@Label( standard = "one-way send mode" )
public enum OneWaySendMode {

	@Label( standard = "disabled" )
	@EnumSerialization( primary = "disabled" )
	DISABLED,

	@Label( standard = "queue or topic" )
	@EnumSerialization( primary = "enabled" )
	ENABLED,

	@Label( standard = "topic only" )
	@EnumSerialization( primary = "topicOnly" )
	TOPIC_ONLY,
}
