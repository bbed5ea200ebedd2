/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.modeling.xml): the XML name used when a property or type names none ("ContextRoot" gives "context-root"). */
package org.eclipse.sapphire.modeling.xml;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.PropertyDef;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlListBinding;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlValueBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlValueBinding;

final class XmlNames {
    private static final Map<ElementType, List<String>> ORDERS = new ConcurrentHashMap<>();

    /** The first element names of the properties' paths, in the order the type declares its properties. */
    static List<String> childOrder(final ElementType type) {
        return ORDERS.computeIfAbsent(type, t -> {
            final List<String> names = new ArrayList<>();
            for (PropertyDef p : t.properties()) {
                if (p.hasAnnotation(CustomXmlValueBinding.class) || p.hasAnnotation(CustomXmlListBinding.class)) {
                    continue;
                }
                final XmlListBinding lb = p.getAnnotation(XmlListBinding.class);
                if (p instanceof ListProperty && lb != null) {
                    if (first(lb.path()) != null) {
                        add(names, first(lb.path()));
                    } else {
                        for (XmlListBinding.Mapping m : lb.mappings()) {
                            add(names, m.element());
                        }
                    }
                    continue;
                }
                final XmlValueBinding vb = p.getAnnotation(XmlValueBinding.class);
                final XmlBinding b = p.getAnnotation(XmlBinding.class);
                add(names, first(vb != null ? vb.path() : b != null ? b.path() : defaultName(p.name())));
            }
            return names;
        });
    }

    private static void add(final List<String> names, final String name) {
        if (name != null && !names.contains(name)) {
            names.add(name);
        }
    }

    private static String first(final String path) {
        final String p = path.trim();
        if (p.isEmpty() || p.startsWith("@") || p.startsWith("%")) {
            return null;
        }
        String seg = p.split("/")[0].trim();
        final int colon = seg.indexOf(':');
        if (colon > 0) {
            seg = seg.substring(colon + 1);
        }
        return seg.startsWith("@") || seg.startsWith("%") ? null : seg;
    }

    private XmlNames() {
    }

    static String defaultName(final String name) {
        String n = name;
        if (n.length() > 1 && n.charAt(0) == 'I' && Character.isUpperCase(n.charAt(1))) {
            n = n.substring(1);
        }
        final StringBuilder buf = new StringBuilder();
        for (int i = 0; i < n.length(); i++) {
            final char ch = n.charAt(i);
            if (Character.isUpperCase(ch)) {
                if (i > 0 && (Character.isLowerCase(n.charAt(i - 1))
                        || (i + 1 < n.length() && Character.isLowerCase(n.charAt(i + 1))))) {
                    buf.append('-');
                }
                buf.append(Character.toLowerCase(ch));
            } else {
                buf.append(ch);
            }
        }
        return buf.toString();
    }
}
