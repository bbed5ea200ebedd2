/*
 * Describes a named SAF error handler, the element that ISAFDestinationMember's error handling
 * property refers to by name. It combines a policy from SAFErrorHandlingPolicy, a log format used
 * with the Log policy and an error destination used with the Redirect policy. The log format list
 * is read and written through SAFErrorHandlingLoggingFormatBinding instead of a plain XML list
 * mapping. The error destination takes its offered choices from SAFErrorDestinationValuesProvider.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import oracle.eclipse.tools.weblogic.descriptors.jms.internal.SAFErrorDestinationValuesProvider;
import oracle.eclipse.tools.weblogic.descriptors.jms.internal.SAFErrorHandlingLoggingFormatBinding;

import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Unique;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlListBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

@Label(standard = "SAF error handler")
public interface ISAFErrorHandling extends INamedEntity {
	ElementType TYPE = new ElementType(ISAFErrorHandling.class);

	// *** SafErrorHandlingPolicy ***

	@Type(base = SAFErrorHandlingPolicy.class)
	@XmlBinding(path = "policy")
	@Label(standard = "message handling policy")
	@DefaultValue(text = "Discard")
	@Documentation(content = "The error handling policy for this SAF error handling resource."
			+ "[ul]"
			+ "[li]Discard: By default, expired messages are simply removed from the system. The removal is not logged and the message is not redirected to another location.[/li]"
			+ "[li]Log: Removes expired messages and writes an entry to the server log file indicating that the messages were removed from the system. You define the actual information that will be logged in the Log Format field.[/li]"
			+ "[li]Redirect: Moves expired messages from their current location into the Error Destination defined for imported SAF destinations.[/li]"
			+ "[li]Always-Forward: Ignores the SAF Default Time-to-Live value set on the imported destination and the expiration time set on the message, and so forwards the message to a remote destination even after it has expired.[/li]"
			+ "[/ul]")
	ValueProperty PROP_SAF_ERROR_HANDLING_POLICY = new ValueProperty(TYPE, "SafErrorHandlingPolicy"); //$NON-NLS-1$

	/**
	 * An absent policy element reads as Discard. Choosing a policy does not clear or disable the
	 * log format or error destination properties, since nothing in this interface links them.
	 */
	Value<SAFErrorHandlingPolicy> getSafErrorHandlingPolicy();

	void setSafErrorHandlingPolicy(String value);

	void setSafErrorHandlingPolicy(SAFErrorHandlingPolicy value);

	// *** LogFormat ***

	@Label(standard = "log format")
	@Type(base = IMessageLoggingFormatPart.class)
	@CustomXmlListBinding(impl = SAFErrorHandlingLoggingFormatBinding.class)
	@Unique
	@Documentation(content = "Specifies how information is logged when Policy is set to Log.")
	ListProperty PROP_LOG_FORMAT = new ListProperty(TYPE, "LogFormat"); //$NON-NLS-1$

	/**
	 * How these IMessageLoggingFormatPart entries map to stored XML is decided entirely by the
	 * custom binding, so any change to the XML shape belongs there rather than in an
	 * XmlListBinding.
	 */
	ElementList<IMessageLoggingFormatPart> getLogFormat();

	// *** SafErrorDestination ***

	@XmlBinding(path = "saf-error-destination")
	@Label(standard = "error destination")
	@Service(impl = SAFErrorDestinationValuesProvider.class)
	@Documentation(content = "Specifies the error destination when Policy is set to Redirect.")
	ValueProperty PROP_SAF_ERROR_DESTINATION = new ValueProperty(TYPE, "SafErrorDestination"); //$NON-NLS-1$

	/**
	 * Stored as a plain name string. The provider service only supplies candidates, and nothing
	 * here requires the policy to be Redirect before the value is set.
	 */
	Value<String> getSafErrorDestination();

	void setSafErrorDestination(String value);

}
