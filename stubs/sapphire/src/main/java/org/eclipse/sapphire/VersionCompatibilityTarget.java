/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire): the @VersionCompatibilityTarget annotation. */
package org.eclipse.sapphire;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({java.lang.annotation.ElementType.FIELD, java.lang.annotation.ElementType.TYPE, java.lang.annotation.ElementType.METHOD})
public @interface VersionCompatibilityTarget {
    String version();
    String versioned();
}
