/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire): a message held in a static field, with its text from @Text. */
package org.eclipse.sapphire;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.MessageFormat;

public final class LocalizableText {
    private final String text;

    private LocalizableText(final String text) {
        this.text = text;
    }

    /** Fills every static LocalizableText field of the class with the text of its @Text annotation. */
    public static void init(final Class<?> type) {
        for (Field f : type.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == LocalizableText.class) {
                final Text t = f.getAnnotation(Text.class);
                try {
                    f.setAccessible(true);
                    f.set(null, new LocalizableText(t == null ? f.getName() : t.value()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    public String text() {
        return this.text;
    }

    public String format(final Object... args) {
        return MessageFormat.format(this.text.replace("'", "''"), args);
    }

    @Override
    public String toString() {
        return this.text;
    }
}
