/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire): converts objects of one type to another. */
package org.eclipse.sapphire;

import org.eclipse.sapphire.services.Service;

public abstract class ConversionService<S, T> extends Service {
    private final Class<S> source;
    private final Class<T> target;

    protected ConversionService(final Class<S> source, final Class<T> target) {
        this.source = source;
        this.target = target;
    }

    public final Class<S> source() {
        return this.source;
    }

    public final Class<T> target() {
        return this.target;
    }

    public abstract T convert(S object);
}
