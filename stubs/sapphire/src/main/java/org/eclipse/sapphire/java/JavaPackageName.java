/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.java): the name of a Java package as a value type. */
package org.eclipse.sapphire.java;

public final class JavaPackageName {
    private final String name;

    public JavaPackageName(final String name) {
        this.name = name.trim();
    }

    @Override
    public boolean equals(final Object obj) {
        return obj instanceof JavaPackageName && ((JavaPackageName) obj).name.equals(this.name);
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
