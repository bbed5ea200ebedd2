/*
 * Binds a value to the text of default-unit-of-order under default-delivery-params, hiding the
 * reserved .System value on read. Reading and locating the node never create elements; writing a
 * non-null value creates both elements as needed, while writing null only blanks existing text.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import org.eclipse.sapphire.modeling.xml.XmlElement;
import org.eclipse.sapphire.modeling.xml.XmlNode;
import org.eclipse.sapphire.modeling.xml.XmlValueBindingImpl;

public class UserGeneratedUOONameBinding extends XmlValueBindingImpl
{

    @Override
    public XmlNode getXmlNode()
    {
        // Returns the unit-of-order element itself, or null when it or its default-delivery-params
        // parent is absent; lookups pass false so nothing is created.
        XmlElement el = xml( false );
        if( el != null )
        {
            XmlElement defaultParamElem = el.getChildElement( "default-delivery-params", false );
            if( defaultParamElem != null )
            {
                XmlElement uooElem = defaultParamElem.getChildElement( "default-unit-of-order", false );
                if( uooElem != null )
                {
                    return uooElem;
                }
            }

        }
        return null;
    }

    @Override
    public String read()
    {
        XmlElement el = xml( false );
        if( el != null )
        {
            XmlElement defaultParamElem = el.getChildElement( "default-delivery-params", false );
            if( defaultParamElem!= null )
            {
                XmlElement uooElem = defaultParamElem.getChildElement( "default-unit-of-order", false );
                if (uooElem != null)
                {
                    String text = uooElem.getText();
                    if( text != null )
                    {
                        // Reading ".System" yields null, so the property looks unset although the
                        // element holds text; writing that null back then empties the text.
                        if( text.equals( ".System" ) )
                        {
                            // .System is reserved for system-generated Unit-of-Ordering IDs
                            return null;
                        }
                        return text;
                    }
                }
            }
            
        }
        return null;
    }

    @Override
    public void write( final String value )
    {
        XmlElement el = xml( true );
        if( el != null )
        {
            // Null clears rather than removes: an existing element gets empty text, and missing
            // elements are not created.
            if( value == null )
            {
                XmlElement paramElem = el.getChildElement( "default-delivery-params", false );
                if( paramElem != null )
                {
                    XmlElement uooElem = paramElem.getChildElement( "default-unit-of-order", false );
                    if( uooElem != null )
                    {
                        uooElem.setText( "" );
                    }
                }
            }
            else
            {
                // Passing true creates default-delivery-params and then default-unit-of-order when
                // absent, so a non-null write always lands in the element that read looks at.
                XmlElement paramElem = el.getChildElement( "default-delivery-params", true );
                XmlElement uooElem = paramElem.getChildElement( "default-unit-of-order", true );
                uooElem.setText( value );
            }
        }
    }

}
