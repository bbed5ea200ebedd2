/*
 * Lists the session bean names that can be singletons, from the legacy j2ee or javaee model given
 * by getModel; other models add nothing.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal;

import java.util.Set;

import org.eclipse.sapphire.Element;

public final class EjbNameSingletonSessionValuesProvider extends BaseEjbJarValuesProvider {

	@Override
	protected void compute(final Set<String> values) {
		final Object model = getModel(context(Element.class));

		if ( model instanceof org.eclipse.jst.j2ee.ejb.EJBJar ) {

			final org.eclipse.jst.j2ee.ejb.EJBJar ejbjar = (org.eclipse.jst.j2ee.ejb.EJBJar) model;

			// The legacy EJBJar offers its session beans directly, without the enterprise-beans
			// container used below.
			for ( Object obj : ejbjar.getSessionBeans()) {
				org.eclipse.jst.j2ee.ejb.Session sessionBean = (org.eclipse.jst.j2ee.ejb.Session) obj;

				final boolean isSet = sessionBean.isSetSessionType();

				// A bean is skipped only when its session type is set to something other than
				// singleton; a bean with no session type set is still listed. Example: types
				// Singleton, Stateless and unset give two names, the first and the third.
				if (isSet && !(org.eclipse.jst.j2ee.ejb.SessionType.SINGLETON_LITERAL.equals(sessionBean.getSessionType()))) {
					continue;
				}
				values.add(sessionBean.getName());
			}
		}
		else if ( model instanceof org.eclipse.jst.javaee.ejb.EJBJar ) {

			final org.eclipse.jst.javaee.ejb.EJBJar ejbjar = (org.eclipse.jst.javaee.ejb.EJBJar) model;
			final org.eclipse.jst.javaee.ejb.EnterpriseBeans beans = ejbjar.getEnterpriseBeans();

			if (beans != null) {
				for (Object obj : beans.getSessionBeans()) {
					org.eclipse.jst.javaee.ejb.SessionBean sessionBean = (org.eclipse.jst.javaee.ejb.SessionBean) obj;

					final boolean isSet = sessionBean.isSetSessionType();

					if (isSet && !(org.eclipse.jst.javaee.ejb.SessionType.SINGLETON_LITERAL.equals(sessionBean.getSessionType()))) {
						continue;
					}
					values.add(sessionBean.getEjbName());
				}
			}
		}
	}
}
