package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

@Label( standard = "URL pattern" )
public interface IVirtualDirectoryMappingUrlPattern extends Element
{
	ElementType TYPE = new ElementType( IVirtualDirectoryMappingUrlPattern.class );

	// *** PatternText ***

	@XmlBinding( path = "" )
	@Label( standard = "URL pattern" )
	@Required
	ValueProperty PROP_PATTERN_TEXT = new ValueProperty( TYPE, "PatternText" );

	/**
	 * The empty binding path maps this value to the url-pattern element's own text, not to a
	 * child. It is required, so blank text fails validation.
	 */
	Value<String> getPatternText();
	void setPatternText( final String value );

}
