/*
 * Decides whether a property is enabled by finding the closest enclosing JDBC config from the
 * current model element and checking that its selected data source type is the generic one.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc.internal;

import oracle.eclipse.tools.weblogic.descriptors.IWebLogicJdbcConfig;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.DataSourceType;

import org.eclipse.sapphire.modeling.EnablementService;

/**
 * Enables properties only when the data source type is the generic data source.
 */
public class GenericDBEnabler extends EnablementService {

    public boolean isEnabled() {
        final IWebLogicJdbcConfig jdbcConfig = (IWebLogicJdbcConfig) element().nearest(IWebLogicJdbcConfig.class);
        // The content is cast to DataSourceType and compared with equals, so only the
        // GenericDataSource value enables.
        if (((DataSourceType) jdbcConfig.getDataSourceType().getContent()).equals(DataSourceType.GenericDataSource)) {
            return true;
        } else {
            return false;
        }
    }
}
