/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire): a list binding over a list of underlying objects, one resource each. */
package org.eclipse.sapphire;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class LayeredListPropertyBinding extends ListPropertyBinding {
    private final Map<Object, Resource> resources = new HashMap<>();

    protected abstract List<?> readUnderlyingList();

    protected abstract Resource resource(Object obj);

    /** The resource of an underlying object; the same object always gives the same resource. */
    protected final Resource cachedResource(final Object obj) {
        Resource r = this.resources.get(obj);
        if (r == null) {
            r = resource(obj);
            this.resources.put(obj, r);
        }
        return r;
    }

    @Override
    public List<? extends Resource> read() {
        final List<?> underlying = readUnderlyingList();
        final List<Resource> result = new ArrayList<>(underlying.size());
        for (Object obj : underlying) {
            result.add(cachedResource(obj));
        }
        this.resources.keySet().retainAll(underlying);
        return result;
    }

    @Override
    public Resource insert(final ElementType type, final int position) {
        return cachedResource(insertUnderlyingObject(type, position));
    }

    protected Object insertUnderlyingObject(final ElementType type, final int position) {
        throw new UnsupportedOperationException();
    }

    /** The underlying object of a resource this binding gave out, or null. */
    protected final Object underlying(final Resource resource) {
        for (Map.Entry<Object, Resource> e : this.resources.entrySet()) {
            if (e.getValue() == resource) {
                return e.getKey();
            }
        }
        return null;
    }
}
