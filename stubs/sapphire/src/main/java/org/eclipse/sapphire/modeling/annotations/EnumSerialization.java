/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.modeling.annotations): the @EnumSerialization annotation. */
package org.eclipse.sapphire.modeling.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({java.lang.annotation.ElementType.FIELD, java.lang.annotation.ElementType.TYPE, java.lang.annotation.ElementType.METHOD})
public @interface EnumSerialization {
    String primary();
    String[] alternative() default {};
    boolean caseSensitive() default false;
}
