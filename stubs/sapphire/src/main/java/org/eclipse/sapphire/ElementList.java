/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire): the elements of a list property, read through its binding. */
package org.eclipse.sapphire;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Unlike Sapphire's ElementList, which also offers moveUp, moveDown and swap, this stub can only
 * insert, remove and clear elements, so it cannot reorder them.
 */
public class ElementList<T extends Element> extends Property implements List<T> {
    public ElementList(final Element element, final ListProperty definition) {
        super(element, definition);
    }

    @Override
    public ListProperty definition() {
        return (ListProperty) super.definition();
    }

    private ListPropertyBinding listBinding() {
        return (ListPropertyBinding) binding();
    }

    private T element(final ListPropertyBinding binding, final Resource resource) {
        Element e = resource.element();
        if (e == null || e.disposed()) {
            e = binding.type(resource).instantiate(this, resource);
        }
        @SuppressWarnings("unchecked")
        final T t = (T) e;
        return t;
    }

    /** The elements as they stand now. */
    private List<T> snapshot() {
        final ListPropertyBinding binding = listBinding();
        final List<T> result = new ArrayList<>();
        for (Resource r : binding.read()) {
            result.add(element(binding, r));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected List<Element> children() {
        return (List<Element>) snapshot();
    }

    public T insert() {
        return insert(definition().getType());
    }

    public <C extends T> C insert(final ElementType type) {
        @SuppressWarnings("unchecked")
        final C c = (C) insert(type, size());
        return c;
    }

    /** A class token for asking a service for its ElementList context, e.g. context(ElementList.of(Foo.class)). */
    @SuppressWarnings("unchecked")
    public static <X extends Element> Class<ElementList<X>> of(final Class<X> type) {
        return (Class<ElementList<X>>) (Class<?>) ElementList.class;
    }

    public <C extends T> C insert(final Class<C> type) {
        @SuppressWarnings("unchecked")
        final C c = (C) insert(ElementType.read(type), size());
        return c;
    }

    public T insert(final ElementType type, final int position) {
        final ListPropertyBinding binding = listBinding();
        final Resource r = binding.insert(type, position);
        final T element = element(binding, r);
        broadcastContent();
        return element;
    }

    @Override
    public boolean remove(final Object object) {
        if (!(object instanceof Element)) {
            return false;
        }
        for (T t : snapshot()) {
            if (t == object) {
                listBinding().remove(t.resource());
                t.dispose();
                broadcastContent();
                return true;
            }
        }
        return false;
    }

    @Override
    public T remove(final int index) {
        final T t = get(index);
        remove(t);
        return t;
    }

    @Override
    public boolean empty() {
        return isEmpty();
    }

    @Override
    public void clear() {
        final List<T> all = snapshot();
        if (all.isEmpty()) {
            return;
        }
        for (T t : all) {
            listBinding().remove(t.resource());
            t.dispose();
        }
        broadcastContent();
    }

    @Override
    void copyFrom(final Property source) {
        clear();
        for (Element e : (ElementList<?>) source) {
            insert(e.type()).copy(e);
        }
    }

    // java.util.List, over a snapshot of the elements

    @Override
    public int size() {
        return listBinding().read().size();
    }

    @Override
    public boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public T get(final int index) {
        return snapshot().get(index);
    }

    @Override
    public Iterator<T> iterator() {
        return Collections.unmodifiableList(snapshot()).iterator();
    }

    @Override
    public ListIterator<T> listIterator() {
        return Collections.unmodifiableList(snapshot()).listIterator();
    }

    @Override
    public ListIterator<T> listIterator(final int index) {
        return Collections.unmodifiableList(snapshot()).listIterator(index);
    }

    @Override
    public List<T> subList(final int fromIndex, final int toIndex) {
        return Collections.unmodifiableList(snapshot().subList(fromIndex, toIndex));
    }

    @Override
    public boolean contains(final Object o) {
        return indexOf(o) >= 0;
    }

    @Override
    public int indexOf(final Object o) {
        final List<T> all = snapshot();
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i) == o) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int lastIndexOf(final Object o) {
        return indexOf(o);
    }

    @Override
    public boolean containsAll(final Collection<?> c) {
        for (Object o : c) {
            if (!contains(o)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public Object[] toArray() {
        return snapshot().toArray();
    }

    @Override
    public <A> A[] toArray(final A[] a) {
        return snapshot().toArray(a);
    }

    @Override
    public boolean removeAll(final Collection<?> c) {
        boolean changed = false;
        for (Object o : new ArrayList<>(c)) {
            changed |= remove(o);
        }
        return changed;
    }

    @Override
    public boolean add(final T e) {
        throw new UnsupportedOperationException("use insert()");
    }

    @Override
    public void add(final int index, final T element) {
        throw new UnsupportedOperationException("use insert()");
    }

    @Override
    public boolean addAll(final Collection<? extends T> c) {
        throw new UnsupportedOperationException("use insert()");
    }

    @Override
    public boolean addAll(final int index, final Collection<? extends T> c) {
        throw new UnsupportedOperationException("use insert()");
    }

    @Override
    public boolean retainAll(final Collection<?> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public T set(final int index, final T element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean equals(final Object obj) {
        return this == obj;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }
}
