/*
 * Keeps the data source list as a single comma-delimited text value at
 * jdbc-data-source-params/data-source-list. The path is resolved with the namespace of the data
 * source parameters type. Each delimited entry is wrapped as a JdbcDataSource model element, and
 * unwrap hands back the underlying entry when the list is written.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc.internal;

import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcDataSource;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcDataSourceParameters;

import org.eclipse.sapphire.modeling.DelimitedListController;
import org.eclipse.sapphire.modeling.xml.DelimitedListControllerForXml;
import org.eclipse.sapphire.modeling.xml.StandardXmlNamespaceResolver;
import org.eclipse.sapphire.modeling.xml.XmlPath;

/**
 * A list controller that stores the data sources as a comma separated list.
 */
public final class DataSourceListController 
    
        extends DelimitedListControllerForXml<IJdbcDataSource> 
    
{
    private static final StandardXmlNamespaceResolver NAMESPACE_RESOLVER = new StandardXmlNamespaceResolver( IJdbcDataSourceParameters.TYPE );
    
    private static final XmlPath PATH_DATA_SOURCE_LIST = new XmlPath( "jdbc-data-source-params/data-source-list", NAMESPACE_RESOLVER ); //$NON-NLS-1$
    
    public DataSourceListController() 
    {
        super( PATH_DATA_SOURCE_LIST, ',' );
    }

    @Override
    protected IJdbcDataSource wrap( DelimitedListController.Entry entry ) 
    {
        return new JdbcDataSource( getList(), getProperty(), entry );
    }

    @Override
    protected DelimitedListController.Entry unwrap( IJdbcDataSource base ) 
    {
        // The cast throws for any IJdbcDataSource not created by wrap.
        return ( (JdbcDataSource) base ).getBase();
    }

}
