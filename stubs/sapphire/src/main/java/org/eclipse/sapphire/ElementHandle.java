/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire): the child element of an element property (always there when implied). */
package org.eclipse.sapphire;

import java.util.Collections;
import java.util.List;

public class ElementHandle<T extends Element> extends Property {
    public ElementHandle(final Element element, final ElementProperty definition) {
        super(element, definition);
    }

    @Override
    public ElementProperty definition() {
        return (ElementProperty) super.definition();
    }

    private ElementPropertyBinding elementBinding() {
        return (ElementPropertyBinding) binding();
    }

    private boolean implied() {
        return definition() instanceof ImpliedElementProperty;
    }

    private T element(final ElementPropertyBinding binding, final Resource resource) {
        Element e = resource.element();
        if (e == null || e.disposed()) {
            e = binding.type(resource).instantiate(this, resource);
        }
        @SuppressWarnings("unchecked")
        final T t = (T) e;
        return t;
    }

    public T content() {
        return content(false);
    }

    public T content(final boolean createIfNecessary) {
        return content(createIfNecessary, definition().getType());
    }

    public <C extends T> C content(final boolean createIfNecessary, final Class<C> type) {
        @SuppressWarnings("unchecked")
        final C c = (C) content(createIfNecessary, ElementType.read(type));
        return c;
    }

    public T content(final boolean createIfNecessary, final ElementType type) {
        final ElementPropertyBinding binding = elementBinding();
        Resource r = binding.read();
        if (r != null && createIfNecessary && !implied() && !type.getModelElementClass().isInstance(element(binding, r))) {
            remove();
            r = null;
        }
        if (r == null && (createIfNecessary || implied())) {
            r = binding.create(type);
            if (r != null && !implied()) {
                final T t = element(binding, r);
                broadcastContent();
                return t;
            }
        }
        return r == null ? null : element(binding, r);
    }

    public void remove() {
        if (implied()) {
            content().clear();
            return;
        }
        final ElementPropertyBinding binding = elementBinding();
        final Resource r = binding.read();
        if (r != null) {
            final Element e = r.element();
            binding.remove();
            if (e != null) {
                e.dispose();
            }
            broadcastContent();
        }
    }

    @Override
    protected List<Element> children() {
        final T t = content();
        return t == null ? Collections.emptyList() : Collections.singletonList(t);
    }

    @Override
    public boolean empty() {
        final T t = content();
        return t == null || (implied() && t.empty());
    }

    @Override
    public void clear() {
        remove();
    }

    @Override
    void copyFrom(final Property source) {
        final Element from = ((ElementHandle<?>) source).content();
        if (from == null) {
            remove();
        } else {
            content(true, from.type()).copy(from);
        }
    }
}
