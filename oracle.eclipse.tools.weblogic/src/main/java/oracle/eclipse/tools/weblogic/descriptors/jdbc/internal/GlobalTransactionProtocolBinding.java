/*
 * Maps a string property onto the text of jdbc-data-source-params/global-transactions-protocol
 * beneath the bound element. read() and getXmlNode() only look, and return null when the bound
 * element or the path is absent. write() either removes that path or creates the bound element and
 * stores the value there.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc.internal;

import org.eclipse.sapphire.modeling.xml.XmlElement;
import org.eclipse.sapphire.modeling.xml.XmlNode;
import org.eclipse.sapphire.modeling.xml.XmlPath;
import org.eclipse.sapphire.modeling.xml.XmlValueBindingImpl;

public final class GlobalTransactionProtocolBinding
    
    extends XmlValueBindingImpl 
    
{

    private static final XmlPath PATH_GLOBAL_TRANSACTION_PROTOCOL; 

    static
    {
        PATH_GLOBAL_TRANSACTION_PROTOCOL = new XmlPath( "jdbc-data-source-params/global-transactions-protocol" );
    }
    
    @Override
    public String read()
    {
        final XmlElement el = xml( false );
        
        if( el != null )
        {
            return el.getChildNodeText( PATH_GLOBAL_TRANSACTION_PROTOCOL );
        }
        
        return null;
    }
    
    @Override
    public void write( final String value )
    {
        // A case-insensitive "disabled" is not stored. The node is removed instead, so a later
        // read() returns null rather than "disabled". Any other value, null included, goes to the
        // else branch.
        if( value != null && value.equalsIgnoreCase( "disabled" ) )
        {
            final XmlElement el = xml( false );
            
            if( el != null )
            {
                el.removeChildNode( PATH_GLOBAL_TRANSACTION_PROTOCOL );
            }
        }
        else
        {
            final XmlElement root = xml( true );
            root.setChildNodeText( PATH_GLOBAL_TRANSACTION_PROTOCOL, value, true );
        }
    }
    
    @Override
    public XmlNode getXmlNode()
    {
        final XmlElement el = xml( false );
        
        if( el != null )
        {
            return el.getChildNode( PATH_GLOBAL_TRANSACTION_PROTOCOL, false );
        }
        
        return null;
    }

}
