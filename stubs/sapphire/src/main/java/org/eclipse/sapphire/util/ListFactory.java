/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.util): builds an unmodifiable list. */
package org.eclipse.sapphire.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class ListFactory<E> {
    private final List<E> list = new ArrayList<>();

    private ListFactory() {
    }

    public static <E> ListFactory<E> start() {
        return new ListFactory<>();
    }

    @SafeVarargs
    public static <E> List<E> unmodifiable(final E... entries) {
        return Collections.unmodifiableList(new ArrayList<>(java.util.Arrays.asList(entries)));
    }

    public static <E> List<E> unmodifiable(final Collection<E> entries) {
        return Collections.unmodifiableList(new ArrayList<>(entries));
    }

    public ListFactory<E> add(final E entry) {
        if (entry != null) {
            this.list.add(entry);
        }
        return this;
    }

    public ListFactory<E> add(final E[] entries) {
        for (E e : entries) {
            add(e);
        }
        return this;
    }

    public ListFactory<E> add(final Collection<? extends E> entries) {
        for (E e : entries) {
            add(e);
        }
        return this;
    }

    public boolean contains(final Object entry) {
        return this.list.contains(entry);
    }

    public int size() {
        return this.list.size();
    }

    public E get(final int index) {
        return this.list.get(index);
    }

    public List<E> result() {
        return Collections.unmodifiableList(new ArrayList<>(this.list));
    }
}
