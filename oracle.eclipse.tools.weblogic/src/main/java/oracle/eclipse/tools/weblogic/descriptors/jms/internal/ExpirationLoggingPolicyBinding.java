/*
 * Binds a list property to the delimited text of the expiration-logging-policy element nested
 * under delivery-failure-params; all list parsing and writing is inherited from the delimited-list
 * binding.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.IDeliveryFailureParamsBase;

import org.eclipse.sapphire.modeling.xml.StandardXmlNamespaceResolver;
import org.eclipse.sapphire.modeling.xml.XmlDelimitedListBindingImpl;
import org.eclipse.sapphire.modeling.xml.XmlPath;

/**
 * Custom property binding for expiration-logging-policy expires
 */

public final class ExpirationLoggingPolicyBinding extends XmlDelimitedListBindingImpl
{
	public ExpirationLoggingPolicyBinding()
	{
		// The namespace resolver is built from the delivery-failure-params type, so both path
		// segments resolve in that type's XML namespace.
		super(new XmlPath("delivery-failure-params/expiration-logging-policy",
						   new StandardXmlNamespaceResolver(IDeliveryFailureParamsBase.TYPE)));
	}
}
