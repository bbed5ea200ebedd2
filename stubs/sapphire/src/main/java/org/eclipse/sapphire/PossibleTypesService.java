/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire): the element types a list or element property may hold. */
package org.eclipse.sapphire;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import org.eclipse.sapphire.services.DataService;

public abstract class PossibleTypesService extends DataService<Set<ElementType>> {
    @Override
    protected void init() {
        super.init();
        initPossibleTypesService();
    }

    protected void initPossibleTypesService() {
    }

    @Override
    protected final Set<ElementType> compute() {
        final Set<ElementType> types = new LinkedHashSet<>();
        compute(types);
        return Collections.unmodifiableSet(types);
    }

    protected abstract void compute(Set<ElementType> types);

    public final Set<ElementType> types() {
        return data();
    }
}
