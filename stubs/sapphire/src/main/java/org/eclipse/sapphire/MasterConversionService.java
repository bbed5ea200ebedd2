/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire): converts between a value's text and its typed content. */
package org.eclipse.sapphire;

import org.eclipse.sapphire.services.Service;

public class MasterConversionService extends Service {
    public <T> T convert(final Object object, final Class<T> type) {
        final PropertyDef def = context(PropertyDef.class);
        return Conversions.convert(object, type, def);
    }
}
