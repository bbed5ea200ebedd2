/*
 * Keeps a resource reference description's lookup method in an XML meta comment named
 * lookup-method. When that comment is missing, read derives the method from whichever of the JNDI
 * name or resource link is set. write saves the chosen method and then empties the property that
 * the other method uses.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.IResourceReferenceDescription;
import oracle.eclipse.tools.weblogic.descriptors.ResourceLookupMethod;

import org.eclipse.sapphire.modeling.xml.XmlElement;
import org.eclipse.sapphire.modeling.xml.XmlValueBindingImpl;

/**
 * Binds reference description lookup method to its representation as meta comment in XML.
 */

public final class ResourceReferenceDescriptionLookupMethodBinding

    extends XmlValueBindingImpl
    
{
    private static final String META_COMMENT_LOOKUP_METHOD = "lookup-method";
    
    public String read() 
    {
        final IResourceReferenceDescription rrd
            = (IResourceReferenceDescription) property().element();
        
        final XmlElement el = xml( false );
        String lookupMethodString = ( el == null ? null : el.getMetaCommentText( META_COMMENT_LOOKUP_METHOD ) );
        
        if( lookupMethodString == null )
        {
            // The JNDI name wins when both are set. If neither is set, read returns null.
            if( rrd.getJndiName().text( false ) != null )
            {
                lookupMethodString = ResourceLookupMethod.JNDI.name();
            }
            else if( rrd.getResourceLink().text( false ) != null )
            {
                lookupMethodString = ResourceLookupMethod.RESOURCE_LINK.name();
            }
        }
        
        return lookupMethodString;
    }
    
    public void write( final String value ) 
    {
        final IResourceReferenceDescription rrd
            = (IResourceReferenceDescription) property().element();
        
        xml( true ).setMetaCommentText( META_COMMENT_LOOKUP_METHOD, value );
        
        if( value != null )
        {
            // Writing JNDI clears the resource link and writing RESOURCE_LINK clears the JNDI
            // name. Null or other text changes neither property.
            if( value.equals( ResourceLookupMethod.JNDI.name() ) )
            {
                rrd.setResourceLink( null );
            }
            else 
            {
                if( value.equals( ResourceLookupMethod.RESOURCE_LINK.name() ) )
                {
                    rrd.setJndiName( null );
                }
            }
        }
    }
    
}
