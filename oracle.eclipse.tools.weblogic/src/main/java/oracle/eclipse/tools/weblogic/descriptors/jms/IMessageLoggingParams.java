/*
 * Models the message-logging settings of a JMS descriptor element. A boolean switch is stored
 * under message-logging-params. A list of format parts is read and written by
 * MessageLoggingFormatBinding rather than by a plain path mapping. The list is enabled only while
 * the switch is true, and the switch defaults to false, so on a fresh element the list is disabled
 * until logging is turned on.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import oracle.eclipse.tools.weblogic.descriptors.jms.internal.MessageLoggingFormatBinding;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Unique;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Enablement;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlListBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface IMessageLoggingParams extends Element {

	ElementType TYPE = new ElementType(IMessageLoggingParams.class);

	/**
	 * With no message-logging-enabled element, this reads as false, and that keeps the format list
	 * below disabled.
	 */
	@Type(base = Boolean.class)
	@XmlBinding(path = "message-logging-params/message-logging-enabled")
	@Label(standard = "message logging enabled")
	@DefaultValue(text = "false")
	@Documentation(content = "Specifies whether the module logs information about the message life cycle.")
	ValueProperty PROP_MESSAGE_LOGGING_ENABLED = new ValueProperty(TYPE, "MessageLoggingEnabled");

	Value<Boolean> getMessageLoggingEnabled();

	void setMessageLoggingEnabled(String param);

	void setMessageLoggingEnabled(Boolean param);

	/**
	 * The Enablement expression names MessageLoggingEnabled as a string, so it must match the name
	 * given to PROP_MESSAGE_LOGGING_ENABLED above.
	 */
	@Label(standard = "logging format")
	@Type(base = IMessageLoggingFormatPart.class)
	@CustomXmlListBinding(impl = MessageLoggingFormatBinding.class)
	@Enablement(expr = "${ MessageLoggingEnabled }")
	@Unique
	@Documentation(content = "Defines which information about the message is logged.")
	ListProperty PROP_MESSAGE_LOGGING_FORMAT = new ListProperty(TYPE, "MessageLoggingFormat");

	/**
	 * Entries are IMessageLoggingFormatPart elements; reads and writes go through the custom list
	 * binding, not an XML path.
	 */
	ElementList<IMessageLoggingFormatPart> getMessageLoggingFormat();

}
