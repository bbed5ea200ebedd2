/*
 * Maps a stuck-thread handling policy to XML based on which child element exists under the bound
 * element. A work-manager-shutdown-trigger child reads as SHUTDOWN_TRIGGER; otherwise an
 * ignore-stuck-threads child reads as IGNORE_STUCK_THREADS; otherwise the value is null. Writing
 * keeps at most one of the two children by removing the other one.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.StuckThreadHandlingPolicy;

import org.eclipse.sapphire.modeling.xml.XmlElement;
import org.eclipse.sapphire.modeling.xml.XmlPath;
import org.eclipse.sapphire.modeling.xml.XmlValueBindingImpl;

public final class StuckThreadHandlingPolicyBinding extends XmlValueBindingImpl
{
    private static final XmlPath PATH_IGNORE_STUCK_THREADS = new XmlPath( "ignore-stuck-threads" );
    private static final XmlPath PATH_WORK_MANAGER_SHUTDOWN_TRIGGER = new XmlPath( "work-manager-shutdown-trigger" );
    
    public String read() 
    {
        // Reading passes false and then checks for null, so a read works even when the bound
        // element is absent.
        final XmlElement el = xml( false );
        
        if( el != null )
        {
            // The shutdown trigger is checked first, so if both children are present the value
            // reads as SHUTDOWN_TRIGGER.
            if( el.getChildNode( PATH_WORK_MANAGER_SHUTDOWN_TRIGGER, false ) != null )
            {
                return StuckThreadHandlingPolicy.SHUTDOWN_TRIGGER.name();
            }
            else if( el.getChildNode( PATH_IGNORE_STUCK_THREADS, false ) != null )
            {
                return StuckThreadHandlingPolicy.IGNORE_STUCK_THREADS.name();
            }
        }

        return null;
    }
    
    public void write( final String value ) 
    {
        final XmlElement el = xml( true );
        
        if( StuckThreadHandlingPolicy.SHUTDOWN_TRIGGER.name().equals( value ) )
        {
            el.removeChildNode( PATH_IGNORE_STUCK_THREADS );
            // Asking for the child with true creates an empty trigger element when it is missing,
            // because its presence alone carries the value.
            el.getChildNode( PATH_WORK_MANAGER_SHUTDOWN_TRIGGER, true );
        }
        else if( StuckThreadHandlingPolicy.IGNORE_STUCK_THREADS.name().equals( value ) )
        {
            el.removeChildNode( PATH_WORK_MANAGER_SHUTDOWN_TRIGGER );
            // Unlike the trigger, this child holds the text true instead of being left empty.
            el.setChildNodeText( PATH_IGNORE_STUCK_THREADS, Boolean.TRUE.toString(), false );
        }
        else
        {
            // Any other value, null included, clears both children, so a later read returns null.
            el.removeChildNode( PATH_WORK_MANAGER_SHUTDOWN_TRIGGER );
            el.removeChildNode( PATH_IGNORE_STUCK_THREADS );
        }
    }
    
}
