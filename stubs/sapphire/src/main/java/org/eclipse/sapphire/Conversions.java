/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire): conversion between the text of a value and its typed content. */
package org.eclipse.sapphire;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.BigInteger;

import org.eclipse.sapphire.modeling.annotations.EnumSerialization;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;
import org.eclipse.sapphire.services.Service;

/**
 * Converts a value to a requested type by way of its text. convert returns null for null, the
 * object itself when it already has the type, its text when String is wanted, and otherwise what
 * fromText reads from the given or derived text. toText tries, in order: an enum's
 * EnumSerialization primary name or constant name, a Path's portable string, the first
 * ValueSerializationService the property declares, ExtensionServices, then toString. fromText
 * tries the declared serializer first. It then maps max-int, min-int, max-long and min-long to
 * number limits, parses numbers (null when malformed), reads booleans and enum primaries or
 * alternatives, and last tries ExtensionServices, a static valueOf(String) or a String
 * constructor.
 */
public final class Conversions {
    private Conversions() {
    }

    public static <T> T convert(final Object object, final Class<T> type, final PropertyDef def) {
        if (object == null) {
            return null;
        }
        if (type.isInstance(object)) {
            return type.cast(object);
        }
        if (type == String.class) {
            return type.cast(toText(object, def));
        }
        if (object instanceof String) {
            return type.cast(fromText((String) object, type, def));
        }
        return type.cast(fromText(toText(object, def), type, def));
    }

    /** The text of a typed value. */
    public static String toText(final Object value, final PropertyDef def) {
        if (value == null) {
            return null;
        }
        if (value instanceof String) {
            return (String) value;
        }
        if (value instanceof Enum) {
            final Enum<?> e = (Enum<?>) value;
            try {
                final EnumSerialization s = e.getDeclaringClass().getField(e.name()).getAnnotation(EnumSerialization.class);
                if (s != null) {
                    return s.primary();
                }
            } catch (NoSuchFieldException x) {
                // fall through to the name
            }
            return e.name();
        }
        if (value instanceof org.eclipse.sapphire.modeling.Path) {
            return ((org.eclipse.sapphire.modeling.Path) value).toPortableString();
        }
        if (def != null) {
            final ValueSerializationService s = serializer(def);
            if (s != null) {
                return s.encode(value);
            }
        }
        final String text = ExtensionServices.toText(value);
        return text != null ? text : value.toString();
    }

    private static ValueSerializationService serializer(final PropertyDef def) {
        for (Class<? extends Service> c : Services.declared(def)) {
            if (ValueSerializationService.class.isAssignableFrom(c)) {
                try {
                    return (ValueSerializationService) c.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                    return null;
                }
            }
        }
        return null;
    }

    /** The typed value of a text, or null when the text is absent or cannot be read as the type. */
    public static Object fromText(final String text, final Class<?> type, final PropertyDef def) {
        if (text == null) {
            return null;
        }
        if (type == null || type == String.class || type == Object.class) {
            return text;
        }
        if (def != null) {
            final ValueSerializationService s = serializer(def);
            if (s != null) {
                return s.decode(text);
            }
        }
        final String t = keyword(text.trim(), type);
        try {
            if (type == Integer.class) {
                return Integer.valueOf(t);
            }
            if (type == Long.class) {
                return Long.valueOf(t);
            }
            if (type == Short.class) {
                return Short.valueOf(t);
            }
            if (type == Double.class) {
                return Double.valueOf(t);
            }
            if (type == Float.class) {
                return Float.valueOf(t);
            }
            if (type == BigInteger.class) {
                return new BigInteger(t);
            }
            if (type == BigDecimal.class) {
                return new BigDecimal(t);
            }
        } catch (NumberFormatException e) {
            return null;
        }
        if (type == Boolean.class) {
            if (t.equalsIgnoreCase("true")) {
                return Boolean.TRUE;
            }
            if (t.equalsIgnoreCase("false")) {
                return Boolean.FALSE;
            }
            return null;
        }
        if (type.isEnum()) {
            return toEnum(t, type);
        }
        final Object converted = ExtensionServices.convert(t, type);
        if (converted != null) {
            return converted;
        }
        return byConvention(t, type);
    }

    /** The keywords max-int, min-int, max-long and min-long stand for the limits of the number types. */
    private static String keyword(final String text, final Class<?> type) {
        if (type == Integer.class || type == Long.class) {
            switch (text.toLowerCase()) {
                case "max-int":
                    return String.valueOf(Integer.MAX_VALUE);
                case "min-int":
                    return String.valueOf(Integer.MIN_VALUE);
                case "max-long":
                    return type == Long.class ? String.valueOf(Long.MAX_VALUE) : text;
                case "min-long":
                    return type == Long.class ? String.valueOf(Long.MIN_VALUE) : text;
                default:
                    return text;
            }
        }
        return text;
    }

    private static Object toEnum(final String text, final Class<?> type) {
        for (Object c : type.getEnumConstants()) {
            final Enum<?> e = (Enum<?>) c;
            EnumSerialization s = null;
            try {
                s = type.getField(e.name()).getAnnotation(EnumSerialization.class);
            } catch (NoSuchFieldException x) {
                // no annotation
            }
            if (s != null) {
                if (s.caseSensitive() ? s.primary().equals(text) : s.primary().equalsIgnoreCase(text)) {
                    return e;
                }
                for (String alt : s.alternative()) {
                    if (s.caseSensitive() ? alt.equals(text) : alt.equalsIgnoreCase(text)) {
                        return e;
                    }
                }
            } else if (e.name().equalsIgnoreCase(text)) {
                return e;
            }
        }
        return null;
    }

    /** A public static valueOf(String) or a public String constructor (Path, Version, JavaTypeName ...). */
    private static Object byConvention(final String text, final Class<?> type) {
        try {
            final Method m = type.getMethod("valueOf", String.class);
            if (Modifier.isStatic(m.getModifiers()) && type.isAssignableFrom(m.getReturnType())) {
                return m.invoke(null, text);
            }
        } catch (NoSuchMethodException e) {
            // try the constructor
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
        try {
            final Constructor<?> c = type.getConstructor(String.class);
            return c.newInstance(text);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
