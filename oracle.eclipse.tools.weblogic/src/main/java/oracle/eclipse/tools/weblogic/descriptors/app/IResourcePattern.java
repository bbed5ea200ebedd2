/*
 * Describes a single resource pattern element whose pattern text is the element's own XML text
 * rather than a child node or attribute.
 */
package oracle.eclipse.tools.weblogic.descriptors.app;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Image;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

@Image ( path = "images/objects/resource.png" )

public interface IResourcePattern extends Element
{
    ElementType TYPE = new ElementType( IResourcePattern.class );
    
    // *** Pattern Text ***
    
    @XmlBinding( path = "" )
    @Label( standard = "pattern" )
    @Required
    ValueProperty PROP_PATTERN_TEXT = new ValueProperty( TYPE, "PatternText" );
    
    // The empty XML binding path binds the value to the text of this element itself, and the
    // required flag makes an empty pattern fail validation.
    Value<String> getPatternText();
    void setPatternText(String value);
    
}
