/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.modeling): how a label is capitalized. */
package org.eclipse.sapphire.modeling;

public enum CapitalizationType {
    NO_CAPS, FIRST_WORD_ONLY, TITLE_STYLE;

    public String changeTo(final String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        switch (this) {
            case NO_CAPS: {
                final StringBuilder buf = new StringBuilder();
                for (String word : text.split(" ", -1)) {
                    if (buf.length() > 0) {
                        buf.append(' ');
                    }
                    // Acronyms (two or more capitals) keep their case.
                    final boolean acronym = word.length() > 1 && Character.isUpperCase(word.charAt(1));
                    buf.append(acronym ? word : word.toLowerCase());
                }
                return buf.toString();
            }
            case FIRST_WORD_ONLY:
                return Character.toUpperCase(text.charAt(0)) + text.substring(1);
            default: {
                final StringBuilder buf = new StringBuilder();
                for (String word : text.split(" ", -1)) {
                    if (buf.length() > 0) {
                        buf.append(' ');
                    }
                    buf.append(word.isEmpty() ? word : Character.toUpperCase(word.charAt(0)) + word.substring(1));
                }
                return buf.toString();
            }
        }
    }
}
