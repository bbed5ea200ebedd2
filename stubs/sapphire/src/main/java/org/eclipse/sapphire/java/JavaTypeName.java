/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.java): the fully qualified name of a Java type as a value type. */
package org.eclipse.sapphire.java;

public final class JavaTypeName implements Comparable<JavaTypeName> {
    private final String name;

    public JavaTypeName(final String name) {
        if (name == null || name.trim().isEmpty()) {
            throw new IllegalArgumentException();
        }
        final String n = name.trim();
        for (String part : n.split("[.$]", -1)) {
            if (part.isEmpty() || !Character.isJavaIdentifierStart(part.charAt(0))) {
                throw new IllegalArgumentException(name);
            }
            for (char c : part.toCharArray()) {
                if (!Character.isJavaIdentifierPart(c)) {
                    throw new IllegalArgumentException(name);
                }
            }
        }
        this.name = n;
    }

    public String qualified() {
        return this.name;
    }

    public String simple() {
        final int i = Math.max(this.name.lastIndexOf('.'), this.name.lastIndexOf('$'));
        return this.name.substring(i + 1);
    }

    public String pkg() {
        final int i = this.name.lastIndexOf('.');
        return i < 0 ? null : this.name.substring(0, i);
    }

    @Override
    public int compareTo(final JavaTypeName o) {
        return this.name.compareTo(o.name);
    }

    @Override
    public boolean equals(final Object obj) {
        return obj instanceof JavaTypeName && ((JavaTypeName) obj).name.equals(this.name);
    }

    @Override
    public int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public String toString() {
        return this.name;
    }
}
