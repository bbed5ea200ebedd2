/* Stand-in for Eclipse WTP (org.eclipse.wst.xml.core.internal.catalog.provisional): the XML catalog (system ids, public ids and URIs mapped to schema locations). */
package org.eclipse.wst.xml.core.internal.catalog.provisional;

import java.io.IOException;
import java.net.MalformedURLException;

public interface ICatalog
{
    /** The location of the system id, or null when the catalog does not map it. */
    String resolveSystem( String systemId ) throws MalformedURLException, IOException;
    String resolvePublic( String publicId, String systemId ) throws MalformedURLException, IOException;
    String resolveURI( String uri ) throws MalformedURLException, IOException;
}
