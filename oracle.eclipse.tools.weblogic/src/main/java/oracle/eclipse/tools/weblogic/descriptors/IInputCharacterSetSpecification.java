/*
 * Models one input-character-set-specification entry, which pairs a resource path with the name of
 * the Java character set used for it. Both values are plain strings, and both are marked required,
 * so an entry missing either one is reported by validation.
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

/*
 * <!ELEMENT input-character-set-specification (resource-path, java-charset-name+)>
 */
public interface IInputCharacterSetSpecification extends Element
{
	ElementType TYPE = new ElementType( IInputCharacterSetSpecification.class );
	
	// *** ResourcePath ***
	
	@XmlBinding( path = "resource-path" )
	@Label( standard = "resource path" )
	@Required
	ValueProperty PROP_RESOURCE_PATH = new ValueProperty( TYPE, "ResourcePath" );
	
	Value<String> getResourcePath();
	void setResourcePath( final String value );
	
	// *** JavaCharacterSetName ***
	
	@XmlBinding( path = "java-charset-name" )
	@Label( standard = "Java character set" )
	@Service( impl = JavaCharacterEncodingPossibleValuesService.class )
	@Required
	ValueProperty PROP_JAVA_CHARACTER_SET_NAME = new ValueProperty( TYPE, "JavaCharacterSetName" );
	
	/**
	 * Candidate names for this value come from JavaCharacterEncodingPossibleValuesService, which
	 * is registered through the service annotation on the property above.
	 */
	Value<String> getJavaCharacterSetName();
	void setJavaCharacterSetName( final String value );
}
