/*
 * Turns the comma-separated text in the log-format child of a SAF error-handling element into a
 * list of format parts. The path is resolved with the namespace of the SAF error-handling type,
 * relative to the element that owns the list. Each entry is wrapped in a MessageLoggingFormatPart
 * and unwrapped back to that entry on write.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.IMessageLoggingFormatPart;
import oracle.eclipse.tools.weblogic.descriptors.jms.ISAFErrorHandling;

import org.eclipse.sapphire.modeling.DelimitedListController;
import org.eclipse.sapphire.modeling.xml.DelimitedListControllerForXml;
import org.eclipse.sapphire.modeling.xml.StandardXmlNamespaceResolver;
import org.eclipse.sapphire.modeling.xml.XmlPath;

public final class SAFErrorHandlingLoggingFormatListController extends DelimitedListControllerForXml< IMessageLoggingFormatPart >
{
    private static final StandardXmlNamespaceResolver NAMESPACE_RESOLVER = new StandardXmlNamespaceResolver( ISAFErrorHandling.TYPE );
    private static final XmlPath PATH_CONNECTIONS = new XmlPath( "log-format", NAMESPACE_RESOLVER );
    

    public SAFErrorHandlingLoggingFormatListController()
    {
        // Entries are split and joined on commas, so "a,b,c" yields three parts.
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
        // Only parts created by wrap can be unwrapped; any other implementation fails the cast
        // with ClassCastException.
        return ( (MessageLoggingFormatPart) connection ).getBase();
    }
    
}
