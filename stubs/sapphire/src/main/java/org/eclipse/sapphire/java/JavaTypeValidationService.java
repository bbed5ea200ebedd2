/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.java): checks a resolved Java type against the property's @JavaTypeConstraint. */
package org.eclipse.sapphire.java;

import java.util.Arrays;

import org.eclipse.sapphire.ReferenceValue;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.CapitalizationType;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.ValidationService;

public final class JavaTypeValidationService extends ValidationService {
    private final JavaTypeConstraint constraint;

    public JavaTypeValidationService(final JavaTypeConstraint constraint) {
        this.constraint = constraint;
    }

    @Override
    protected Status compute() {
        final Value<?> value = context(Value.class);
        final Object target = value.malformed() ? null : ((ReferenceValue<?, ?>) value).target();
        // a name that does not resolve is reported by @MustExist, where the property asks for it
        if (!(target instanceof JavaType)) {
            return Status.createOkStatus();
        }
        final JavaType type = (JavaType) target;
        final String label = value.definition().getLabel(false, CapitalizationType.NO_CAPS, false);
        if (this.constraint.kind().length > 0 && !Arrays.asList(this.constraint.kind()).contains(type.kind())) {
            return Status.createErrorStatus(kind(type.kind()) + " " + type.name() + " is not allowed for " + label);
        }
        for (String base : this.constraint.type()) {
            if (base.length() > 0 && !type.isOfType(base)) {
                return Status.createErrorStatus(kind(type.kind()) + " " + type.name()
                        + (type.kind() == JavaTypeKind.INTERFACE ? " does not extend " : " does not implement or extend ") + base);
            }
        }
        return Status.createOkStatus();
    }

    private static String kind(final JavaTypeKind kind) {
        switch (kind) {
            case ABSTRACT_CLASS:
                return "Abstract class";
            case INTERFACE:
                return "Interface";
            case ANNOTATION:
                return "Annotation";
            case ENUM:
                return "Enum";
            default:
                return "Class";
        }
    }
}
