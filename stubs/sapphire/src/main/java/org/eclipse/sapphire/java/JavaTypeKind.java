/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.java): the kinds of Java types. */
package org.eclipse.sapphire.java;

public enum JavaTypeKind {
    CLASS, ABSTRACT_CLASS, INTERFACE, ANNOTATION, ENUM
}
