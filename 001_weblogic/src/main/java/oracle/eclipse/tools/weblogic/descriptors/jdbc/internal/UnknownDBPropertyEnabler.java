package oracle.eclipse.tools.weblogic.descriptors.jdbc.internal;

import oracle.eclipse.tools.weblogic.descriptors.IWebLogicJdbcConfig;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcDriverParameters;

import org.eclipse.sapphire.EnablementService;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.PropertyContentEvent;

/**
 * Enabler for determine if the unknown property is required for current database driver type/version.
 * 
 */
@SuppressWarnings("restriction")
public class UnknownDBPropertyEnabler extends EnablementService 
{
    /**
     * Holds the attribute name from the "property" parameter; it is set once at init and read on
     * every compute.
     */
    private String unknownPropName = null;

    @Override
    protected void initEnablementService() {    
        // The "property" parameter names the unknown attribute that this enabler checks against
        // the current driver.
        unknownPropName = param( "property" );
        IJdbcDriverParameters driverProp = context( IJdbcDriverParameters.class );
        
        //add listener to make sure to refresh enabler after driver property is changed
        driverProp.getDatabaseDriver().attach( new FilteredListener<PropertyContentEvent>()
        {
            @Override
            protected void handleTypedEvent( final PropertyContentEvent event )
            {
                // Changing the driver can change which attributes are required, so enablement is
                // recomputed.
                refresh();
            }
        });
    }
    
    @Override
    protected Boolean compute() 
    {
        // Read at compute time so the current driver, type and server version are used.
        IWebLogicJdbcConfig weblogicConfig = context( IWebLogicJdbcConfig.class );        
        return UnknownDBPropertyHelper.isUnknownPropertyRequired( weblogicConfig, unknownPropName);
    }
}
