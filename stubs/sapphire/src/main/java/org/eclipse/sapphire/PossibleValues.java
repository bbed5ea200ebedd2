/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire): the @PossibleValues annotation. */
package org.eclipse.sapphire;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({java.lang.annotation.ElementType.FIELD, java.lang.annotation.ElementType.TYPE, java.lang.annotation.ElementType.METHOD})
public @interface PossibleValues {
    String[] values() default {};
    String property() default "";
    String invalidValueMessage() default "";
    org.eclipse.sapphire.modeling.Status.Severity invalidValueSeverity() default org.eclipse.sapphire.modeling.Status.Severity.ERROR;
    boolean caseSensitive() default true;
    boolean ordered() default false;
}
