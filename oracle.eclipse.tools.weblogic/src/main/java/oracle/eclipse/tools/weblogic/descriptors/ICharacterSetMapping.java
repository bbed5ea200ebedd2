/*
 * Models one pairing of an IANA character set name with a Java character set name. Each name is a
 * required string bound to its own child XML element. Only the Java side gets proposed values,
 * from JavaCharacterEncodingPossibleValuesService; the IANA side is free text.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import oracle.eclipse.tools.weblogic.descriptors.common.internal.JavaCharacterEncodingPossibleValuesService;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface ICharacterSetMapping extends Element
{
    ElementType TYPE = new ElementType( ICharacterSetMapping.class );

    @XmlBinding( path = "iana-charset-name" )
    @Label( standard = "IANA Character Set" )
    @Required
    ValueProperty PROP_IANA_CHARACTER_SET_NAME = new ValueProperty( TYPE, "IanaCharacterSetName" );

    Value<String> getIanaCharacterSetName();
    void setIanaCharacterSetName( final String value );

    /**
     * The service lists the Java encoding names the editor can offer; like the IANA name, an empty
     * value fails validation.
     */
    @XmlBinding( path = "java-charset-name" )
    @Label( standard = "Java Character Set" )
    @Service( impl = JavaCharacterEncodingPossibleValuesService.class )
    @Required
    ValueProperty PROP_JAVA_CHARACTER_SET_NAME = new ValueProperty( TYPE, "JavaCharacterSetName" );

    Value<String> getJavaCharacterSetName();
    void setJavaCharacterSetName( final String value );
}
