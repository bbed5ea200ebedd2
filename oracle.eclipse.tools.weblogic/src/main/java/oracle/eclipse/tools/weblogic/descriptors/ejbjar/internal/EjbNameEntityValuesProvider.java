/*
 * Lists the names of the entity beans in an EJB jar, taken from the legacy j2ee or javaee model
 * returned by getModel; any other model adds nothing.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal;

import java.util.Set;

import org.eclipse.sapphire.Element;

public final class EjbNameEntityValuesProvider extends BaseEjbJarValuesProvider {

	@Override
	protected void compute( final Set<String> values ) {

		final Object model = getModel( context( Element.class ) );
		
		if ( model instanceof org.eclipse.jst.j2ee.ejb.EJBJar ) {

			final org.eclipse.jst.j2ee.ejb.EJBJar ejbjar = (org.eclipse.jst.j2ee.ejb.EJBJar) model;
			
			for ( Object obj : ejbjar.getEnterpriseBeans() ) {
				org.eclipse.jst.j2ee.ejb.EnterpriseBean bean =
					(org.eclipse.jst.j2ee.ejb.EnterpriseBean) obj;
				
				// The legacy model mixes all bean kinds in one list, so entity beans are picked
				// out with isEntity.
				if ( bean.isEntity() ) {
					values.add(bean.getName());
				}
			}			
		}
		else if ( model instanceof org.eclipse.jst.javaee.ejb.EJBJar ) {

			final org.eclipse.jst.javaee.ejb.EJBJar ejbjar = (org.eclipse.jst.javaee.ejb.EJBJar) model;
			final org.eclipse.jst.javaee.ejb.EnterpriseBeans beans = ejbjar.getEnterpriseBeans();

			if ( beans != null ) {
				
				// The javaee model already holds entity beans in their own list, so every one is
				// added without a filter.
				for ( Object obj : beans.getEntityBeans() ) {
					org.eclipse.jst.javaee.ejb.EntityBean entityBean =
						(org.eclipse.jst.javaee.ejb.EntityBean) obj;
					
					values.add(entityBean.getEjbName());
				}
			}
		}
	}
}
