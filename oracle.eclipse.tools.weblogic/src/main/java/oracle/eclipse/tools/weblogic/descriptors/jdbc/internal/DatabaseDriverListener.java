/*
 * Reacts to changes in a JDBC config's driver parameters by deriving the dependent settings from
 * driver metadata looked up for the project and server version. For a grid link data source, it
 * sets the transaction driver type from the driver name and takes the driver class from the
 * factory's grid link info. For other types with both database type and driver set, it copies the
 * XA kind, class name and default port from the matching driver info, then recomputes the URL and
 * driver properties. In that case it also removes the oracle parameters element unless both
 * vendors are "oracle".
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc.internal;

import oracle.eclipse.tools.weblogic.descriptors.IWebLogicJdbcConfig;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.DataSourceType;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.DriverType;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcDriverParameters;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcOracleParameters;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcTransactionParameters;
import oracle.eclipse.tools.weblogic.jdbc.IJDBCDbInfoFactory;
import oracle.eclipse.tools.weblogic.jdbc.IJDBCDriverInfo;
import oracle.eclipse.tools.weblogic.jdbc.JDBCInfoFactoryUtil;

import org.eclipse.core.resources.IProject;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.PropertyContentEvent;
import org.eclipse.sapphire.modeling.xml.XmlElement;
import org.eclipse.sapphire.modeling.xml.XmlResource;

public class DatabaseDriverListener extends FilteredListener<PropertyContentEvent>
{
    @Override
    protected void handleTypedEvent( PropertyContentEvent event )
    {
        final IJdbcDriverParameters driverParam = (IJdbcDriverParameters)event.property().element();
        final String dbType = driverParam.getDatabaseType().content();
        final String dbDriver = driverParam.getDatabaseDriver().content();
        final IWebLogicJdbcConfig config = driverParam.nearest( IWebLogicJdbcConfig.class);
        final DataSourceType dataSourceType = config.getDataSourceType().content();
        final IJdbcTransactionParameters transactionParam = config.getTransactionParameters( );    
        
        final IProject project = driverParam.adapt( IProject.class );

        final IJDBCDbInfoFactory dbInfoFactory = JDBCInfoFactoryUtil.findJDBCDbInfoFactory( project, config.getServerVersion().content() );
        
        if( dataSourceType.equals(DataSourceType.GridLinkDataSource) )
        {
            // XA is chosen only when the driver name equals "Oracle's XA Driver" exactly; any
            // other name, or none, gives the non-XA type, and the type is set even when no factory
            // is found.
            boolean isXa = dbDriver != null && dbDriver.equals( "Oracle's XA Driver" );
            if( isXa )
            {
                transactionParam.setDriverType( DriverType.XaDriver );
            }
            else
            {
                transactionParam.setDriverType( DriverType.NonXaDriver );
            }
            
            if( dbInfoFactory != null )
            {
                final IJDBCDriverInfo driverInfo = dbInfoFactory.getGridLinkDriverInfo( isXa );
                
                if( driverInfo != null )
                {
                    driverParam.setDriverClassName( driverInfo.getDriverClassName() );
                }
            }
                
        }
        else if ( dbType != null &&  dbDriver != null )
        {
            if( dbInfoFactory != null )
            {
                final IJDBCDriverInfo driverInfo = dbInfoFactory.getDriverInfo( dbType, dbDriver );
                
                if( driverInfo != null )
                {                    
                    if( driverInfo.isXADriver() )
                    {
                        transactionParam.setDriverType( DriverType.XaDriver );
                    }
                    else
                    {
                        transactionParam.setDriverType( DriverType.NonXaDriver );
                    }
                    
                    driverParam.setDriverClassName( driverInfo.getDriverClassName() );
                    
                    // A driver without a default port clears the port to an empty string instead
                    // of keeping the previous driver's value. The port is set before computeURL is
                    // called with the same driver parameters.
                    if ( driverInfo.getDbmsPortDefault() != null )
                    {
                        driverParam.setPort( driverInfo.getDbmsPortDefault() );
                    }
                    else
                    {
                        driverParam.setPort( "" );    
                    }
                    
                    final String oldUrl = driverParam.getUrl().content();
                    
                    final String url = DriverURLHelper.computeURL( driverParam, driverInfo, false );
                    
                    // The URL is written only when it differs from the current one or none was
                    // set. A null computed URL leaves the old URL and skips the driver property
                    // update below.
                    if( (url != null && oldUrl != null && !url.equals(oldUrl) ) || ( url != null &&  oldUrl == null ) )
                    {                
                        driverParam.setUrl(url);                    
                    }
                    
                    if( url != null )
                    {
                        if( DriverURLHelper.driverPropertiesChanged( driverParam, driverInfo ) )
                        {
                            DriverURLHelper.updateDriverProperties( driverParam, driverInfo );
                        }
                    }
                    
                    final String dbVendor = driverInfo.getDbVendor();
                    final String driverVendor = driverInfo.getDriverVendor();
                    
                    // Both the database vendor and the driver vendor must be "oracle" (in any
                    // case) to keep the oracle parameters; if either is missing or different, that
                    // element is removed from the XML.
                    if( dbVendor == null || ! dbVendor.equalsIgnoreCase( "oracle" ) ||
                        driverVendor == null || ! driverVendor.equalsIgnoreCase( "oracle" ) )
                    {
                        final IJdbcOracleParameters oracleParams = config.getOracleParameters();
                        final XmlElement oracleParamsEl = oracleParams.adapt(XmlResource.class).getXmlElement();
                        
                        if( oracleParamsEl != null )
                        {
                            oracleParamsEl.remove();
                        }
                    }
                }
            }
        }       
    }
}
