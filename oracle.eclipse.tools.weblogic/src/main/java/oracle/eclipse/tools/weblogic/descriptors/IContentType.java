/*
 * Wraps a single required content type string that is stored as the element's own text.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface IContentType extends Element
{
    ElementType TYPE = new ElementType( IContentType.class );

    /**
     * An empty path binds the value to the text of this element itself rather than to a child, and
     * an empty value fails validation.
     */
    @XmlBinding( path="" )
    @Label(standard="content type")
    @Required ValueProperty PROP_CONTENT_TYPE = new ValueProperty( TYPE, "ContentType" );
    
    Value<String> getContentType();
    void setContentType( String value );
}
