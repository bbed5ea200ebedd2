/*
 * Exposes a boolean property that is true when the component-factory-class-name child holds the
 * Spring component factory class name. Writing the property sets or clears that child to match.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import org.eclipse.sapphire.modeling.xml.XmlElement;
import org.eclipse.sapphire.modeling.xml.XmlNode;
import org.eclipse.sapphire.modeling.xml.XmlPath;
import org.eclipse.sapphire.modeling.xml.XmlValueBindingImpl;

public final class SpringExtensionEnabledBinding extends XmlValueBindingImpl
{
    private static final String SPRING_COMPONENT_FACTORY_CLASS = "org.springframework.jee.interfaces.SpringComponentFactory";
    private static final XmlPath PATH_COMPONENT_FACTORY_CLASS_NAME = new XmlPath( "component-factory-class-name" );

    @Override
    public String read()
    {
        final XmlElement el = xml( false );
        final String componentFactoryClassName = ( el == null ? null : el.getChildNodeText( PATH_COMPONENT_FACTORY_CLASS_NAME ) );
        
        // Any other class name, or no child at all, reads as null rather than "false".
        if( componentFactoryClassName != null && componentFactoryClassName.equals( SPRING_COMPONENT_FACTORY_CLASS ) )
        {
            return Boolean.TRUE.toString();
        }
        else
        {
            return null;
        }
    }

    @Override
    public void write( final String value )
    {
        final String val;
        
        // Only the exact string "true" stores the Spring class; "false", null or any other text
        // writes null to the child.
        if( value != null && value.equals( Boolean.TRUE.toString() ) )
        {
            val = SPRING_COMPONENT_FACTORY_CLASS;
        }
        else
        {
            val = null;
        }
        
        xml( true ).setChildNodeText( PATH_COMPONENT_FACTORY_CLASS_NAME, val, true );
    }
    
    /**
     * When the element exists, the property maps to the component-factory-class-name child node
     * itself; otherwise the superclass default is used.
     */
    @Override
    public XmlNode getXmlNode()
    {
        final XmlElement el = xml( false );
        
        if( el != null )
        {
            return el.getChildNode( PATH_COMPONENT_FACTORY_CLASS_NAME, false );
        }
        else
        {
            return super.getXmlNode();
        }
    }
    
}
