/* Stand-in for Eclipse WTP (org.eclipse.jst.javaee): a security-identity element. */
package org.eclipse.jst.javaee.internal;

import org.eclipse.jst.javaee.core.RunAs;
import org.eclipse.jst.javaee.core.SecurityIdentityType;
import org.w3c.dom.Element;

public final class SecurityIdentityImpl extends DescriptorNode implements SecurityIdentityType
{
    public SecurityIdentityImpl( final Element element )
    {
        super( element );
    }

    public RunAs getRunAs()
    {
        // A new RunAsImpl each call; WTP's getter returns one contained object.
        final Element e = child( this.element, "run-as" ); //$NON-NLS-1$
        return e == null ? null : new RunAsImpl( e );
    }

    public boolean isUseCallerIdentity()
    {
        return child( this.element, "use-caller-identity" ) != null; //$NON-NLS-1$
    }
}
