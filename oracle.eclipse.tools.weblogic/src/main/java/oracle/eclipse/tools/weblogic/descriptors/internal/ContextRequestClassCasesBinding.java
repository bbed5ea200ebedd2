/*
 * Binds a list of context cases to context-case XML elements, where each entry is either a user
 * case or a group case. The type is read back from which child element is present, and inserting
 * writes that same child, so a new entry is recognised as the type it was created with.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import javax.xml.namespace.QName;

import oracle.eclipse.tools.weblogic.descriptors.IContextRequestClassCaseGroup;
import oracle.eclipse.tools.weblogic.descriptors.IContextRequestClassCaseUser;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Resource;
import org.eclipse.sapphire.modeling.xml.StandardXmlListBindingImpl;
import org.eclipse.sapphire.modeling.xml.XmlElement;
import org.eclipse.sapphire.modeling.xml.XmlResource;

@SuppressWarnings( "restriction" )
public class ContextRequestClassCasesBinding

    extends StandardXmlListBindingImpl
    
{
    private static final String EL_CONTEXT_CASE = "context-case";
    private static final String EL_USER_NAME = "user-name";
    private static final String EL_GROUP_NAME = "group-name";
    
    @Override
    protected void initBindingMetadata()
    {
        // Only context-case elements belong to this list.
        this.xmlElementNames 
            = new QName[]
        {
            new QName( EL_CONTEXT_CASE )
        };
    }
    
    public ElementType type( final Resource resource )
    {
        final XmlElement element = ( (XmlResource) resource ).getXmlElement();
        
        // A group-name child makes the entry a group case, and anything else, including an entry
        // with neither child, is treated as a user case.
        if( element.getChildElement( EL_GROUP_NAME, false ) != null )
        {
            return IContextRequestClassCaseGroup.TYPE;
        }
        
        return IContextRequestClassCaseUser.TYPE;
    }

    @Override
    protected Object insertUnderlyingObject( final ElementType type,
                                             final int position )
    {
        Object obj = insertUnderlyingObject( type );
        // The new element is first added at the end and then moved to the requested position.
        move( resource( obj ), position );
        return obj;
    }
    
    private Object insertUnderlyingObject( final ElementType type )
    {
        // Entries are added directly under the XML element of the model element that owns this
        // list property.
        final XmlElement root = ( (XmlResource) property().element().resource() ).getXmlElement();
        final XmlElement el = root.addChildElement( EL_CONTEXT_CASE );
        
        if( type == IContextRequestClassCaseGroup.TYPE )
        {
            el.addChildElement( EL_GROUP_NAME );
        }
        else if( type == IContextRequestClassCaseUser.TYPE )
        {
            el.addChildElement( EL_USER_NAME );
        }
        else
        {
            // Any type other than the two case types is rejected.
            throw new UnsupportedOperationException();
        }
        
        return el;
    }

}
