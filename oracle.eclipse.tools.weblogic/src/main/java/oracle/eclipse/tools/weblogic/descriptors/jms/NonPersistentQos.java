/*
 * Lists three delivery guarantees for non-persistent messages; the constants use camel case while
 * the XML holds hyphenated forms, such as At-Most-Once for AtMostOnce.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import org.eclipse.sapphire.modeling.annotations.EnumSerialization;
import org.eclipse.sapphire.modeling.annotations.Label;

@Label( standard = "non-persistent QOS" )
public enum NonPersistentQos {

	@Label( standard = "at most once" )
	@EnumSerialization( primary = "At-Most-Once" )
	AtMostOnce,

	@Label( standard = "at least once" )
	@EnumSerialization( primary = "At-Least-Once" )
	AtLeastOnce,

	@Label( standard = "exactly once" )
	@EnumSerialization( primary = "Exactly-Once" )
	ExactlyOnce,
}
