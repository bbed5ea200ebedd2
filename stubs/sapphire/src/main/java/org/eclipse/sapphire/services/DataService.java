/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.services): a service computing a piece of data, with change notice on refresh. */
package org.eclipse.sapphire.services;

import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class DataService<T> extends Service {
    private T last;
    private boolean computed;

    protected abstract T compute();

    /** The data, computed afresh so that it is never stale; a fault of the computation is logged and gives no data. */
    public T data() {
        T data;
        try {
            data = compute();
        } catch (RuntimeException e) {
            Logger.getLogger("org.eclipse.sapphire").log(Level.WARNING, "Sapphire service " + getClass().getName() + " failed", e);
            data = null;
        }
        this.last = data;
        this.computed = true;
        return data;
    }

    /** Recomputes the data and tells the listeners if it changed. */
    public void refresh() {
        final boolean had = this.computed;
        final T before = this.last;
        final T after = data();
        if (!had || !Objects.equals(before, after)) {
            broadcast();
        }
    }
}
