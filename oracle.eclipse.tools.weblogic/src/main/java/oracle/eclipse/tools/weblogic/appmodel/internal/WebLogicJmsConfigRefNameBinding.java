package oracle.eclipse.tools.weblogic.appmodel.internal;

import oracle.eclipse.tools.weblogic.appmodel.IWebLogicJmsConfigRef;

import org.eclipse.core.runtime.IPath;
import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.annotations.ValuePropertyCustomBindingImpl;

/**
 * The name comes from the location's last segment, e.g. "jms/q.xml" gives "q.xml"; with no
 * location, a localized placeholder is returned.
 */
public final class WebLogicJmsConfigRefNameBinding

    extends ValuePropertyCustomBindingImpl
    
{
    
    public String read()
    {
        final IWebLogicJmsConfigRef wjcfgr = (IWebLogicJmsConfigRef) getModelElement();
        final Value<IPath> location = wjcfgr.getLocation();
        final IPath locationContent = location.getContent( false );
        if( locationContent != null )
        {
            return locationContent.lastSegment();
        }
        return Resources.missingLocationNameValue;
    }
    
    /**
     * The name is read-only because it is derived from the location.
     */
    public void write( final String newValue )
    {
        throw new UnsupportedOperationException();
    }
    
    private static final class Resources
    
        extends NLS
    
    {
        /**
         * Fills the static string fields from the bundle named after the binding class.
         */
        static
        {
            // initialize resource bundle
            initializeMessages(WebLogicJmsConfigRefNameBinding.class.getName(), Resources.class);
        }
        
        public static String missingLocationNameValue;
    }

}
