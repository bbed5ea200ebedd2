/* Stand-in for Eclipse WTP (org.eclipse.wst.xml.core.internal): gives the default XML catalog. */
package org.eclipse.wst.xml.core.internal;

import org.eclipse.wst.xml.core.internal.catalog.Catalog;
import org.eclipse.wst.xml.core.internal.catalog.provisional.ICatalog;

public final class XMLCorePlugin
{
    private static final XMLCorePlugin INSTANCE = new XMLCorePlugin();

    private ICatalog catalog;

    private XMLCorePlugin()
    {
    }

    public static XMLCorePlugin getDefault()
    {
        return INSTANCE;
    }

    /**
     * Only contributed entries here; WTP's default catalog also holds user entries.
     */
    public synchronized ICatalog getDefaultXMLCatalog()
    {
        if( this.catalog == null )
        {
            this.catalog = new Catalog();
        }

        return this.catalog;
    }
}
