/*
 * Gathers the run-as role names that the beans of an EJB jar declare and adds them to the given
 * set of possible values. The model from getModel is handled in either its legacy j2ee form or its
 * javaee form, and any other object, including null, adds nothing. Because the target is a set, a
 * role used by several beans appears once.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal;

import java.util.Set;

import org.eclipse.sapphire.Element;

/**
 * This ValueProvider is supporting EJB3 as well EJB2.1. Secondly, bean could
 * have SPI or standard representation of runAs info.  
 */
public final class EjbJarRunAsRoleNameValuesProvider extends BaseEjbJarValuesProvider {

	@Override
	protected void compute( final Set<String> values ) {
		
		final Object model = getModel(context(Element.class));

		// In the legacy model all bean kinds come through one getEnterpriseBeans list, typed as
		// EnterpriseBean.
		if ( model instanceof org.eclipse.jst.j2ee.ejb.EJBJar ) {

			final org.eclipse.jst.j2ee.ejb.EJBJar ejbjar = (org.eclipse.jst.j2ee.ejb.EJBJar) model;
			
			for ( Object obj : ejbjar.getEnterpriseBeans() ) {
				org.eclipse.jst.j2ee.ejb.EnterpriseBean bean =
					(org.eclipse.jst.j2ee.ejb.EnterpriseBean) obj;
				
				// The run-as check comes before the cast below, so an identity of another kind is
				// skipped rather than failing the cast.
				if ( bean.getSecurityIdentity() != null &&
					 bean.getSecurityIdentity().isRunAsSpecifiedIdentity() ) {
					org.eclipse.jst.j2ee.common.RunAsSpecifiedIdentity runAsIdentity =
						(org.eclipse.jst.j2ee.common.RunAsSpecifiedIdentity) bean.getSecurityIdentity();
					
					if ( runAsIdentity.getIdentity() != null ) {
						String roleName = runAsIdentity.getIdentity().getRoleName();
						
						if (roleName != null) {
							values.add(roleName);
						}
					}
				}
			}
		}
		else if ( model instanceof org.eclipse.jst.javaee.ejb.EJBJar ) {

			final org.eclipse.jst.javaee.ejb.EJBJar ejbjar = (org.eclipse.jst.javaee.ejb.EJBJar) model;
			
			final org.eclipse.jst.javaee.ejb.EnterpriseBeans beans = ejbjar.getEnterpriseBeans();
			
			// The javaee model may have no enterprise-beans element, and then no roles are added;
			// otherwise each bean kind is scanned in its own list.
			if ( beans != null ) {
				for ( Object obj : beans.getEntityBeans() ) {
					org.eclipse.jst.javaee.ejb.EntityBean entityBean =
						(org.eclipse.jst.javaee.ejb.EntityBean) obj;

					if (entityBean.getSecurityIdentity() != null && entityBean.getSecurityIdentity().getRunAs() != null ) {
						String roleName = entityBean.getSecurityIdentity().getRunAs().getRoleName();
						
						if (roleName != null) {
							values.add(roleName);
						}
					}
				}
				for ( Object obj : beans.getMessageDrivenBeans() ) {
					org.eclipse.jst.javaee.ejb.MessageDrivenBean MDBean =
						(org.eclipse.jst.javaee.ejb.MessageDrivenBean) obj;

					if (MDBean.getSecurityIdentity() != null && MDBean.getSecurityIdentity().getRunAs() != null ) {
						String roleName = MDBean.getSecurityIdentity().getRunAs().getRoleName();

						if (roleName != null) {
							values.add(roleName);
						}
					}
				}
				for ( Object obj : beans.getSessionBeans() ) {
					org.eclipse.jst.javaee.ejb.SessionBean sessionBean =
						(org.eclipse.jst.javaee.ejb.SessionBean) obj;
					
					// Session beans expose the same element through getSecurityIdentities, so only
					// the accessor name differs from the checks above.
					if (sessionBean.getSecurityIdentities() != null &&  sessionBean.getSecurityIdentities().getRunAs() != null ) {
						String roleName = sessionBean.getSecurityIdentities().getRunAs().getRoleName();
						
						if (roleName != null) {
							values.add(roleName);
						}
					}
				}
			}
		}
	}
}
