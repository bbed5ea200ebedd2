/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.services): resolves the target of a reference value. */
package org.eclipse.sapphire.services;

import org.eclipse.sapphire.Value;

public abstract class ReferenceService<T> extends DataService<T> {
    @Override
    protected void init() {
        super.init();
        initReferenceService();
    }

    protected void initReferenceService() {
    }

    @Override
    protected T compute() {
        final Value<?> value = context(Value.class);
        return resolve(value == null ? null : value.text());
    }

    public T resolve(final String reference) {
        return null;
    }

    public final T target() {
        return data();
    }
}
