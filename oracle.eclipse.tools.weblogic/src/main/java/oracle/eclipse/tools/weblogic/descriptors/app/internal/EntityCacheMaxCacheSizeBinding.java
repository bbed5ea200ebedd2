/*
 * Reads and writes the maximum entity cache size, which lives under a different XML child
 * depending on the unit. Each call first asks the owning entity cache for its size units, resolved
 * with defaults applied, and uses them to pick the path: max-beans-in-cache for BEANS,
 * max-cache-size/bytes for BYTES, or max-cache-size/megabytes for MEGABYTES. The units binding in
 * the same package decides which of these nodes exists, so the two bindings must agree on these
 * paths.
 */
package oracle.eclipse.tools.weblogic.descriptors.app.internal;

import oracle.eclipse.tools.weblogic.descriptors.EntityCacheSizeUnits;
import oracle.eclipse.tools.weblogic.descriptors.IEntityCache;

import org.eclipse.sapphire.modeling.xml.XmlElement;
import org.eclipse.sapphire.modeling.xml.XmlNode;
import org.eclipse.sapphire.modeling.xml.XmlPath;
import org.eclipse.sapphire.modeling.xml.XmlValueBindingImpl;

public final class EntityCacheMaxCacheSizeBinding extends XmlValueBindingImpl
{
    private static final XmlPath PATH_MAX_BEANS_IN_CACHE = new XmlPath( "max-beans-in-cache" );
    private static final XmlPath PATH_MEGABYTES = new XmlPath( "max-cache-size/megabytes" );
    private static final XmlPath PATH_BYTES = new XmlPath( "max-cache-size/bytes" );
    
    @Override
    public String read()
    {
        // The unit is read from the sibling units property on every call, so changing units
        // redirects later reads and writes to another node. For example, with MEGABYTES and
        // max-cache-size/megabytes holding 100, read returns "100".
        final IEntityCache entityCacheElement = (IEntityCache) property().element();
        final EntityCacheSizeUnits sizeUnits = entityCacheElement.getMaxCacheSizeUnits().content( true );
        
        final XmlPath elementPath;
        
        switch( sizeUnits )
        {
            case BEANS:
                elementPath = PATH_MAX_BEANS_IN_CACHE;
            break;
            case BYTES:
                elementPath = PATH_BYTES;
            break;
            case MEGABYTES:
                elementPath = PATH_MEGABYTES;
            break;
            default:
                // Reached only for a units constant not listed above.
                throw new IllegalStateException();
        }
        
        final XmlElement el = xml( false );
        return ( el == null ? null : el.getChildNodeText( elementPath ) );
    }
    
    @Override
    public void write( final String value )
    {
        final IEntityCache entityCacheElement = (IEntityCache) property().element();
        final EntityCacheSizeUnits sizeUnits = entityCacheElement.getMaxCacheSizeUnits().content( true );
        
        final XmlPath elementPath;
        
        switch( sizeUnits )
        {
            case BEANS:
                elementPath = PATH_MAX_BEANS_IN_CACHE;
            break;
            case BYTES:
                elementPath = PATH_BYTES;
            break;
            case MEGABYTES:
                elementPath = PATH_MEGABYTES;
            break;
            default:
                throw new IllegalStateException();
        }

        // Only the node for the current unit is written. Nodes for other units are left as they
        // are here; removing them happens when the units are changed.
        xml( true ).setChildNodeText( elementPath, value, true );
    }

    @Override
    public XmlNode getXmlNode()
    {
        // Returns the first node that exists, checked in the order beans, bytes, megabytes,
        // without consulting the units property. This matches the order the units binding uses to
        // infer units, so the node found belongs to the active unit.
        final XmlElement el = xml( false );
        XmlNode node = null;
        
        if( el != null )
        {
            node = el.getChildNode( PATH_MAX_BEANS_IN_CACHE, false );
            
            if( node == null )
            {
                node = el.getChildNode( PATH_BYTES, false );
                
                if( node == null )
                {
                    node = el.getChildNode( PATH_MEGABYTES, false );
                }
            }
        }
        
        return node;
    }

}
