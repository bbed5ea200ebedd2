/*
 * Decides whether a driver-specific extra property is enabled, by asking UnknownDBPropertyHelper
 * whether the current driver requires it. The property name comes from the service's "property"
 * parameter at initialization. A listener on the database driver property calls refresh on each
 * content change, so compute runs again with the new driver. The listener stays attached until
 * dispose detaches it.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc.internal;

import oracle.eclipse.tools.weblogic.descriptors.IWebLogicJdbcConfig;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcDriverParameters;

import org.eclipse.sapphire.EnablementService;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.Listener;
import org.eclipse.sapphire.Property;
import org.eclipse.sapphire.PropertyContentEvent;

/**
 * Enabler for determine if the unknown property is required for current database driver type/version.
 * 
 */
@SuppressWarnings("restriction")
public class UnknownDBPropertyEnabler extends EnablementService 
{
    /**
     * Compared by exact string match against the driver's unknown required attributes in compute.
     */
    private String unknownPropName = null;

    private Property driverProperty = null;

    private Listener driverListener = null;

    @Override
    protected void initEnablementService() {    
        unknownPropName = param( "property" );
        IJdbcDriverParameters driverProp = context( IJdbcDriverParameters.class );
        
        //add listener to make sure to refresh enabler after driver property is changed
        driverProperty = driverProp.getDatabaseDriver();
        driverListener = new FilteredListener<PropertyContentEvent>()
        {
            @Override
            protected void handleTypedEvent( final PropertyContentEvent event )
            {
                refresh();
            }
        };
        driverProperty.attach( driverListener );
    }

    @Override
    public void dispose()
    {
        // Both fields stay null if dispose runs before initialization finished, so the detach is
        // skipped.
        if( driverProperty != null && driverListener != null )
        {
            driverProperty.detach( driverListener );
        }
        super.dispose();
    }
    
    @Override
    protected Boolean compute() 
    {
        IWebLogicJdbcConfig weblogicConfig = context( IWebLogicJdbcConfig.class );        
        return UnknownDBPropertyHelper.isUnknownPropertyRequired( weblogicConfig, unknownPropName);
    }
}
