/* Stand-in for Eclipse WTP (org.eclipse.jst.javaee): a SecurityRole element. */
package org.eclipse.jst.javaee.internal;

import org.eclipse.jst.javaee.core.SecurityRole;
import org.w3c.dom.Element;

public final class SecurityRoleImpl extends DescriptorNode implements SecurityRole
{
    public SecurityRoleImpl( final Element element )
    {
        super( element );
    }

    public String getRoleName()
    {
        return text( "role-name" ); //$NON-NLS-1$
    }
}
