/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.util): builds an unmodifiable set (keeping insertion order). */
package org.eclipse.sapphire.util;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class SetFactory<E> {
    private final Set<E> set = new LinkedHashSet<>();

    private SetFactory() {
    }

    public static <E> SetFactory<E> start() {
        return new SetFactory<>();
    }

    @SafeVarargs
    public static <E> Set<E> unmodifiable(final E... entries) {
        return Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(entries)));
    }

    public static <E> Set<E> unmodifiable(final Collection<E> entries) {
        return Collections.unmodifiableSet(new LinkedHashSet<>(entries));
    }

    public SetFactory<E> add(final E entry) {
        if (entry != null) {
            this.set.add(entry);
        }
        return this;
    }

    public SetFactory<E> add(final E[] entries) {
        for (E e : entries) {
            add(e);
        }
        return this;
    }

    public SetFactory<E> add(final Collection<? extends E> entries) {
        for (E e : entries) {
            add(e);
        }
        return this;
    }

    public boolean contains(final Object entry) {
        return this.set.contains(entry);
    }

    public Set<E> result() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(this.set));
    }
}
