/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.java): a Java type that a JavaTypeName resolves to. */
package org.eclipse.sapphire.java;

public abstract class JavaType {
    public abstract String name();

    public abstract JavaTypeKind kind();

    public abstract boolean isOfType(String typeName);

    public String simpleName() {
        final String n = name();
        return n.substring(Math.max(n.lastIndexOf('.'), n.lastIndexOf('$')) + 1);
    }
}
