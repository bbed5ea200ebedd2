/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.modeling.serialization): the older form of a value serializer, kept for its callers. */
package org.eclipse.sapphire.modeling.serialization;

public abstract class ValueSerializerImpl<T> {
    public String encode(final T value) {
        return value == null ? null : value.toString();
    }

    public final T decode(final String value) {
        return value == null ? null : decodeFromString(value);
    }

    protected abstract T decodeFromString(String value);
}
