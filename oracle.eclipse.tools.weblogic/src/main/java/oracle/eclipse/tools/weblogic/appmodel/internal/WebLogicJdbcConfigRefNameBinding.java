/*
 * Derives a JDBC config reference's name from the last segment of its location path, and supports
 * reading only.
 */
package oracle.eclipse.tools.weblogic.appmodel.internal;

import oracle.eclipse.tools.weblogic.appmodel.IWebLogicJdbcConfigRef;

import org.eclipse.core.runtime.IPath;
import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.annotations.ValuePropertyCustomBindingImpl;

public final class WebLogicJdbcConfigRefNameBinding

    extends ValuePropertyCustomBindingImpl
    
{
    
    public String read()
    {
        // Example: a location of "jdbc/orders-ds.xml" yields "orders-ds.xml". When the location
        // has no parsed content, the localized placeholder message is returned instead.
        final IWebLogicJdbcConfigRef wjcfgr = (IWebLogicJdbcConfigRef) getModelElement();
        final Value<IPath> location = wjcfgr.getLocation();
        final IPath locationContent = location.getContent( false );
        if( locationContent != null )
        {
            return locationContent.lastSegment();
        }
        return Resources.missingLocationNameValue;
    }
    
    /**
     * The name is only a view of the location, so any write throws UnsupportedOperationException.
     */
    public void write( final String newValue )
    {
        throw new UnsupportedOperationException();
    }
    
    private static final class Resources
    
        extends NLS
    
    {
        static
        {
            // initialize resource bundle
            initializeMessages(WebLogicJdbcConfigRefNameBinding.class.getName(), Resources.class);
        }
        
        /**
         * Filled by Eclipse NLS from the bundle entry of the same name, and returned whenever the
         * location is empty.
         */
        public static String missingLocationNameValue;
    }

}
