/*
 * Offers the service reference names declared by one bean, the one named by getEjbName for the
 * element being edited. That name is matched against the beans of the model from getModel, in its
 * legacy j2ee or javaee form, and every matching bean's service-ref names are added; references
 * without a name are skipped. If no bean has that name, the set stays empty.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal;

import java.util.Iterator;
import java.util.Set;

import org.eclipse.sapphire.Element;

public class EjbJarServiceReferenceNameValuesProvider extends BaseEjbJarValuesProvider {

	@Override
	protected void compute( final Set<String> values ) {
		final Element element = context( Element.class );
		final String ejbName = getEjbName( element );
		
		// Without a bean name there is nothing to match, so the model is not even looked up; an
		// empty name counts as missing.
		if ( ejbName == null || ejbName.length() <= 0 ) {
			return;
		}
		
		final Object model = getModel( element );

		if ( model instanceof org.eclipse.jst.j2ee.ejb.EJBJar ) {
			final org.eclipse.jst.j2ee.ejb.EJBJar ejbjar = (org.eclipse.jst.j2ee.ejb.EJBJar) model;
			
			for ( Object obj : ejbjar.getEnterpriseBeans() ) {
				org.eclipse.jst.j2ee.ejb.EnterpriseBean bean =
						(org.eclipse.jst.j2ee.ejb.EnterpriseBean) obj;
				
				// The legacy model names beans through getName, while the javaee beans below use
				// getEjbName.
				if (ejbName.equals( bean.getName() ) ) {
					// service references come from the SPI representation here
					Iterator<?> itr = bean.getServiceRefs().iterator();
					
					while (itr.hasNext()) {
					 org.eclipse.jst.j2ee.webservice.wsclient.ServiceRef
							serviceRef = (org.eclipse.jst.j2ee.webservice.wsclient.ServiceRef) itr.next();
						String serviceRefName = serviceRef.getServiceRefName();
						
						if (serviceRefName != null) {
							values.add(serviceRefName);
						}
					}
				}
			}
		}
		else if ( model instanceof org.eclipse.jst.javaee.ejb.EJBJar ) {
			final org.eclipse.jst.javaee.ejb.EJBJar ejbjar = (org.eclipse.jst.javaee.ejb.EJBJar) model;
			final org.eclipse.jst.javaee.ejb.EnterpriseBeans beans = ejbjar.getEnterpriseBeans();
			
			// The javaee model keeps entity, session and message-driven beans in separate lists;
			// each is searched with the same name test, and a matching bean of any kind
			// contributes its references.
			if ( beans != null ) {
				for ( Object obj : beans.getEntityBeans() ) {
					org.eclipse.jst.javaee.ejb.EntityBean bean =
						(org.eclipse.jst.javaee.ejb.EntityBean) obj;
					
					// Example: with the name "OrderBean", only an entity bean whose ejb-name is
					// exactly "OrderBean" is read; equals is case sensitive and is called on
					// ejbName, so a bean with no name never matches.
					if ( ejbName.equals( bean.getEjbName() ) ) {
						Iterator<?> itr = bean.getServiceRefs().iterator();
						
						while (itr.hasNext()) {
						 org.eclipse.jst.javaee.core.ServiceRef
								serviceRef = (org.eclipse.jst.javaee.core.ServiceRef) itr.next();
							String serviceRefName = serviceRef.getServiceRefName();
							
							if (serviceRefName != null) {
								values.add(serviceRefName);
							}
						}
					}
				}
				for ( Object obj : beans.getSessionBeans() ) {
					org.eclipse.jst.javaee.ejb.SessionBean bean =
						(org.eclipse.jst.javaee.ejb.SessionBean) obj;
					
					if ( ejbName.equals( bean.getEjbName() ) ) {
						Iterator<?> itr = bean.getServiceRefs().iterator();
						
						while (itr.hasNext()) {
						 org.eclipse.jst.javaee.core.ServiceRef
								serviceRef = (org.eclipse.jst.javaee.core.ServiceRef) itr.next();
							String serviceRefName = serviceRef.getServiceRefName();
							
							if (serviceRefName != null) {
								values.add(serviceRefName);
							}
						}
					}
				}
				for ( Object obj : beans.getMessageDrivenBeans() ) {
					org.eclipse.jst.javaee.ejb.MessageDrivenBean bean =
						(org.eclipse.jst.javaee.ejb.MessageDrivenBean) obj;
					
					if ( ejbName.equals( bean.getEjbName() ) ) {
						Iterator<?> itr = bean.getServiceRefs().iterator();
						
						while (itr.hasNext()) {
						 org.eclipse.jst.javaee.core.ServiceRef
								serviceRef = (org.eclipse.jst.javaee.core.ServiceRef) itr.next();
							String serviceRefName = serviceRef.getServiceRefName();
							
							if (serviceRefName != null) {
								values.add(serviceRefName);
							}
						}
					}
				}
			}
		}
	}
}
