package oracle.eclipse.tools.common.util.resources;

import org.eclipse.osgi.util.NLS;

/**
 * Base of message classes whose public static String fields are filled from a properties bundle,
 * in the manner of {@link NLS}. A missing bundle or key leaves a placeholder naming the key.
 */
public abstract class StaticStringResourceBundle
{
    /**
     * Fills the public static String fields of the class from <code>&lt;bundleName&gt;.properties</code>
     * found through the class's class loader.
     */
    protected static void initializeMessages( final String bundleName,
                                              final Class<?> clazz )
    {
        NLS.initializeMessages( bundleName, clazz );
    }

    /**
     * Substitutes <code>{n}</code> in the message with the n-th binding.
     */
    public static String bind( final String message,
                               final Object[] bindings )
    {
        return NLS.bind( message, bindings );
    }
}
