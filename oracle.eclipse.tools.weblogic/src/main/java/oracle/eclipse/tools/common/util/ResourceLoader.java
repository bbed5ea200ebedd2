package oracle.eclipse.tools.common.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks up localized strings in the resource bundle named after an owner class (for example
 * <code>Foo.properties</code> beside <code>Foo.class</code>). A missing bundle or key gives the key.
 */
public final class ResourceLoader
{
    private final ResourceBundle bundle;

    public ResourceLoader( final Class<?> owner )
    {
        ResourceBundle b = null;

        try
        {
            b = ResourceBundle.getBundle( owner.getName(), java.util.Locale.getDefault(), owner.getClassLoader() );
        }
        catch( MissingResourceException e )
        {
            // Keys are returned as they are.
        }

        this.bundle = b;
    }

    public String resource( final String key )
    {
        if( this.bundle != null )
        {
            try
            {
                return this.bundle.getString( key );
            }
            catch( MissingResourceException e )
            {
                // Fall back to the key.
            }
        }

        return key;
    }
}
