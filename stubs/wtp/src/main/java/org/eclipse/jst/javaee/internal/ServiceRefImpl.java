/* Stand-in for Eclipse WTP (org.eclipse.jst.javaee): a ServiceRef element. */
package org.eclipse.jst.javaee.internal;

import org.eclipse.jst.javaee.core.ServiceRef;
import org.w3c.dom.Element;

public final class ServiceRefImpl extends DescriptorNode implements ServiceRef
{
    public ServiceRefImpl( final Element element )
    {
        super( element );
    }

    public String getServiceRefName()
    {
        return text( "service-ref-name" ); //$NON-NLS-1$
    }
}
