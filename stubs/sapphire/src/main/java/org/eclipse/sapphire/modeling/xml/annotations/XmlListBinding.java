/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.modeling.xml.annotations): the @XmlListBinding annotation. */
package org.eclipse.sapphire.modeling.xml.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({java.lang.annotation.ElementType.FIELD, java.lang.annotation.ElementType.TYPE, java.lang.annotation.ElementType.METHOD})
public @interface XmlListBinding {
    String path() default "";
    Mapping[] mappings() default {};
    @Retention(RetentionPolicy.RUNTIME) @interface Mapping { String element(); Class<?> type(); }
}
