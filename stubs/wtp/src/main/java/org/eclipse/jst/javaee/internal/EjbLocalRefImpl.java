/* Stand-in for Eclipse WTP (org.eclipse.jst.javaee): a EjbLocalRef element. */
package org.eclipse.jst.javaee.internal;

import org.eclipse.jst.javaee.core.EjbLocalRef;
import org.w3c.dom.Element;

/**
 * Wraps a DOM element; WTP implements EjbLocalRef as an EMF object.
 */
public final class EjbLocalRefImpl extends DescriptorNode implements EjbLocalRef
{
    public EjbLocalRefImpl( final Element element )
    {
        super( element );
    }

    public String getEjbRefName()
    {
        return text( "ejb-ref-name" ); //$NON-NLS-1$
    }

    public String getLocalHome()
    {
        return text( "local-home" ); //$NON-NLS-1$
    }

    public String getLocal()
    {
        return text( "local" ); //$NON-NLS-1$
    }

    public String getEjbLink()
    {
        return text( "ejb-link" ); //$NON-NLS-1$
    }
}
