/* Stand-in for Eclipse WTP (org.eclipse.jst.javaee): a ResourceRef element. */
package org.eclipse.jst.javaee.internal;

import org.eclipse.jst.javaee.core.ResourceRef;
import org.w3c.dom.Element;

/**
 * Wraps a DOM element; WTP's ResourceRef implementation is EMF.
 */
public final class ResourceRefImpl extends DescriptorNode implements ResourceRef
{
    public ResourceRefImpl( final Element element )
    {
        super( element );
    }

    public String getResRefName()
    {
        return text( "res-ref-name" ); //$NON-NLS-1$
    }

    public String getResType()
    {
        return text( "res-type" ); //$NON-NLS-1$
    }
}
