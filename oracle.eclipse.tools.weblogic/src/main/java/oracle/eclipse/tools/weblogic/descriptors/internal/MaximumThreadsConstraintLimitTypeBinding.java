/*
 * Maps the limit-type property onto which child element is present: "count" means FIXED and
 * "pool-name" means BY_CONNECTION_POOL.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.WorkManagerMaxThreadLimitType;

import org.eclipse.sapphire.modeling.xml.XmlElement;
import org.eclipse.sapphire.modeling.xml.XmlPath;
import org.eclipse.sapphire.modeling.xml.XmlValueBindingImpl;

public final class MaximumThreadsConstraintLimitTypeBinding extends XmlValueBindingImpl
{

    private static final XmlPath PATH_COUNT = new XmlPath( "count" );
    private static final XmlPath PATH_POOL_NAME = new XmlPath( "pool-name" );
    
    
    /**
     * "count" is checked first, so FIXED is read when both children exist. When neither exists,
     * the result is null.
     */
    public String read()
    {
        final XmlElement el = xml( false );
        
        if( el.getChildNode( PATH_COUNT, false ) != null )
        {
            return WorkManagerMaxThreadLimitType.FIXED.name();
        }
        
        if( el.getChildNode( PATH_POOL_NAME, false ) != null )
        {
            return WorkManagerMaxThreadLimitType.BY_CONNECTION_POOL.name();
        }
        
        return null;
    }
    
    
    /**
     * Choosing a type removes the other type's child and creates its own child if it is absent.
     * Any other value, including null, removes both children.
     */
    public void write( final String value )
    {
        final XmlElement el = xml( true );
        
        if( WorkManagerMaxThreadLimitType.FIXED.name().equals( value ) )
        {
            el.removeChildNode( PATH_POOL_NAME );
            el.getChildNode( PATH_COUNT, true );
        }
        else if( WorkManagerMaxThreadLimitType.BY_CONNECTION_POOL.name().equals( value ) )
        {
            el.removeChildNode( PATH_COUNT );
            el.getChildNode( PATH_POOL_NAME, true );
        }
        else
        {
            el.removeChildNode( PATH_COUNT );
            el.removeChildNode( PATH_POOL_NAME );
        }
    }
    
}
