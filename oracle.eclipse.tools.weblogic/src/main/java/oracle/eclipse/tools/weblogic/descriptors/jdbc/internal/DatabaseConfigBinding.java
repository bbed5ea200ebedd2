/*
 * Stores a string property as a meta comment on its XML element, with the comment name taken from
 * the first parameter of the property's CustomXmlValueBinding annotation.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc.internal;

import org.eclipse.sapphire.Property;
import org.eclipse.sapphire.modeling.xml.XmlElement;
import org.eclipse.sapphire.modeling.xml.XmlNode;
import org.eclipse.sapphire.modeling.xml.XmlValueBindingImpl;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlValueBinding;

public class DatabaseConfigBinding extends XmlValueBindingImpl
{
    private String configPath = null;
    
    @Override
    public void init( Property property )
    {
        super.init( property );
        
        // The annotation must be present on the property. Without parameters configPath stays
        // null, so read returns null and write does nothing.
        final String params[] = property.definition().getAnnotation( CustomXmlValueBinding.class ).params();
        
        if( params.length > 0)
        {
            this.configPath = params[0];
        }
    }


    public String read() 
    {
        String dbConfig = null;
        
        final XmlElement el = xml( false );

        if( this.configPath != null )
        {
            // xml(false) avoids creating the element on read, so a missing element reads as null,
            // while write uses xml(true) to create it.
            dbConfig = ( el == null ? null : el.getMetaCommentText( this.configPath ) );
        }
      
        return( dbConfig );
    }   

    public void write( final String value )
    {
        if( this.configPath != null )
        {
            xml( true ).setMetaCommentText( this.configPath, value );
        }
    }
    
    @Override
    public XmlNode getXmlNode()
    {
        final XmlElement el = xml( false );
        
        if( el != null )
        {
            return el.getMetaComment( this.configPath, false );
        }
        
        return null;
    }
}
