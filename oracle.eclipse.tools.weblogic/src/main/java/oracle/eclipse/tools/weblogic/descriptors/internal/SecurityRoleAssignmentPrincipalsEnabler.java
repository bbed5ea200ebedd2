/*
 * Enablement rule that reports enabled only while the owning role assignment's externally-defined
 * flag is false, negating the flag's current content.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.ISecurityRoleAssignment;

import org.eclipse.sapphire.modeling.EnablementService;

@SuppressWarnings( "all" )

public final class SecurityRoleAssignmentPrincipalsEnabler extends EnablementService
{
    @Override
    public boolean isEnabled()
    {
        // The element this service is attached to is cast to a role assignment, so the service
        // works only on such elements.
        final ISecurityRoleAssignment securityRoleAssignment = (ISecurityRoleAssignment) element();
        return ! (Boolean) securityRoleAssignment.isExternallyDefined().getContent( true );
    }
}
