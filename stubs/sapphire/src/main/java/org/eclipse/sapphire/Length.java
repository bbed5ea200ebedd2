/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire): the @Length annotation. */
package org.eclipse.sapphire;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({java.lang.annotation.ElementType.FIELD, java.lang.annotation.ElementType.TYPE, java.lang.annotation.ElementType.METHOD})
public @interface Length {
    int min() default 0;
    int max() default Integer.MAX_VALUE;
}
