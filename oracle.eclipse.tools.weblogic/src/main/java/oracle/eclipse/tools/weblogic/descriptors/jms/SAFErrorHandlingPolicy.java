/*
 * Lists four SAF error handling choices, each serialized in capitalized form such as Discard, with
 * ALWAYS_FORWARD written hyphenated as Always-Forward.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import org.eclipse.sapphire.modeling.annotations.EnumSerialization;
import org.eclipse.sapphire.modeling.annotations.Label;

@Label( standard = "saf error handling policy" )
public enum SAFErrorHandlingPolicy {

	@Label( standard = "discard" )
	@EnumSerialization( primary = "Discard" )
	DISCARD,

	@Label( standard = "log" )
	@EnumSerialization( primary = "Log" )
	LOG,

	@Label( standard = "redirect" )
	@EnumSerialization( primary = "Redirect" )
	REDIRECT,

	@Label( standard = "always forward" )
	@EnumSerialization( primary = "Always-Forward" )
	ALWAYS_FORWARD,
}
