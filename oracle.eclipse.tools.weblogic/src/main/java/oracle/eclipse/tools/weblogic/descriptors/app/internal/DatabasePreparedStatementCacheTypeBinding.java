/*
 * Translates the prepared statement cache type between the numeric codes stored at
 * prepared-statement/cache-type in XML and the enum constant names used by the model. Reading maps
 * "0" and "1" to names, and writing maps the names back to the codes.
 */
package oracle.eclipse.tools.weblogic.descriptors.app.internal;

import oracle.eclipse.tools.weblogic.descriptors.DatabasePreparedStatementCacheType;

import org.eclipse.sapphire.modeling.xml.XmlElement;
import org.eclipse.sapphire.modeling.xml.XmlPath;
import org.eclipse.sapphire.modeling.xml.XmlValueBindingImpl;

public final class DatabasePreparedStatementCacheTypeBinding extends XmlValueBindingImpl
{
    private static final XmlPath PATH = new XmlPath( "prepared-statement/cache-type" );
    
    @Override
    public String read()
    {
        // Passing false means a missing element is not created; read then returns null instead of
        // failing.
        final XmlElement el = xml( false );
        String val = ( el == null ? null : el.getChildNodeText( PATH ) );
        
        if( val != null )
        {
            // Only the two known codes are mapped: "0" becomes LRU and "1" becomes FIXED, while
            // any other stored text is returned unchanged.
            if( val.equals( "0" ) )
            {
                val = DatabasePreparedStatementCacheType.LRU.name();
            }
            else if( val.equals( "1" ) )
            {
                val = DatabasePreparedStatementCacheType.FIXED.name();
            }
        }
        
        return val;
    }
    
    @Override
    public void write( final String value )
    {
        // Passing true obtains the element for writing, so it is created when absent.
        final XmlElement el = xml( true );
        String val = value;
        
        // LRU is written as "0" and FIXED as "1"; null or any other text is passed through to the
        // XML as given.
        if( value  != null )
        {
            if( value.equals( DatabasePreparedStatementCacheType.LRU.name() ) )
            {
                val = "0";
            }
            else if( value.equals( DatabasePreparedStatementCacheType.FIXED.name() ) )
            {
                val = "1";
            }
        }
        
        el.setChildNodeText( PATH, val, true );
    }
}
