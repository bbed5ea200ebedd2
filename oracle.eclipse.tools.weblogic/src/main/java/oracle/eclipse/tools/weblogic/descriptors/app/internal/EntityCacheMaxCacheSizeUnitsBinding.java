/*
 * Stores the entity cache size units implicitly, by which XML child holds the size value, rather
 * than as a separate field. Reading infers the unit from whichever node exists. Writing moves the
 * current size number into the node for the new unit and deletes nodes for the others. The size
 * binding picks its path from these units, so this binding decides where the size is read and
 * written.
 */
package oracle.eclipse.tools.weblogic.descriptors.app.internal;

import oracle.eclipse.tools.weblogic.descriptors.EntityCacheSizeUnits;
import oracle.eclipse.tools.weblogic.descriptors.IEntityCache;

import org.eclipse.sapphire.modeling.xml.XmlElement;
import org.eclipse.sapphire.modeling.xml.XmlNode;
import org.eclipse.sapphire.modeling.xml.XmlPath;
import org.eclipse.sapphire.modeling.xml.XmlValueBindingImpl;

public final class EntityCacheMaxCacheSizeUnitsBinding extends XmlValueBindingImpl
{
    private static final XmlPath PATH_MAX_BEANS_IN_CACHE = new XmlPath( "max-beans-in-cache" );
    /**
     * The parent of the bytes and megabytes nodes, removed as a whole when switching to beans or
     * clearing.
     */
    private static final XmlPath PATH_MAX_CACHE_SIZE = new XmlPath( "max-cache-size" );
    private static final XmlPath PATH_MEGABYTES = new XmlPath( "max-cache-size/megabytes" );
    private static final XmlPath PATH_BYTES = new XmlPath( "max-cache-size/bytes" );
    
    @Override
    public String read()
    {
        final XmlElement el = xml( false );
        String val = null;
        
        // Precedence is beans, then bytes, then megabytes. If none is present the result is null,
        // leaving the model's default to apply.
        if( el != null )
        {
            if( el.getChildNode( PATH_MAX_BEANS_IN_CACHE, false ) != null )
            {
                val = EntityCacheSizeUnits.BEANS.name();
            }
            else if( el.getChildNode( PATH_BYTES, false ) != null )
            {
                val = EntityCacheSizeUnits.BYTES.name();
            }
            else if( el.getChildNode( PATH_MEGABYTES, false ) != null )
            {
                val = EntityCacheSizeUnits.MEGABYTES.name();
            }
        }
        
        return val;
    }
    
    @Override
    public void write( final String value )
    {
        final IEntityCache entityCacheElement = (IEntityCache) property().element();
        final XmlElement el = xml( true );
        // The size text is captured before any node is removed, while the units still resolve to
        // the old node. Reading it after the removals would find nothing and the number would be
        // lost. For example, with max-beans-in-cache at 1000, switching to MEGABYTES removes that
        // node and writes 1000 to max-cache-size/megabytes.
        final String maxCacheSize = entityCacheElement.getMaxCacheSize().text( true );
        
        if( EntityCacheSizeUnits.BEANS.name().equals( value ) )
        {
            el.removeChildNode( PATH_MAX_CACHE_SIZE );
            // Removing the whole max-cache-size element clears both bytes and megabytes before the
            // count is written as a beans value.
            el.setChildNodeText( PATH_MAX_BEANS_IN_CACHE, maxCacheSize, false );
        }
        else if( EntityCacheSizeUnits.BYTES.name().equals( value ) )
        {
            el.removeChildNode( PATH_MAX_BEANS_IN_CACHE );
            el.removeChildNode( PATH_MEGABYTES );
            el.setChildNodeText( PATH_BYTES, maxCacheSize, false );
        }
        else if( EntityCacheSizeUnits.MEGABYTES.name().equals( value ) )
        {
            el.removeChildNode( PATH_MAX_BEANS_IN_CACHE );
            el.removeChildNode( PATH_BYTES );
            el.setChildNodeText( PATH_MEGABYTES, maxCacheSize, false );
        }
        else
        {
            el.removeChildNode( PATH_MAX_CACHE_SIZE );
            el.removeChildNode( PATH_MAX_BEANS_IN_CACHE );
        }
    }
    
    @Override
    public XmlNode getXmlNode()
    {
        // Uses the same precedence as read, so the reported node is the one the inferred unit
        // refers to.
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
