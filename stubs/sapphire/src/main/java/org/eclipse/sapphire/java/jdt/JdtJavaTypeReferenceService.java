/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.java.jdt): resolves a Java type name against the Java project of the model's resource. */
package org.eclipse.sapphire.java.jdt;

import org.eclipse.core.resources.IProject;
import org.eclipse.jdt.core.Flags;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.java.JavaType;
import org.eclipse.sapphire.java.JavaTypeKind;
import org.eclipse.sapphire.services.ReferenceService;

public final class JdtJavaTypeReferenceService extends ReferenceService<JavaType> {
    @Override
    public JavaType resolve(final String reference) {
        if (reference == null) {
            return null;
        }
        final IProject project = context(Element.class).resource().adapt(IProject.class);
        if (project == null || !project.isAccessible()) {
            return null;
        }
        final IJavaProject javaProject = JavaCore.create(project);
        if (!javaProject.exists()) {
            return null;
        }
        try {
            final IType type = javaProject.findType(reference.trim().replace('$', '.'));
            return type == null || !type.exists() ? null : new JdtJavaType(type);
        } catch (JavaModelException e) {
            return null;
        }
    }

    /** A Java type of the workspace, as JDT sees it. */
    private static final class JdtJavaType extends JavaType {
        private final IType type;

        JdtJavaType(final IType type) {
            this.type = type;
        }

        @Override
        public String name() {
            return this.type.getFullyQualifiedName();
        }

        @Override
        public JavaTypeKind kind() {
            try {
                if (this.type.isAnnotation()) {
                    return JavaTypeKind.ANNOTATION;
                }
                if (this.type.isEnum()) {
                    return JavaTypeKind.ENUM;
                }
                if (this.type.isInterface()) {
                    return JavaTypeKind.INTERFACE;
                }
                return Flags.isAbstract(this.type.getFlags()) ? JavaTypeKind.ABSTRACT_CLASS : JavaTypeKind.CLASS;
            } catch (JavaModelException e) {
                return JavaTypeKind.CLASS;
            }
        }

        /** Whether the type is the named one or extends or implements it, directly or not. */
        @Override
        public boolean isOfType(final String typeName) {
            final String name = typeName.replace('$', '.');
            if (this.type.getFullyQualifiedName('.').equals(name)) {
                return true;
            }
            try {
                for (IType t : this.type.newSupertypeHierarchy(null).getAllSupertypes(this.type)) {
                    if (t.getFullyQualifiedName('.').equals(name)) {
                        return true;
                    }
                }
            } catch (JavaModelException e) {
                return false;
            }
            return false;
        }

        @Override
        public boolean equals(final Object obj) {
            return obj instanceof JdtJavaType && ((JdtJavaType) obj).type.equals(this.type);
        }

        @Override
        public int hashCode() {
            return this.type.hashCode();
        }
    }
}
