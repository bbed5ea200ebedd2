/*
 * Sets a JDBC config's driver parameters to database type "Oracle" and the non-XA driver name
 * whenever the config's data source type becomes grid link; DataSourceTypeBinding.read compares
 * these same values case-insensitively when inferring grid link. Other types leave the driver
 * settings unchanged.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc.internal;

import oracle.eclipse.tools.weblogic.descriptors.IWebLogicJdbcConfig;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.DataSourceType;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcDriverParameters;

import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.PropertyContentEvent;

public class DataSourceTypeListener extends FilteredListener<PropertyContentEvent>
{
    @Override
    protected void handleTypedEvent( PropertyContentEvent event ) 
    {
        IWebLogicJdbcConfig config  = (IWebLogicJdbcConfig)event.property().element();
        DataSourceType dataSourceType = config.getDataSourceType().content();
        
        if( dataSourceType.equals(DataSourceType.GridLinkDataSource) )
        {
            final IJdbcDriverParameters driverParam = config.getDriverParameters();
            driverParam.setDatabaseType( "Oracle" );
            driverParam.setDatabaseDriver( "Oracle's Non XA Driver");
        }
    }
}
