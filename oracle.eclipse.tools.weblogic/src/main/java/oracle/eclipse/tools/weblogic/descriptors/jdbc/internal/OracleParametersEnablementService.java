/*
 * Computes whether Oracle-specific parameters are enabled, and refreshes whenever the server
 * version, data source type, database type or database driver changes. compute() answers false
 * while the data source type fails validation or is a multi data source; otherwise it defers to
 * OracleParameterHelper. initEnablementService attaches the listener by property path, and
 * dispose() detaches it by the same paths.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc.internal;

import oracle.eclipse.tools.weblogic.descriptors.IWebLogicJdbcConfig;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.DataSourceType;

import org.eclipse.sapphire.EnablementService;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.Listener;
import org.eclipse.sapphire.PropertyContentEvent;

public final class OracleParametersEnablementService extends EnablementService {
    
    private Listener listener;
    
    @Override
    protected void initEnablementService() {
        this.listener = new FilteredListener<PropertyContentEvent>() {
            
            @Override
            protected void handleTypedEvent( final PropertyContentEvent event ) {
                refresh();
            }
        };
        
        final IWebLogicJdbcConfig config = context( IWebLogicJdbcConfig.class );
        
        // The paths are relative to the config element, and they must match the detach calls in
        // dispose() for the listener to be removed.
        config.attach( this.listener, "ServerVersion" );
        config.attach( this.listener, "DataSourceType" );
        config.attach( this.listener, "DriverParameters/DatabaseType" );
        config.attach( this.listener, "DriverParameters/DatabaseDriver" );
    }
    
    @Override
    protected Boolean compute() {
        final IWebLogicJdbcConfig config = context( IWebLogicJdbcConfig.class );
        
        // Because validation is checked first, an invalid data source type yields false before its
        // content is compared.
        if( config.getDataSourceType().validation().ok() ) 
        {
            if( config.getDataSourceType().content().equals( DataSourceType.MultiDataSource ) )
            {
                return false;
            }

            return OracleParameterHelper.isOracleParameterEnabled( config );
        }

        return false;
    }

    @Override
    public void dispose() {
        super.dispose();
        
        if (this.listener != null) {
            final IWebLogicJdbcConfig config = context( IWebLogicJdbcConfig.class );
            config.detach( this.listener, "ServerVersion" );
            config.detach( this.listener, "DataSourceType" );
            config.detach( this.listener, "DriverParameters/DatabaseType" );
            config.detach( this.listener, "DriverParameters/DatabaseDriver" );
        }
        
    }

}
