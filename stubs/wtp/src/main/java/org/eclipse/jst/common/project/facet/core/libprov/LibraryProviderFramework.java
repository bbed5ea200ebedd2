/* Stand-in for Eclipse WTP (org.eclipse.jst.common.project.facet.core.libprov): the library providers declared in plugin.xml. */
package org.eclipse.jst.common.project.facet.core.libprov;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.jst.common.project.facet.core.libprov.internal.LibraryProvider;

public final class LibraryProviderFramework
{
    public static final String EXTENSION_POINT = "org.eclipse.jst.common.project.facet.core.libraryProviders"; //$NON-NLS-1$

    private static Map<String, LibraryProvider> providers;

    private LibraryProviderFramework()
    {
    }

    private static synchronized Map<String, LibraryProvider> providers()
    {
        if( providers == null )
        {
            providers = new LinkedHashMap<>();

            if( RegistryFactory.getRegistry() != null )
            {
                for( IConfigurationElement el : RegistryFactory.getRegistry().getConfigurationElementsFor( EXTENSION_POINT ) )
                {
                    if( el.getName().equals( "provider" ) ) //$NON-NLS-1$
                    {
                        final LibraryProvider p = new LibraryProvider( el );
                        providers.put( p.getId(), p );
                    }
                }
            }

            for( LibraryProvider p : providers.values() )
            {
                p.resolveBase( providers );
            }
        }

        return providers;
    }

    public static Set<ILibraryProvider> getProviders()
    {
        return new LinkedHashSet<ILibraryProvider>( providers().values() );
    }

    /** The provider of that id, or null when none is declared. */
    public static ILibraryProvider getProvider( final String id )
    {
        return providers().get( id );
    }
}
