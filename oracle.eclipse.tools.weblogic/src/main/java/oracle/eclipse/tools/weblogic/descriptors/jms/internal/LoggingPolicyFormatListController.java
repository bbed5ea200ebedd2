/*
 * Turns the comma-separated text at delivery-failure-params/expiration-logging-policy into a list
 * of format parts. The path is resolved with the namespace resolver built from the
 * message-logging-params type. Each entry is wrapped in a MessageLoggingFormatPart and unwrapped
 * back to that entry on write.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.IMessageLoggingFormatPart;
import oracle.eclipse.tools.weblogic.descriptors.jms.IMessageLoggingParams;

import org.eclipse.sapphire.modeling.DelimitedListController;
import org.eclipse.sapphire.modeling.xml.DelimitedListControllerForXml;
import org.eclipse.sapphire.modeling.xml.StandardXmlNamespaceResolver;
import org.eclipse.sapphire.modeling.xml.XmlPath;

public final class LoggingPolicyFormatListController extends DelimitedListControllerForXml<IMessageLoggingFormatPart>
{
    private static final StandardXmlNamespaceResolver NAMESPACE_RESOLVER = new StandardXmlNamespaceResolver( IMessageLoggingParams.TYPE );
    private static final XmlPath PATH_CONNECTIONS = new XmlPath( "delivery-failure-params/expiration-logging-policy", NAMESPACE_RESOLVER );

    public LoggingPolicyFormatListController()
    {
        // A comma separates entries, so "a,b" is read as two parts and written back the same way.
        super( PATH_CONNECTIONS, ',' );
    }

    @Override
    protected IMessageLoggingFormatPart wrap( final DelimitedListController.Entry entry )
    {
        return new MessageLoggingFormatPart( getList(), getProperty(), entry );
    }

    @Override
    protected DelimitedListController.Entry unwrap( final IMessageLoggingFormatPart connection )
    {
        // Only parts created by wrap can be unwrapped; others fail the cast with
        // ClassCastException.
        return ( (MessageLoggingFormatPart) connection ).getBase();
    }

}
