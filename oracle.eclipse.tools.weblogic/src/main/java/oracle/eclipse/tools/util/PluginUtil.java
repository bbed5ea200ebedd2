package oracle.eclipse.tools.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import oracle.eclipse.tools.common.util.logging.LoggingService;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

/**
 * Helpers for reading contributions from the extension registry.
 */
public final class PluginUtil
{
    private static final String PLUGIN_ID = "oracle.eclipse.tools.weblogic"; //$NON-NLS-1$

    private PluginUtil()
    {
    }

    /**
     * Marks an invalid contribution, which is skipped.
     */
    public static class InvalidExtensionException extends Exception
    {
        private static final long serialVersionUID = 1L;
    }

    /**
     * A class contributed by a plug-in.
     */
    public static class ClassInfo
    {
        public final String pluginId;
        public final String className;

        public ClassInfo( final String pluginId,
                          final String className )
        {
            this.pluginId = pluginId;
            this.className = className;
        }
    }

    /**
     * The extensions of the extension point <code>&lt;pluginId&gt;.&lt;extensionPointId&gt;</code>;
     * empty when the point is not known.
     */
    public static Collection<IExtension> findExtensions( final String pluginId,
                                                         final String extensionPointId )
    {
        final IExtensionRegistry registry = Platform.getExtensionRegistry();

        if( registry == null )
        {
            return Collections.emptyList();
        }

        final IExtensionPoint point = registry.getExtensionPoint( pluginId, extensionPointId );

        if( point == null )
        {
            return Collections.emptyList();
        }

        final List<IExtension> result = new ArrayList<IExtension>();
        Collections.addAll( result, point.getExtensions() );
        return result;
    }

    /**
     * The top-level configuration elements of all the extensions, in order.
     */
    public static Collection<IConfigurationElement> getTopLevelElements( final Collection<IExtension> extensions )
    {
        final List<IConfigurationElement> result = new ArrayList<IConfigurationElement>();

        for( IExtension extension : extensions )
        {
            Collections.addAll( result, extension.getConfigurationElements() );
        }

        return result;
    }

    /**
     * The trimmed value of the attribute. When it is missing or empty, an error naming the
     * contributor is logged and the element is rejected.
     */
    public static String findRequiredAttribute( final IConfigurationElement element,
                                                final String attribute ) throws InvalidExtensionException
    {
        String value = element.getAttribute( attribute );

        if( value != null )
        {
            value = value.trim();
        }

        if( value == null || value.length() == 0 )
        {
            LoggingService.logError( PLUGIN_ID, "Required attribute \"" + attribute + "\" missing on element \"" //$NON-NLS-1$ //$NON-NLS-2$
                                                + element.getName() + "\" contributed by " //$NON-NLS-1$
                                                + element.getContributor().getName() );
            throw new InvalidExtensionException();
        }

        return value;
    }

    /**
     * The first child element with the name, or null.
     */
    public static IConfigurationElement findOptionalElement( final IConfigurationElement element,
                                                             final String childName )
    {
        final IConfigurationElement[] children = element.getChildren( childName );
        return ( children.length == 0 ) ? null : children[ 0 ];
    }

    /**
     * Loads the class from the plug-in and creates an instance with its no-argument constructor.
     * Returns null, after logging, when that fails or the object is not of the expected type.
     */
    public static Object instantiate( final String pluginId,
                                      final String className,
                                      final Class<?> expectedType )
    {
        try
        {
            final Bundle bundle = Platform.getBundle( pluginId );

            if( bundle == null )
            {
                LoggingService.logError( PLUGIN_ID, "Plug-in " + pluginId + " not found; cannot load " + className ); //$NON-NLS-1$ //$NON-NLS-2$
                return null;
            }

            final Class<?> cl = bundle.loadClass( className );
            final Object obj = cl.getDeclaredConstructor().newInstance();

            if( ! expectedType.isInstance( obj ) )
            {
                LoggingService.logError( PLUGIN_ID, className + " from " + pluginId + " is not a " + expectedType.getName() ); //$NON-NLS-1$ //$NON-NLS-2$
                return null;
            }

            return obj;
        }
        catch( Exception | LinkageError e )
        {
            LoggingService.logException( PLUGIN_ID, e, "Could not instantiate " + className + " from " + pluginId ); //$NON-NLS-1$ //$NON-NLS-2$
            return null;
        }
    }

    /**
     * Logs that the element is not valid in the extension.
     */
    public static void reportInvalildElement( final IExtension extension,
                                              final IConfigurationElement element )
    {
        LoggingService.logError( PLUGIN_ID, "Invalid element \"" + element.getName() + "\" in extension of " //$NON-NLS-1$ //$NON-NLS-2$
                                            + extension.getExtensionPointUniqueIdentifier() + " contributed by " //$NON-NLS-1$
                                            + extension.getContributor().getName() );
    }
}
