/*
 * Keeps a message destination's lookup method in a meta-comment on its XML element, and clears the
 * fields that belong to the method not chosen.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.IMessageDestination;
import oracle.eclipse.tools.weblogic.descriptors.ResourceLookupMethod;

import org.eclipse.sapphire.modeling.xml.XmlElement;
import org.eclipse.sapphire.modeling.xml.XmlValueBindingImpl;

public final class MessageDestinationLookupMethodBinding extends XmlValueBindingImpl
{

    private static final String META_COMMENT_LOOKUP_METHOD = "lookup-method";

    
    /**
     * meta-comment should take priority over what is present in descriptor.
     */
    
    public String read()
    {
        final IMessageDestination rrd = (IMessageDestination) property().element();
        final XmlElement el = xml( false );
        // With no meta-comment, the method is inferred: a JNDI name gives JNDI, otherwise a
        // resource link gives RESOURCE_LINK, otherwise the result is null.
        String lookupMethodString = ( el == null ? null : el.getMetaCommentText( META_COMMENT_LOOKUP_METHOD ) );
        
        if( lookupMethodString == null )
        {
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
        final IMessageDestination rrd = (IMessageDestination) property().element();
        
        // The meta-comment is written first, even when value is null. JNDI clears the resource
        // link. RESOURCE_LINK clears the JNDI name, initial context factory and provider URL, and
        // the cast selects the String overload of setProviderUrl. Other values clear nothing.
        xml( true ).setMetaCommentText( META_COMMENT_LOOKUP_METHOD, value );
        
        if( value != null )
        {
            if( value.equals( ResourceLookupMethod.JNDI.name() ) )
            {
                rrd.setResourceLink( null );
            }
            else if( value.equals( ResourceLookupMethod.RESOURCE_LINK.name() ) )
            {
                rrd.setJndiName( null );
                rrd.setInitialContextFactory( null );
                rrd.setProviderUrl( (String) null );
            }
        }
    }
    
}
