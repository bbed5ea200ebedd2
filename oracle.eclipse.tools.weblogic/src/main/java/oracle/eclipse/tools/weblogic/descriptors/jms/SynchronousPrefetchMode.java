/*
 * Lists three prefetch modes for synchronous consumers; the stored forms are lowercase or camel
 * case, with TOPIC_SUBSCRIBER_ONLY written as topicSubscriberOnly.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import org.eclipse.sapphire.modeling.annotations.EnumSerialization;
import org.eclipse.sapphire.modeling.annotations.Label;

@Label( standard = "prefetch mode for synchronous consumer" )
public enum SynchronousPrefetchMode {

	@Label( standard = "enabled" )
	@EnumSerialization( primary = "enabled" )
	ENABLED,

	@Label( standard = "disabled" )
	@EnumSerialization( primary = "disabled" )
	DISABLED,

	@Label( standard = "topic subscriber only" )
	@EnumSerialization( primary = "topicSubscriberOnly" )
	TOPIC_SUBSCRIBER_ONLY,
}
