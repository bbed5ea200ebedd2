/*
 * Keeps the URL and driver properties of the driver parameters in step with the current
 * configuration whenever a watched property changes. It finds the enclosing driver parameters and
 * JDBC config, then looks up driver info from the factory for the project and server version.
 * DriverURLHelper then computes the URL and decides whether the driver properties must be cleared
 * or rewritten.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc.internal;

import oracle.eclipse.tools.weblogic.descriptors.IWebLogicJdbcConfig;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.DataSourceType;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.DriverType;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcDriverParameters;
import oracle.eclipse.tools.weblogic.jdbc.IJDBCDbInfoFactory;
import oracle.eclipse.tools.weblogic.jdbc.IJDBCDriverInfo;
import oracle.eclipse.tools.weblogic.jdbc.JDBCInfoFactoryUtil;

import org.eclipse.core.resources.IProject;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.PropertyContentEvent;

public class DbConfigListener extends FilteredListener<PropertyContentEvent> {

    @Override
    protected void handleTypedEvent(PropertyContentEvent event) {
        // nearest finds the enclosing driver parameters, so this listener also works when attached
        // to a property of an element below them.
        IJdbcDriverParameters driverParam = event.property().element().nearest(IJdbcDriverParameters.class);
        IWebLogicJdbcConfig jdbcConfig = driverParam.nearest(IWebLogicJdbcConfig.class);

        boolean isGridLink = jdbcConfig.getDataSourceType().content().equals(DataSourceType.GridLinkDataSource);
        boolean isXa = jdbcConfig.getTransactionParameters().getDriverType().content().equals(DriverType.XaDriver);

        String dbType = driverParam.getDatabaseType().content();
        String dbDriver = driverParam.getDatabaseDriver().content();

        // GridLink needs neither a database type nor a driver, since its driver info depends only
        // on the XA flag; other data source types need both values set.
        if (isGridLink || (dbType != null && dbDriver != null)) {
            IProject project = driverParam.adapt(IProject.class);
            IJDBCDbInfoFactory dbInfoFactory = JDBCInfoFactoryUtil.findJDBCDbInfoFactory(project, jdbcConfig
                    .getServerVersion().content());
            if (dbInfoFactory != null) {
                IJDBCDriverInfo driverInfo = null;

                // Look up the driver info
                if (!isGridLink) {
                    driverInfo = dbInfoFactory.getDriverInfo(dbType, dbDriver);
                } else {
                    driverInfo = dbInfoFactory.getGridLinkDriverInfo(isXa);
                }
                if (driverInfo != null) {
                    // Update Url
                    String oldUrl = driverParam.getUrl().content();
                    String url = DriverURLHelper.computeURL(driverParam, driverInfo, isGridLink);
                    // Writes the URL only when it differs from the stored one, which covers a
                    // change from null to a value and from a value to null. When both are null,
                    // nothing is written.
                    if ((url != null && oldUrl != null && !url.equals(oldUrl)) || (url != null && oldUrl == null)
                            || (url == null && oldUrl != null)) {
                        driverParam.setUrl(url);
                    }
                    // A null URL clears all driver properties. Otherwise the properties are
                    // rewritten only if DriverURLHelper reports that they changed.
                    if (url == null) {
                        // No URL, clear the property list
                        DriverURLHelper.clearDriverProperties(driverParam);
                    } else {
                        if (DriverURLHelper.driverPropertiesChanged(driverParam, driverInfo)) {
                            DriverURLHelper.updateDriverProperties(driverParam, driverInfo);
                        }
                    }
                }

            }
        }
    }
}
