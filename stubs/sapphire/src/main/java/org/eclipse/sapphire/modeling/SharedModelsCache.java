/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.modeling): a cache of read-only models shared per store and type. */
package org.eclipse.sapphire.modeling;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;

public final class SharedModelsCache {
    private static final Map<Object, Element> CACHE = new HashMap<>();

    private SharedModelsCache() {
    }

    public static synchronized Element retrieve(final Object key) {
        final Element element = CACHE.get(key);
        if (element != null && element.disposed()) {
            CACHE.remove(key);
            return null;
        }
        return element;
    }

    public static synchronized void store(final Object key, final Element element) {
        CACHE.put(key, element);
    }

    public static synchronized void remove(final Object key) {
        CACHE.remove(key);
    }

    /** A key made of a store and the element type read from it. */
    public static final class StandardKey {
        private final ResourceStore store;
        private final ElementType type;

        public StandardKey(final ResourceStore store, final ElementType type) {
            this.store = store;
            this.type = type;
        }

        @Override
        public boolean equals(final Object obj) {
            if (!(obj instanceof StandardKey)) {
                return false;
            }
            final StandardKey k = (StandardKey) obj;
            return this.type == k.type && Objects.equals(this.store, k.store);
        }

        @Override
        public int hashCode() {
            return Objects.hash(this.store, this.type);
        }
    }
}
