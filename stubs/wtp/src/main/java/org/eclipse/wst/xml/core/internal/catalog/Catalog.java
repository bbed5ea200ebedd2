/* Stand-in for Eclipse WTP (org.eclipse.wst.xml.core.internal.catalog): the default catalog, read from the catalogContributions extension point; locations are resolved against the contributing bundle. */
package org.eclipse.wst.xml.core.internal.catalog;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.wst.xml.core.internal.catalog.provisional.ICatalog;
import org.osgi.framework.Bundle;

public final class Catalog implements ICatalog
{
    public static final String EXTENSION_POINT = "org.eclipse.wst.xml.core.catalogContributions"; //$NON-NLS-1$

    private final Map<String, String> systems = new HashMap<>();
    private final Map<String, String> publics = new HashMap<>();
    private final Map<String, String> uris = new HashMap<>();

    public Catalog()
    {
        if( RegistryFactory.getRegistry() == null )
        {
            return;
        }

        for( IConfigurationElement contrib : RegistryFactory.getRegistry().getConfigurationElementsFor( EXTENSION_POINT ) )
        {
            for( IConfigurationElement e : contrib.getChildren() )
            {
                final String location = locate( e, e.getAttribute( "uri" ) ); //$NON-NLS-1$

                if( location == null )
                {
                    continue;
                }

                // Only system, public and uri entries are kept, and any other child element is
                // skipped; WTP catalogs also handle further entry kinds, such as nextCatalog.
                if( e.getName().equals( "system" ) && e.getAttribute( "systemId" ) != null ) //$NON-NLS-1$ //$NON-NLS-2$
                {
                    this.systems.put( e.getAttribute( "systemId" ), location ); //$NON-NLS-1$
                }
                else if( e.getName().equals( "public" ) && e.getAttribute( "publicId" ) != null ) //$NON-NLS-1$ //$NON-NLS-2$
                {
                    this.publics.put( e.getAttribute( "publicId" ), location ); //$NON-NLS-1$
                }
                else if( e.getName().equals( "uri" ) && e.getAttribute( "name" ) != null ) //$NON-NLS-1$ //$NON-NLS-2$
                {
                    this.uris.put( e.getAttribute( "name" ), location ); //$NON-NLS-1$
                }
            }
        }
    }

    /** An absolute URI as it is; a relative one is an entry of the contributing bundle. */
    private static String locate( final IConfigurationElement e, final String uri )
    {
        if( uri == null )
        {
            return null;
        }

        if( uri.matches( "^[a-zA-Z][a-zA-Z0-9+.-]+:.*" ) ) //$NON-NLS-1$
        {
            return uri;
        }

        final Bundle bundle = Platform.getBundle( e.getContributor().getName() );
        final URL url = bundle == null ? null : bundle.getEntry( uri );
        return url == null ? null : url.toString();
    }

    public String resolveSystem( final String systemId )
    {
        return this.systems.get( systemId );
    }

    public String resolvePublic( final String publicId, final String systemId )
    {
        final String res = this.publics.get( publicId );
        return res != null ? res : resolveSystem( systemId );
    }

    public String resolveURI( final String uri )
    {
        return this.uris.get( uri );
    }
}
