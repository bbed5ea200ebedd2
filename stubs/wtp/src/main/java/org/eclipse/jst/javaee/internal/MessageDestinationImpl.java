/* Stand-in for Eclipse WTP (org.eclipse.jst.javaee): a MessageDestination element. */
package org.eclipse.jst.javaee.internal;

import org.eclipse.jst.javaee.core.MessageDestination;
import org.w3c.dom.Element;

/**
 * Wraps a DOM element; WTP's implementation is EMF.
 */
public final class MessageDestinationImpl extends DescriptorNode implements MessageDestination
{
    public MessageDestinationImpl( final Element element )
    {
        super( element );
    }

    public String getMessageDestinationName()
    {
        return text( "message-destination-name" ); //$NON-NLS-1$
    }
}
