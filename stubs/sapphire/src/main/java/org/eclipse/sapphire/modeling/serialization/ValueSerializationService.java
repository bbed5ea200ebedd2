/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.modeling.serialization): turns a value type to text and back. */
package org.eclipse.sapphire.modeling.serialization;

import org.eclipse.sapphire.services.Service;

public abstract class ValueSerializationService extends Service {
    public String encode(final Object value) {
        return value == null ? null : value.toString();
    }

    public final Object decode(final String value) {
        return value == null ? null : decodeFromString(value);
    }

    protected abstract Object decodeFromString(String value);
}
