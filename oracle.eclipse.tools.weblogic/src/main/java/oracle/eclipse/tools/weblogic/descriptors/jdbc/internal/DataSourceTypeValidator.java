/*
 * Flags the grid link data source type as an error when the config's server version is missing or
 * does not match the constraint "[10.3.4"; every other type passes. A listener on the config's
 * ServerVersion property reruns compute when the version changes, and dispose detaches it under
 * the same name.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc.internal;

import oracle.eclipse.tools.weblogic.descriptors.IWebLogicJdbcConfig;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.DataSourceType;

import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.Listener;
import org.eclipse.sapphire.PropertyContentEvent;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.Version;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.ValidationService;

public class DataSourceTypeValidator extends ValidationService 
{
    private Listener listener;
    
    @Override
    protected void initValidationService()
    {
        super.initValidationService();
        
        this.listener = new FilteredListener<PropertyContentEvent>()
        {
            @Override
            protected void handleTypedEvent( final PropertyContentEvent event )
            {
                DataSourceTypeValidator.this.refresh();
            }
        };
        
        IWebLogicJdbcConfig config = context( IWebLogicJdbcConfig.class );
        
        config.attach( this.listener, "ServerVersion"); 
    }    
    
    @Override
    protected Status compute() 
    {
        final Value<?> dataSourceType = context( Value.class );
        
        // The config is found by walking up from the validated value's element, while init and
        // dispose take it from the service context.
        final IWebLogicJdbcConfig jdbcConfig = dataSourceType.element().nearest( IWebLogicJdbcConfig.class );
        
        Version version = jdbcConfig.getServerVersion().content();
        
        if( dataSourceType.content() == DataSourceType.GridLinkDataSource )
        {
            // A null version counts as failing, so grid link stays flagged until a version is set.
            if( version == null || !version.matches( "[10.3.4" ) )
            {
                return Status.createErrorStatus( Resources.invalidDataSourceType );
            }
        }
        
        return Status.createOkStatus();
    }  
    
    @Override
    public void dispose()
    {
        if( this.listener != null )
        {
            IWebLogicJdbcConfig config = context( IWebLogicJdbcConfig.class );
            
            config.detach( this.listener, "ServerVersion" );
            
            this.listener = null;
        }
        
        super.dispose();
    }
    
    private static final class Resources extends NLS
    {
        public static String invalidDataSourceType;

        /**
         * Fills invalidDataSourceType from the message bundle named after the validator class.
         */
        static 
        {
            initializeMessages( DataSourceTypeValidator.class.getName(), Resources.class );
        }
    }    
}
