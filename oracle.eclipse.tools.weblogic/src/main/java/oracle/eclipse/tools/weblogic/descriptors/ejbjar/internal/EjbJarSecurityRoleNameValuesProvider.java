/*
 * Lists the security role names declared in the assembly descriptor of an EJB jar, for either the
 * legacy j2ee or the javaee model returned by getModel; any other model adds nothing.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal;

import java.util.Set;

import org.eclipse.sapphire.Element;

public final class EjbJarSecurityRoleNameValuesProvider extends BaseEjbJarValuesProvider {

	@Override
	protected void compute( final Set<String> values ) {
		final Object model = getModel( context( Element.class ) );
		
		if ( model instanceof org.eclipse.jst.j2ee.ejb.EJBJar ) {
			final org.eclipse.jst.j2ee.ejb.EJBJar ejbjar = (org.eclipse.jst.j2ee.ejb.EJBJar) model;

			// A jar with no assembly descriptor or no role list contributes no names.
			if ( ejbjar.getAssemblyDescriptor() != null && ejbjar.getAssemblyDescriptor().getSecurityRoles() != null ) {
				for ( Object obj : ejbjar.getAssemblyDescriptor().getSecurityRoles() ) {
					// The assertion states the expected element type; with assertions off, an
					// element of another type still fails at the cast.
					assert obj instanceof org.eclipse.jst.j2ee.common.SecurityRole;
					
					org.eclipse.jst.j2ee.common.SecurityRole role = (org.eclipse.jst.j2ee.common.SecurityRole) obj;
					values.add( role.getRoleName() );
				}
			}
		}
		else if ( model instanceof org.eclipse.jst.javaee.ejb.EJBJar ) {
			final org.eclipse.jst.javaee.ejb.EJBJar ejbjar = (org.eclipse.jst.javaee.ejb.EJBJar) model;

			if ( ejbjar != null && ejbjar.getAssemblyDescriptor() != null && ejbjar.getAssemblyDescriptor().getSecurityRoles() != null ) {
				for ( Object obj : ejbjar.getAssemblyDescriptor().getSecurityRoles() ) {
					assert obj instanceof org.eclipse.jst.javaee.core.SecurityRole;
					
					org.eclipse.jst.javaee.core.SecurityRole role = (org.eclipse.jst.javaee.core.SecurityRole) obj;
					values.add( role.getRoleName() );
				}
			}
		}
	}
}
