/*
 * Binds a list property to the delimited text of the log-format child element, resolving its
 * namespace from the SAF error handling type.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.ISAFErrorHandling;

import org.eclipse.sapphire.modeling.xml.StandardXmlNamespaceResolver;
import org.eclipse.sapphire.modeling.xml.XmlDelimitedListBindingImpl;
import org.eclipse.sapphire.modeling.xml.XmlPath;

public final class SAFErrorHandlingLoggingFormatBinding extends XmlDelimitedListBindingImpl
{

	public SAFErrorHandlingLoggingFormatBinding()
	{
		super(new XmlPath("log-format", new StandardXmlNamespaceResolver(ISAFErrorHandling.TYPE)));
	}

}
