/*
 * Binds a list property to the delimited text of the message-logging-format element under
 * message-logging-params; list splitting and joining are inherited from the delimited-list
 * binding.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.IMessageLoggingParams;

import org.eclipse.sapphire.modeling.xml.StandardXmlNamespaceResolver;
import org.eclipse.sapphire.modeling.xml.XmlDelimitedListBindingImpl;
import org.eclipse.sapphire.modeling.xml.XmlPath;

/**
 * Custom property binding for message-logging-format elements
 */

public final class MessageLoggingFormatBinding extends XmlDelimitedListBindingImpl
{
	public MessageLoggingFormatBinding()
	{
		// Resolving through the message-logging-params type keeps the path in that type's XML
		// namespace.
		super(new XmlPath("message-logging-params/message-logging-format",
						   new StandardXmlNamespaceResolver(IMessageLoggingParams.TYPE)));
	}
}
