/*
 * Binds a list property to the delimited text of the ons-node-list element, with the path's
 * namespace resolved from IJdbcOracleParameters.TYPE. getDelimiter() is not overridden, so entries
 * use the inherited delimiter.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc.internal;

import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcOracleParameters;

import org.eclipse.sapphire.modeling.xml.StandardXmlNamespaceResolver;
import org.eclipse.sapphire.modeling.xml.XmlDelimitedListBindingImpl;
import org.eclipse.sapphire.modeling.xml.XmlPath;

/**
 * Binder for xml element ons-node-list
 */
public class ONSNodesBinding extends XmlDelimitedListBindingImpl {

    /**
     * Creates an instance of ONSNodesBinding
     */
    public ONSNodesBinding() {
        super(new XmlPath("ons-node-list", new StandardXmlNamespaceResolver(IJdbcOracleParameters.TYPE))); //$NON-NLS-1$
    }
}
