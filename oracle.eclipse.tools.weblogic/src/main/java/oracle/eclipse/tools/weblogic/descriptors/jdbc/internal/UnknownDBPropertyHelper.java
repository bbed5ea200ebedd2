/*
 * Reports whether a named property appears among the unknown required attributes of the driver
 * info chosen for a JDBC config. It reads the database type, driver name and data source type from
 * the config. It finds a driver-info factory for the project and server version, then takes
 * grid-link driver info or info looked up by type and driver name. A missing factory, missing
 * driver info or no matching attribute gives false.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc.internal;

import java.util.Iterator;
import java.util.Set;

import oracle.eclipse.tools.weblogic.descriptors.IWebLogicJdbcConfig;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.DataSourceType;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcDriverParameters;
import oracle.eclipse.tools.weblogic.jdbc.IJDBCDbInfoFactory;
import oracle.eclipse.tools.weblogic.jdbc.IJDBCDriverInfo;
import oracle.eclipse.tools.weblogic.jdbc.JDBCInfoFactoryUtil;

import org.eclipse.core.resources.IProject;
import org.eclipse.sapphire.Version;

/**
 * This is a helper class to determine if an unknown property is required for driver database type/version
 * 
 */
public class UnknownDBPropertyHelper 
{
    public static boolean isUnknownPropertyRequired( 
                                                IWebLogicJdbcConfig jdbcConfig, 
                                                String unknownPropName) 
    {
        IJdbcDriverParameters driverParam = jdbcConfig.getDriverParameters();
        String dbType = driverParam.getDatabaseType().content();
        String dbDriver = driverParam.getDatabaseDriver().content();
        
        IProject project = driverParam.adapt(IProject.class);
        IWebLogicJdbcConfig model = driverParam.nearest(IWebLogicJdbcConfig.class);
        IJDBCDbInfoFactory dbInfoFactory = JDBCInfoFactoryUtil.findJDBCDbInfoFactory( project, model.getServerVersion().content() );
        DataSourceType dataSourceType = jdbcConfig.getDataSourceType().content();
        
        // With no factory for this project and server version no driver info can be found, so the
        // result is false.
        if ( dbInfoFactory != null ){                
            IJDBCDriverInfo driverInfo = null;                
            if( dataSourceType.equals( DataSourceType.GridLinkDataSource ) )
            {
                // Grid-link lookup ignores the database type; only an exact match with the XA
                // driver literal selects the XA variant, so a null or differently spelled name
                // yields non-XA info.
                boolean isXa = ( dbDriver != null && dbDriver.equals("Oracle's XA Driver") );
                driverInfo = dbInfoFactory.getGridLinkDriverInfo( isXa );
            }
            else if( dbType != null && dbDriver != null )
            {
                driverInfo = dbInfoFactory.getDriverInfo( dbType, dbDriver );
            }
                            
            if (driverInfo != null) {
                Set attrSet = driverInfo.getUnknownRequiredAttributes();
                // Linear scan with case-sensitive equals, stopping at the first match; "Foo"
                // matches only "Foo", not "foo".
                for (final Iterator<String> iterator = attrSet.iterator(); iterator.hasNext(); ) {
                    final String attrName = iterator.next();
                    if( attrName.equals(unknownPropName) )
                    {
                        return true;
                    }
                }
            }            
        }
        return false;
    }
}
