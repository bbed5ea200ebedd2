/*
 * Lists the resource-env-ref names declared on the enterprise bean that encloses the context
 * element, as possible values for a reference-name property. The bean name comes from getEjbName
 * and the descriptor model from getModel in the base class, whose adapter also triggers refreshes.
 * Either the older J2EE model or the Java EE model is walked. Nothing is added without an
 * enclosing bean, a non-empty name and a model.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal;

import java.util.Iterator;
import java.util.Set;

import org.eclipse.jst.j2ee.common.ResourceEnvRef;
import org.eclipse.jst.j2ee.ejb.EJBJar;
import org.eclipse.jst.j2ee.ejb.EnterpriseBean;
import org.eclipse.sapphire.Element;

public class EjbJarResourceEnvReferenceNameValuesProvider extends BaseEjbJarValuesProvider {

    @Override
    protected void compute(Set<String> values) {
        Element element = this.context(Element.class);
        
        String ejbName = getEjbName(element);
        // An empty name matches nothing, so the model isn't fetched at all.
        if( ejbName != null && ejbName.length() > 0 ) {
            Object model = getModel(element);
            
            // Check for J2EE descriptors
            if (model instanceof EJBJar) {
                EJBJar ejbjar = (EJBJar) model;
                // All bean kinds share one list in the older model, so this one loop covers them,
                // and every matching bean adds its resource environment reference names.
                for(Object obj : ejbjar.getEnterpriseBeans()) {
                    EnterpriseBean bean = (EnterpriseBean)obj;
                    if( ejbName.equals(bean.getName())) {
                        for (Iterator<?> itr = bean.getResourceEnvRefs().iterator(); itr.hasNext();) {
                            final ResourceEnvRef resourceRef = (ResourceEnvRef) itr.next();
                            // The older type exposes the name through getName; unnamed references
                            // are left out so the set holds no null.
                            final String resoureRefName = resourceRef.getName();
                            if( resoureRefName != null ) {
                                values.add(resoureRefName);
                            }
                        }
                    }
                }
                return;
            }
            if( model instanceof org.eclipse.jst.javaee.ejb.EJBJar ) {
                org.eclipse.jst.javaee.ejb.EJBJar ejbjar = (org.eclipse.jst.javaee.ejb.EJBJar)model;
                // Beans are grouped by kind under EnterpriseBeans, which may be missing, in which
                // case the set stays empty.
                org.eclipse.jst.javaee.ejb.EnterpriseBeans beans = ejbjar.getEnterpriseBeans();
                if( beans != null ) {
                    // Entity, session and message-driven beans each have a separate list and are
                    // searched in that order.
                    for(Object obj : beans.getEntityBeans()) {
                        org.eclipse.jst.javaee.ejb.EntityBean entityBean = (org.eclipse.jst.javaee.ejb.EntityBean)obj;
                        if( ejbName.equals(entityBean.getEjbName())) {
                            for (Iterator<?> itr = entityBean.getResourceEnvRefs().iterator(); itr.hasNext();) {
                                final org.eclipse.jst.javaee.core.ResourceEnvRef resourceRef = (org.eclipse.jst.javaee.core.ResourceEnvRef) itr.next();
                                // The Java EE type uses getResourceEnvRefName instead of getName.
                                final String resourceRefName = resourceRef.getResourceEnvRefName();
                                if( resourceRefName != null ) {
                                    values.add(resourceRefName);
                                }
                            }                            
                        }
                    }
                    // Session beans are matched by ejb-name the same way as entity beans.
                    for(Object obj : beans.getSessionBeans()) {
                        org.eclipse.jst.javaee.ejb.SessionBean sb = (org.eclipse.jst.javaee.ejb.SessionBean)obj;
                        if( ejbName.equals(sb.getEjbName())) {
                            for (Iterator<?> itr = sb.getResourceEnvRefs().iterator(); itr.hasNext();) {
                                final org.eclipse.jst.javaee.core.ResourceEnvRef resourceRef = (org.eclipse.jst.javaee.core.ResourceEnvRef) itr.next();
                                final String resourceRefName = resourceRef.getResourceEnvRefName();
                                if( resourceRefName != null ) {
                                    values.add(resourceRefName);
                                }
                            }                            
                        }
                    }
                    // Message-driven beans come last; because values is a set, a name already
                    // added, such as "jms/Queue" from a same-named session bean, is kept once.
                    for(Object obj : beans.getMessageDrivenBeans()) {
                        org.eclipse.jst.javaee.ejb.MessageDrivenBean bean = (org.eclipse.jst.javaee.ejb.MessageDrivenBean)obj;
                        if( ejbName.equals(bean.getEjbName())) {
                            for (Iterator<?> itr = bean.getResourceEnvRefs().iterator(); itr.hasNext();) {
                                final org.eclipse.jst.javaee.core.ResourceEnvRef resourceRef = (org.eclipse.jst.javaee.core.ResourceEnvRef) itr.next();
                                final String resourceRefName = resourceRef.getResourceEnvRefName();
                                if( resourceRefName != null ) {
                                    values.add(resourceRefName);
                                }
                            }                            
                        }
                    }
                }
            }           
        }
    }
}
