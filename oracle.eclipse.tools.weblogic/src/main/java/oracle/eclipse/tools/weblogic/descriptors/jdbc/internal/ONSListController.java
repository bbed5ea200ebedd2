/*
 * Keeps the ONS node list as a single comma-delimited text value in the ons-node-list element. The
 * path is resolved with the namespace of the Oracle parameters type. Each delimited entry is
 * wrapped as an ONSNode, and unwrap hands the underlying entry back when the list is written.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc.internal;

import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcOracleParameters;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.IONSNode;

import org.eclipse.sapphire.modeling.DelimitedListController;
import org.eclipse.sapphire.modeling.xml.DelimitedListControllerForXml;
import org.eclipse.sapphire.modeling.xml.StandardXmlNamespaceResolver;
import org.eclipse.sapphire.modeling.xml.XmlPath;

public class ONSListController extends DelimitedListControllerForXml<IONSNode>
{
    private static final StandardXmlNamespaceResolver NAMESPACE_RESOLVER = new StandardXmlNamespaceResolver( IJdbcOracleParameters.TYPE );
    /**
     * The path is relative to the XML element of the model element that owns the list.
     */
    private static final XmlPath PATH_ONS_NODE_LIST = new XmlPath( "ons-node-list", NAMESPACE_RESOLVER ); //$NON-NLS-1$
    
    public ONSListController() 
    {
        super( PATH_ONS_NODE_LIST, ',' );
    }

    @Override
    protected IONSNode wrap( DelimitedListController.Entry entry ) 
    {
        return new ONSNode( getList(), getProperty(), entry );
    }

    @Override
    protected DelimitedListController.Entry unwrap( IONSNode base ) 
    {
        // The cast throws for any IONSNode not created by wrap.
        return ( (ONSNode) base ).getBase();
    }

}
