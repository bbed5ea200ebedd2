/* Stand-in for Eclipse WTP (org.eclipse.jst.javaee): a RunAs element. */
package org.eclipse.jst.javaee.internal;

import org.eclipse.jst.javaee.core.RunAs;
import org.w3c.dom.Element;

public final class RunAsImpl extends DescriptorNode implements RunAs
{
    public RunAsImpl( final Element element )
    {
        super( element );
    }

    public String getRoleName()
    {
        return text( "role-name" ); //$NON-NLS-1$
    }
}
