package oracle.eclipse.tools.common.util.classloader;

import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import oracle.eclipse.tools.common.util.logging.LoggingService;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

/**
 * An adapter factory whose adapter implementations are loaded from jars that are not on the
 * plug-in's own class path. For each adaptable object a subclass names the jars
 * ({@link #getClasspathURLsForAdapter(Object)}), the parent class loader
 * ({@link #getClassLoaderFor(Object)}) and the implementation class of each adapter interface
 * ({@link #getImplementationType(String)}). The created adapters are cached under the key of
 * {@link #getCacheKey(Object, Class)}.
 * <p>
 * The loader created over the jars takes the classes of the factory's own packages
 * (<code>oracle.eclipse.tools.*</code>) from the jars when they hold them, and otherwise (the
 * adapter interfaces and everything else of the plug-in) from the factory's class loader, not from
 * the parent; so the implementation sees the same interface classes as the plug-in.
 * </p>
 */
public abstract class AbstractClassLoaderAdapterFactory implements IAdapterFactory
{
    private static final String PLUGIN_ID = "oracle.eclipse.tools.weblogic"; //$NON-NLS-1$
    private static final String SHARED_PACKAGES = "oracle.eclipse.tools."; //$NON-NLS-1$

    private final Map<Key,Object> cache = new HashMap<Key,Object>();

    /**
     * Identifies a cached adapter: the adapter type and the parts that decide which
     * implementation serves it.
     */
    protected static class Key
    {
        private final Class<?> adapterType;
        private final boolean uncached;
        private final Object[] parts;

        /**
         * @param adapterType the adapter interface
         * @param uncached true to create the adapter on every request instead of keeping it
         * @param parts the values that identify the adapter's implementation
         */
        public Key( final Class<?> adapterType,
                    final boolean uncached,
                    final Object[] parts )
        {
            this.adapterType = adapterType;
            this.uncached = uncached;
            this.parts = ( parts == null ) ? new Object[ 0 ] : parts.clone();
        }

        public boolean isUncached()
        {
            return this.uncached;
        }

        @Override
        public boolean equals( final Object obj )
        {
            if( obj instanceof Key )
            {
                final Key k = (Key) obj;
                return this.adapterType == k.adapterType && Arrays.equals( this.parts, k.parts );
            }

            return false;
        }

        @Override
        public int hashCode()
        {
            return ( this.adapterType == null ? 0 : this.adapterType.hashCode() ) * 31 + Arrays.hashCode( this.parts );
        }
    }

    @SuppressWarnings( "unchecked" )
    public <T> T getAdapter( final Object adaptableObject,
                             final Class<T> adapterType )
    {
        final Key key = getCacheKey( adaptableObject, adapterType );

        synchronized( this.cache )
        {
            if( key != null && ! key.isUncached() )
            {
                final Object cached = this.cache.get( key );

                if( cached != null )
                {
                    return (T) cached;
                }
            }

            final Object adapter = createAdapter( adaptableObject, adapterType );

            if( adapter != null && key != null && ! key.isUncached() )
            {
                this.cache.put( key, adapter );
            }

            return (T) adapter;
        }
    }

    /**
     * The adapter types come from the factory's declaration in the extension registry.
     */
    public Class<?>[] getAdapterList()
    {
        return new Class<?>[ 0 ];
    }

    private Object createAdapter( final Object adaptableObject,
                                  final Class<?> adapterType )
    {
        final String implementation = getImplementationType( adapterType.getName() );

        if( implementation == null )
        {
            return null;
        }

        final URL[] urls = getClasspathURLsForAdapter( adaptableObject );

        if( urls == null || urls.length == 0 )
        {
            return null;
        }

        try
        {
            final ClassLoader loader = new AdapterClassLoader( urls, getClassLoaderFor( adaptableObject ),
                                                               getClass().getClassLoader() );
            final Class<?> cl = loader.loadClass( implementation );

            if( ! adapterType.isAssignableFrom( cl ) )
            {
                LoggingService.logError( PLUGIN_ID, implementation + " does not implement " + adapterType.getName() ); //$NON-NLS-1$
                return null;
            }

            return cl.getDeclaredConstructor().newInstance();
        }
        catch( Exception | LinkageError e )
        {
            LoggingService.logException( PLUGIN_ID, e, "Could not create the adapter " + implementation ); //$NON-NLS-1$
            return null;
        }
    }

    /**
     * The key under which the adapter for this object is cached.
     */
    @SuppressWarnings( "rawtypes" )
    protected abstract Key getCacheKey( Object adaptableObject,
                                        Class adapterType );

    /**
     * The jars and folders that hold the adapter implementation for this object.
     */
    protected abstract URL[] getClasspathURLsForAdapter( Object adaptableObject );

    /**
     * The parent of the class loader that loads the adapter implementation.
     */
    protected abstract ClassLoader getClassLoaderFor( Object adaptableObject );

    /**
     * The implementation class name for an adapter interface name, or null if this factory has
     * none.
     */
    protected abstract String getImplementationType( String interfaceTypeName );

    /**
     * A <code>file:</code> URL of an entry of a bundle, or null when the bundle or the entry is
     * absent.
     */
    protected URL getURLForBundlePath( final String bundleId,
                                       final String path )
    {
        Bundle bundle = Platform.isRunning() ? Platform.getBundle( bundleId ) : null;

        if( bundle == null )
        {
            bundle = FrameworkUtil.getBundle( getClass() );

            if( bundle != null && ! bundleId.equals( bundle.getSymbolicName() ) )
            {
                bundle = null;
            }
        }

        if( bundle == null )
        {
            return null;
        }

        final URL entry = bundle.getEntry( path );

        if( entry == null )
        {
            return null;
        }

        try
        {
            return FileLocator.toFileURL( entry );
        }
        catch( IOException e )
        {
            LoggingService.logException( PLUGIN_ID, e );
            return null;
        }
    }

    /**
     * Loads the classes of the shared packages from its jars, or else through the factory's own
     * class loader; all other classes the usual way, parent first.
     */
    private static final class AdapterClassLoader extends URLClassLoader
    {
        private final ClassLoader shared;

        AdapterClassLoader( final URL[] urls,
                            final ClassLoader parent,
                            final ClassLoader shared )
        {
            super( urls, parent );
            this.shared = shared;
        }

        @Override
        protected Class<?> loadClass( final String name,
                                      final boolean resolve ) throws ClassNotFoundException
        {
            if( name.startsWith( SHARED_PACKAGES ) )
            {
                synchronized( getClassLoadingLock( name ) )
                {
                    Class<?> cl = findLoadedClass( name );

                    if( cl == null )
                    {
                        try
                        {
                            cl = findClass( name );
                        }
                        catch( ClassNotFoundException e )
                        {
                            cl = this.shared.loadClass( name );
                        }
                    }

                    if( resolve )
                    {
                        resolveClass( cl );
                    }

                    return cl;
                }
            }

            return super.loadClass( name, resolve );
        }
    }
}
