/*
 * Decides from a JDBC configuration whether its Oracle-specific parameters apply, combining the
 * server version, the data source type and the vendors reported by the driver info.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc.internal;

import oracle.eclipse.tools.weblogic.descriptors.IWebLogicJdbcConfig;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.DataSourceType;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcDriverParameters;
import oracle.eclipse.tools.weblogic.jdbc.IJDBCDbInfoFactory;
import oracle.eclipse.tools.weblogic.jdbc.IJDBCDriverInfo;
import oracle.eclipse.tools.weblogic.jdbc.JDBCInfoFactoryUtil;

import org.eclipse.core.resources.IProject;
import org.eclipse.sapphire.Version;

public class OracleParameterHelper {

    /**
     * Returns true right away for a GridLink data source when the server version matches
     * "[10.3.4". Otherwise it looks up driver info for the configured database type and driver,
     * and requires both its database vendor and its driver vendor to equal "oracle", ignoring
     * case. Any missing piece gives false: a null version, a version that does not match, a null
     * type or driver, no factory, or no driver info.
     */
    public static boolean isOracleParameterEnabled(final IWebLogicJdbcConfig jdbcConfig) {
        boolean enabled = false;

        final IJdbcDriverParameters driverParams = jdbcConfig.getDriverParameters();
        final Version version = jdbcConfig.getServerVersion().content();

        if (version != null) {
            if (version.matches("[10.3.4")) {
                if (jdbcConfig.getDataSourceType().content().equals(DataSourceType.GridLinkDataSource)) {
                    return true;
                }

                final String dbType = driverParams.getDatabaseType().content();
                final String dbDriver = driverParams.getDatabaseDriver().content();

                if (dbType != null && dbDriver != null) {
                    // The factory lookup takes the project adapted from the driver parameters and
                    // the server version read again from the config.
                    final IProject project = driverParams.adapt(IProject.class);
                    final IJDBCDbInfoFactory dbInfoFactory = JDBCInfoFactoryUtil.findJDBCDbInfoFactory(project,
                        jdbcConfig.getServerVersion().content());

                    if (dbInfoFactory != null) {
                        final IJDBCDriverInfo driverInfo = dbInfoFactory.getDriverInfo(dbType, dbDriver);

                        if (driverInfo != null) {
                            final String dbVendor = driverInfo.getDbVendor();
                            final String driverVendor = driverInfo.getDriverVendor();

                            // For example, vendors "Oracle" and "ORACLE" enable the parameters,
                            // while a null driver vendor or any other name leaves enabled false.
                            if (dbVendor != null && dbVendor.equalsIgnoreCase("oracle") && //$NON-NLS-1$
                                driverVendor != null &&
                                driverVendor.equalsIgnoreCase("oracle")) //$NON-NLS-1$
                            {
                                enabled = true;
                            }
                        }
                    }
                }
            }
        }

        return enabled;
    }

}
