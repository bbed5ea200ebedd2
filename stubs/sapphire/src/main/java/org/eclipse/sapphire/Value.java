/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire): the value of a value property: its text, its typed content, its default. */
package org.eclipse.sapphire;

import java.util.Objects;

public class Value<T> extends Property {
    public Value(final Element element, final ValueProperty definition) {
        super(element, definition);
    }

    /** A class token for asking a service for its Value context, e.g. context(Value.of(Foo.class)). */
    @SuppressWarnings("unchecked")
    public static <X> Class<Value<X>> of(final Class<X> type) {
        return (Class<Value<X>>) (Class<?>) Value.class;
    }

    @Override
    public ValueProperty definition() {
        return (ValueProperty) super.definition();
    }

    /** Whether the property has a service of the kind, without making its services when it cannot. */
    private boolean mayHave(final Class<?> kind) {
        for (Class<?> c : Services.declared(definition())) {
            if (kind.isAssignableFrom(c)) {
                return true;
            }
        }
        return kind == DefaultValueService.class
                && definition().hasAnnotation(org.eclipse.sapphire.modeling.annotations.DefaultValue.class);
    }

    private String raw() {
        final DerivedValueService derived = mayHave(DerivedValueService.class) ? service(DerivedValueService.class) : null;
        String text = derived != null ? derived.value() : ((ValuePropertyBinding) binding()).read();
        if (text != null) {
            // Text is always trimmed here, and blank text counts as absent. The @Whitespace
            // annotation, which in Sapphire can turn trimming off or collapse inner spaces, is not
            // read.
            text = text.trim();
            if (text.length() == 0) {
                text = null;
            }
        }
        return text;
    }

    public String text() {
        return text(true);
    }

    public String text(final boolean useDefaultValue) {
        final String text = raw();
        if (text == null && useDefaultValue) {
            return getDefaultText();
        }
        return text;
    }

    public String getDefaultText() {
        final DefaultValueService service = mayHave(DefaultValueService.class) ? service(DefaultValueService.class) : null;
        return service == null ? null : service.value();
    }

    @SuppressWarnings("unchecked")
    public T content() {
        return content(true);
    }

    @SuppressWarnings("unchecked")
    public T content(final boolean useDefaultValue) {
        return (T) Conversions.fromText(text(useDefaultValue), definition().getTypeClass(), definition());
    }

    /** Whether the text is there but cannot be read as the value type. */
    public boolean malformed() {
        final String text = text();
        return text != null && Conversions.fromText(text, definition().getTypeClass(), definition()) == null;
    }

    public void write(final Object content) {
        final String text;
        if (content == null || content instanceof String) {
            text = (String) content;
        } else {
            text = Conversions.toText(content, definition());
        }
        final String before = text(false);
        ((ValuePropertyBinding) binding()).write(text);
        if (!Objects.equals(before, text(false))) {
            broadcastContent();
        }
    }

    @Override
    public boolean empty() {
        return text(false) == null;
    }

    @Override
    public void clear() {
        write(null);
    }

    @Override
    void copyFrom(final Property source) {
        if (definition().getAnnotation(org.eclipse.sapphire.modeling.annotations.Derived.class) == null) {
            write(((Value<?>) source).text(false));
        }
    }

    @Override
    public boolean equals(final Object obj) {
        return this == obj;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }

    @Override
    public String toString() {
        return String.valueOf(text());
    }
}
