/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire): the type of a model element; builds elements of an annotated model interface at run time. */
package org.eclipse.sapphire;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.sapphire.modeling.ByteArrayResourceStore;
import org.eclipse.sapphire.modeling.CapitalizationType;
import org.eclipse.sapphire.modeling.annotations.Image;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.xml.RootXmlResource;
import org.eclipse.sapphire.modeling.xml.XmlResourceStore;

public final class ElementType {
    private final Class<?> type;
    private final List<PropertyDef> declared = new ArrayList<>();
    private volatile List<PropertyDef> properties;

    public ElementType(final Class<?> type) {
        this.type = type;
    }

    /** The type declared by the TYPE field of a model interface. */
    public static ElementType read(final Class<?> type) {
        try {
            final Field f = type.getField("TYPE");
            return (ElementType) f.get(null);
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalArgumentException(type.getName() + " is not a model element type", e);
        }
    }

    synchronized void register(final PropertyDef property) {
        this.declared.add(property);
    }

    public Class<?> getModelElementClass() {
        return this.type;
    }

    public String getSimpleName() {
        return this.type.getSimpleName();
    }

    public String getQualifiedName() {
        return this.type.getName();
    }

    /** All properties, own and inherited; a refinement in a sub-type stands in for the base definition. */
    public List<PropertyDef> properties() {
        List<PropertyDef> result = this.properties;
        if (result == null) {
            synchronized (ElementType.class) {
                result = this.properties;
                if (result == null) {
                    result = scan();
                    this.properties = result;
                }
            }
        }
        return result;
    }

    private List<PropertyDef> scan() {
        final Map<String, PropertyDef> byName = new LinkedHashMap<>();
        final Deque<Class<?>> queue = new ArrayDeque<>();
        final Set<Class<?>> seen = new HashSet<>();
        queue.add(this.type);
        while (!queue.isEmpty()) {
            final Class<?> c = queue.poll();
            if (!seen.add(c)) {
                continue;
            }
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && PropertyDef.class.isAssignableFrom(f.getType())) {
                    try {
                        f.setAccessible(true);
                        final PropertyDef p = (PropertyDef) f.get(null);
                        if (p != null) {
                            if (p.field == null) {
                                p.field = f;
                            }
                            byName.putIfAbsent(p.name().toLowerCase(), p);
                        }
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            Collections.addAll(queue, c.getInterfaces());
        }
        return Collections.unmodifiableList(new ArrayList<>(byName.values()));
    }

    public PropertyDef property(final String name) {
        for (PropertyDef p : properties()) {
            if (p.name().equalsIgnoreCase(name)) {
                return p;
            }
        }
        return null;
    }

    public <A extends Annotation> A getAnnotation(final Class<A> annotationType) {
        final Deque<Class<?>> queue = new ArrayDeque<>();
        queue.add(this.type);
        while (!queue.isEmpty()) {
            final Class<?> c = queue.poll();
            final A a = c.getAnnotation(annotationType);
            if (a != null) {
                return a;
            }
            Collections.addAll(queue, c.getInterfaces());
        }
        return null;
    }

    public boolean hasAnnotation(final Class<? extends Annotation> annotationType) {
        return getAnnotation(annotationType) != null;
    }

    public boolean isAssignableFrom(final ElementType other) {
        return this.type.isAssignableFrom(other.type);
    }

    public String getLabel(final boolean longLabel, final CapitalizationType capitalization, final boolean includeMnemonic) {
        final Label label = getAnnotation(Label.class);
        String text;
        if (label == null) {
            String name = getSimpleName();
            if (name.length() > 1 && name.charAt(0) == 'I' && Character.isUpperCase(name.charAt(1))) {
                name = name.substring(1);
            }
            text = splitName(name);
        } else {
            text = longLabel && label.full().length() > 0 ? label.full() : label.standard();
        }
        // This stub ignores includeMnemonic and always removes every & from the label, whereas in
        // Sapphire includeMnemonic decides whether the mnemonic marker is kept in the returned
        // text.
        return capitalization.changeTo(text.replace("&", ""));
    }

    public ImageData image() {
        final Image image = getAnnotation(Image.class);
        return image == null ? null : ImageData.readFromClassLoader(this.type, image.path()).optional();
    }

    /** A new element of this type, kept in memory. */
    @SuppressWarnings("unchecked")
    public <T extends Element> T instantiate() {
        return instantiate(new RootXmlResource(new XmlResourceStore(new ByteArrayResourceStore())));
    }

    public <T extends Element> T instantiate(final Resource resource) {
        return instantiate(null, resource);
    }

    @SuppressWarnings("unchecked")
    public <T extends Element> T instantiate(final Property parent, final Resource resource) {
        if (!this.type.isInterface()) {
            throw new IllegalStateException(this.type.getName() + " is not an interface");
        }
        return (T) ElementImpl.create(this, parent, resource);
    }

    static String splitName(final String name) {
        final StringBuilder buf = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            final char ch = name.charAt(i);
            if (i > 0 && Character.isUpperCase(ch)
                    && (Character.isLowerCase(name.charAt(i - 1))
                            || (i + 1 < name.length() && Character.isLowerCase(name.charAt(i + 1))))) {
                buf.append(' ');
            }
            buf.append(ch);
        }
        return buf.toString();
    }

    @Override
    public String toString() {
        return this.type.getName();
    }
}
