/*
 * Stores a version range as the text of the element's "version" attribute. A read returns null
 * when xml(false) yields no element. A write asks xml(true) for an element and sets the attribute
 * there.
 */
package oracle.eclipse.tools.weblogic.syslib.internal;

import org.eclipse.sapphire.modeling.xml.XmlElement;
import org.eclipse.sapphire.modeling.xml.XmlValueBindingImpl;

/**
 * XML value binding implementation.
 */

public final class ModuleVersionRangeBinding extends XmlValueBindingImpl
{
    private static final String ATTR_VERSION = "version";
    
    public String read()
    {
        final XmlElement el = xml( false );
        return ( el == null ? null : el.getAttributeText( ATTR_VERSION ) );
    }

    public void write( final String value )
    {
        xml( true ).setAttributeText( ATTR_VERSION, value, false );
    }
    
}
