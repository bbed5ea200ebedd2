/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.modeling.xml.annotations): the @CustomXmlRootBinding annotation. */
package org.eclipse.sapphire.modeling.xml.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({java.lang.annotation.ElementType.FIELD, java.lang.annotation.ElementType.TYPE, java.lang.annotation.ElementType.METHOD})
public @interface CustomXmlRootBinding {
    Class<? extends org.eclipse.sapphire.modeling.xml.RootElementController> value();
}
