/* Stand-in for Eclipse WTP (org.eclipse.jst.javaee): a ResourceEnvRef element. */
package org.eclipse.jst.javaee.internal;

import org.eclipse.jst.javaee.core.ResourceEnvRef;
import org.w3c.dom.Element;

/**
 * Wraps a DOM element; WTP implements ResourceEnvRef as EMF.
 */
public final class ResourceEnvRefImpl extends DescriptorNode implements ResourceEnvRef
{
    public ResourceEnvRefImpl( final Element element )
    {
        super( element );
    }

    public String getResourceEnvRefName()
    {
        return text( "resource-env-ref-name" ); //$NON-NLS-1$
    }

    public String getResourceEnvRefType()
    {
        return text( "resource-env-ref-type" ); //$NON-NLS-1$
    }
}
