/*
 * Derives a display name for a JDBC configuration reference from the last segment of its location
 * path. When no location is set, it returns a bundled placeholder message instead.
 */
package oracle.eclipse.tools.weblogic.appmodel.internal;

import oracle.eclipse.tools.weblogic.appmodel.IWebLogicJdbcConfigRef;

import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.DerivedValueService;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.PropertyContentEvent;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.Path;

public final class WebLogicJdbcConfigRefNameDerivedValueService extends DerivedValueService
{
    
    @Override
    protected void initDerivedValueService()
    {
        final Value<Path> location = context( IWebLogicJdbcConfigRef.class ).getLocation();
        
        // Recomputes the name whenever the location's content changes, so the derived name follows
        // edits to the path.
        location.attach( new FilteredListener<PropertyContentEvent>()
        {
            @Override
            protected void handleTypedEvent( final PropertyContentEvent event )
            {
                refresh();
            }
        } );
    }
    
    @Override
    protected String compute()
    {
        final Value<Path> location = context( IWebLogicJdbcConfigRef.class ).getLocation();
        final Path path = location.content( false );
        
        if( path != null )
        {
            // For example, a location of /app/jdbc/ds-jdbc.xml yields the name ds-jdbc.xml.
            return path.lastSegment();
        }
        
        // Text loaded by NLS from the bundle named after this class.
        return Resources.missingLocationNameValue;
    }
    
    private static final class Resources extends NLS
    {
        public static String missingLocationNameValue;
        
        static
        {
            initializeMessages( WebLogicJdbcConfigRefNameDerivedValueService.class.getName(), Resources.class );
        }
    }
    
}
