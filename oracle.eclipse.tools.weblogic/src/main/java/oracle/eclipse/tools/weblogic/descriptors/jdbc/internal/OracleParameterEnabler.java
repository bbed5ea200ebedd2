/*
 * Decides whether Oracle-specific parameters are enabled for a WebLogic JDBC configuration. A
 * listener attached in initEnablementService calls refresh() when the data source type, database
 * type or database driver changes. compute() then answers false for a multi data source and
 * otherwise defers to OracleParameterHelper. dispose() detaches that listener.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc.internal;

import oracle.eclipse.tools.weblogic.descriptors.IWebLogicJdbcConfig;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.DataSourceType;

import org.eclipse.sapphire.EnablementService;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.Listener;
import org.eclipse.sapphire.PropertyContentEvent;

public final class OracleParameterEnabler extends EnablementService {

    // change listener
    private Listener listener;

    @Override
    protected void initEnablementService() {
        this.listener = new FilteredListener<PropertyContentEvent>() {

            @Override
            protected void handleTypedEvent(final PropertyContentEvent event) {
                refresh();
            }
        };

        // dispose() detaches the same three properties, so any listener added here must also be
        // detached there.
        final IWebLogicJdbcConfig config = context(IWebLogicJdbcConfig.class);
        config.getDataSourceType().attach(this.listener);
        config.getDriverParameters().getDatabaseType().attach(this.listener);
        config.getDriverParameters().getDatabaseDriver().attach(this.listener);

    }

    @Override
    protected Boolean compute() {
        final IWebLogicJdbcConfig jdbcConfig = context(IWebLogicJdbcConfig.class);

        // Oracle Parameter should be enabled only if data source type
        // is not MDS

        if (jdbcConfig.getDataSourceType().content().equals(DataSourceType.MultiDataSource)) {
            // A multi data source returns false before any driver lookup takes place.
            return false;
        }

        return OracleParameterHelper.isOracleParameterEnabled(jdbcConfig);
    }

    @Override
    public void dispose() {
        if (this.listener != null) {
            final IWebLogicJdbcConfig config = context(IWebLogicJdbcConfig.class);

            // Detaching is skipped once the config is disposed. The field is cleared either way,
            // so a second dispose() does nothing here.
            if (!config.disposed()) {
                config.getDataSourceType().detach(this.listener);
                config.getDriverParameters().getDatabaseType().detach(this.listener);
                config.getDriverParameters().getDatabaseDriver().detach(this.listener);
            }

            this.listener = null;
        }

        super.dispose();
    }

}
