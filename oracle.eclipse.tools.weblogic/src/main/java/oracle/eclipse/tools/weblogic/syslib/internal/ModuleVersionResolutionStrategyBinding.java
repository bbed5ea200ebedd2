/*
 * Derives the version resolution strategy from whether the bound element carries a "version"
 * attribute; its value plays no part. Reading returns null when there is no element,
 * SPECIFIED_RANGE when the attribute exists and USE_VERSION_REFERENCED_BY_WLS otherwise. The
 * attribute name matches the one used by the version range binding.
 */
package oracle.eclipse.tools.weblogic.syslib.internal;

import oracle.eclipse.tools.weblogic.syslib.ModuleVersionResolutionStrategy;

import org.eclipse.sapphire.modeling.xml.XmlElement;
import org.eclipse.sapphire.modeling.xml.XmlValueBindingImpl;

/**
 * XML value binding implementation.
 */

public final class ModuleVersionResolutionStrategyBinding extends XmlValueBindingImpl
{
    private static final String ATTR_VERSION = "version";
    
    public String read()
    {
        final XmlElement el = xml( false );
        
        if( el == null )
        {
            return null;
        }
        else
        {
            return ( el.getDomNode().hasAttribute( ATTR_VERSION )
                        ? ModuleVersionResolutionStrategy.SPECIFIED_RANGE.name() 
                        : ModuleVersionResolutionStrategy.USE_VERSION_REFERENCED_BY_WLS.name() );
        }
    }

    public void write( final String value )
    {
        XmlElement el = xml( true );
        
        if( ModuleVersionResolutionStrategy.SPECIFIED_RANGE.name().equals( value ) )
        {
            // Setting the attribute to an empty string is enough for read to report
            // SPECIFIED_RANGE.
            el.getDomNode().setAttribute( ATTR_VERSION, "" );
        }
        else
        {
            // Any other value, including null, removes the attribute, so read then reports the
            // server-referenced strategy.
            el.getDomNode().removeAttribute( ATTR_VERSION );
        }
    }
    
}
