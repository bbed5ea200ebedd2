/* Stand-in for Eclipse WTP (org.eclipse.jst.javaee): a EjbRef element. */
package org.eclipse.jst.javaee.internal;

import org.eclipse.jst.javaee.core.EjbRef;
import org.w3c.dom.Element;

public final class EjbRefImpl extends DescriptorNode implements EjbRef
{
    public EjbRefImpl( final Element element )
    {
        super( element );
    }

    public String getEjbRefName()
    {
        return text( "ejb-ref-name" ); //$NON-NLS-1$
    }

    /**
     * Returns the raw descriptor text, where WTP's EjbRef gives an EjbRefType value.
     */
    public String getEjbRefType()
    {
        return text( "ejb-ref-type" ); //$NON-NLS-1$
    }

    public String getHome()
    {
        return text( "home" ); //$NON-NLS-1$
    }

    public String getRemote()
    {
        return text( "remote" ); //$NON-NLS-1$
    }

    public String getEjbLink()
    {
        return text( "ejb-link" ); //$NON-NLS-1$
    }
}
