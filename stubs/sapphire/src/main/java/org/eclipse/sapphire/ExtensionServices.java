/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire): conversion services declared in META-INF/sapphire-extension.xml files. */
package org.eclipse.sapphire;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

final class ExtensionServices {
    private static final Map<ClassLoader, List<ConversionService<?, ?>>> BY_LOADER = new ConcurrentHashMap<>();

    private ExtensionServices() {
    }

    /** Converts a text with a String-to-type conversion service declared by the type's bundle, or null. */
    static Object convert(final String text, final Class<?> type) {
        final ClassLoader cl = type.getClassLoader();
        if (cl == null) {
            return null;
        }
        for (ConversionService<?, ?> s : BY_LOADER.computeIfAbsent(cl, ExtensionServices::load)) {
            if (s.source() == String.class && type.isAssignableFrom(s.target())) {
                @SuppressWarnings("unchecked")
                final ConversionService<String, ?> cs = (ConversionService<String, ?>) s;
                final Object result = cs.convert(text);
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }

    /** Converts a value to text with a type-to-String conversion service declared by the value's bundle, or null. */
    static String toText(final Object value) {
        final ClassLoader cl = value.getClass().getClassLoader();
        if (cl == null) {
            return null;
        }
        for (ConversionService<?, ?> s : BY_LOADER.computeIfAbsent(cl, ExtensionServices::load)) {
            if (s.target() == String.class && s.source().isInstance(value)) {
                @SuppressWarnings("unchecked")
                final ConversionService<Object, String> cs = (ConversionService<Object, String>) s;
                final String result = cs.convert(value);
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }

    private static List<ConversionService<?, ?>> load(final ClassLoader cl) {
        final List<ConversionService<?, ?>> list = new ArrayList<>();
        try {
            final Enumeration<URL> urls = cl.getResources("META-INF/sapphire-extension.xml");
            while (urls.hasMoreElements()) {
                try (InputStream in = urls.nextElement().openStream()) {
                    final Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
                    // Every implementation element in the file is taken, whichever service entry
                    // holds it, and only classes that extend ConversionService are kept. The id
                    // and context that Sapphire's extension files also declare for a service are
                    // not read here.
                    final NodeList impls = doc.getElementsByTagName("implementation");
                    for (int i = 0; i < impls.getLength(); i++) {
                        final String name = impls.item(i).getTextContent().trim();
                        try {
                            final Class<?> c = cl.loadClass(name);
                            if (ConversionService.class.isAssignableFrom(c)) {
                                list.add((ConversionService<?, ?>) c.getDeclaredConstructor().newInstance());
                            }
                        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                            Services.log(name, e);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Services.log("META-INF/sapphire-extension.xml", e);
        }
        return list;
    }
}
