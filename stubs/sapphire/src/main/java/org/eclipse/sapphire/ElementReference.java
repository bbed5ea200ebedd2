/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire): the @ElementReference annotation (a value naming an element of a list by a key). */
package org.eclipse.sapphire;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({java.lang.annotation.ElementType.FIELD})
public @interface ElementReference {
    String list();

    String key();
}
