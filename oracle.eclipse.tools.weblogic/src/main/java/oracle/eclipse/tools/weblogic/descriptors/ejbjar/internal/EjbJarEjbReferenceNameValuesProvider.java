/*
 * Lists the ejb-ref and ejb-local-ref names declared on the enterprise bean that encloses the
 * context element, as possible values for a reference-name property. compute takes the bean's name
 * from getEjbName and the descriptor model from getModel, both in the base class. It then walks
 * whichever of the two descriptor model families the project uses, and refreshes come from the
 * base class's model adapter. Nothing is added when the element has no enclosing bean, the name is
 * empty or the model is absent.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal;

import java.util.Iterator;
import java.util.Set;

import org.eclipse.jst.j2ee.common.EjbRef;
import org.eclipse.jst.j2ee.ejb.EJBJar;
import org.eclipse.jst.j2ee.ejb.EnterpriseBean;
import org.eclipse.sapphire.Element;

public class EjbJarEjbReferenceNameValuesProvider extends BaseEjbJarValuesProvider {

    @Override
    protected void compute(Set<String> values) {
        Element element = this.context(Element.class);
        
        String ejbName = getEjbName(element);
        // An empty name can't match any bean, so the lookup is skipped and the set stays empty.
        if( ejbName != null && ejbName.length() > 0 ) {
            Object model = getModel(element);
            
            // Check for J2EE descriptors
            if (model instanceof EJBJar) {
                EJBJar ejbjar = (EJBJar) model;
                // The older model keeps all bean kinds in one list, so this single loop covers
                // entity, session and message-driven beans, and each bean whose name matches
                // contributes.
                for(Object obj : ejbjar.getEnterpriseBeans()) {
                    EnterpriseBean bean = (EnterpriseBean)obj;
                    if( ejbName.equals(bean.getName())) {
                        // In this model, remote and local references are both read as EjbRef and
                        // land in the same set, so a name used by both appears once: refs "ejb/A",
                        // "ejb/A" and "ejb/B" yield two values.
                        for (Iterator<?> itr = bean.getEjbRefs().iterator(); itr.hasNext();) {
                            final EjbRef resourceRef = (EjbRef) itr.next();
                            final String resoureRefName = resourceRef.getName();
                            // References without a name are skipped, which keeps null out of the
                            // set.
                            if( resoureRefName != null ) {
                                values.add(resoureRefName);
                            }
                        }
                        for (Iterator<?> itr = bean.getEjbLocalRefs().iterator(); itr.hasNext();) {
                            final EjbRef resourceRef = (EjbRef) itr.next();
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
                // The Java EE model groups beans by kind under one EnterpriseBeans element, which
                // can be absent; in that case no values are added.
                org.eclipse.jst.javaee.ejb.EnterpriseBeans beans = ejbjar.getEnterpriseBeans();
                if( beans != null ) {
                    // Each bean kind has its own list, so entity, session and message-driven beans
                    // are searched in turn, and every bean of any kind whose ejb-name matches adds
                    // its names.
                    for(Object obj : beans.getEntityBeans()) {
                        org.eclipse.jst.javaee.ejb.EntityBean entityBean = (org.eclipse.jst.javaee.ejb.EntityBean)obj;
                        if( ejbName.equals(entityBean.getEjbName())) {
                            for (Iterator<?> itr = entityBean.getEjbRefs().iterator(); itr.hasNext();) {
                                final org.eclipse.jst.javaee.core.EjbRef resourceRef = (org.eclipse.jst.javaee.core.EjbRef) itr.next();
                                // The Java EE model reads the name through getEjbRefName rather
                                // than getName.
                                final String resourceRefName = resourceRef.getEjbRefName();
                                if( resourceRefName != null ) {
                                    values.add(resourceRefName);
                                }
                            }                            
                            // Local references have their own type here, EjbLocalRef, unlike the
                            // older model, where both kinds are EjbRef.
                            for (Iterator<?> itr = entityBean.getEjbLocalRefs().iterator(); itr.hasNext();) {
                                final org.eclipse.jst.javaee.core.EjbLocalRef resourceRef = (org.eclipse.jst.javaee.core.EjbLocalRef) itr.next();
                                final String resourceRefName = resourceRef.getEjbRefName();
                                if( resourceRefName != null ) {
                                    values.add(resourceRefName);
                                }
                            }
                        }
                    }
                    // Session beans contribute both reference kinds the same way.
                    for(Object obj : beans.getSessionBeans()) {
                        org.eclipse.jst.javaee.ejb.SessionBean sb = (org.eclipse.jst.javaee.ejb.SessionBean)obj;
                        if( ejbName.equals(sb.getEjbName())) {
                            for (Iterator<?> itr = sb.getEjbRefs().iterator(); itr.hasNext();) {
                                final org.eclipse.jst.javaee.core.EjbRef resourceRef = (org.eclipse.jst.javaee.core.EjbRef) itr.next();
                                final String refName = resourceRef.getEjbRefName();
                                if( refName != null ) {
                                    values.add(refName);
                                }
                            } 
                            for (Iterator<?> itr = sb.getEjbLocalRefs().iterator(); itr.hasNext();) {
                            	final org.eclipse.jst.javaee.core.EjbLocalRef resourceRef = (org.eclipse.jst.javaee.core.EjbLocalRef) itr.next();
                            	final String resourceRefName = resourceRef.getEjbRefName();
                            	if( resourceRefName != null ) {
                            		values.add(resourceRefName);
                            	}
                            }
                        }
                    }
                    // Message-driven beans are searched last; names already added from earlier
                    // beans are not duplicated in the set.
                    for(Object obj : beans.getMessageDrivenBeans()) {
                        org.eclipse.jst.javaee.ejb.MessageDrivenBean MDBean = (org.eclipse.jst.javaee.ejb.MessageDrivenBean)obj;
                        if( ejbName.equals(MDBean.getEjbName())) {
                            for (Iterator<?> itr = MDBean.getEjbRefs().iterator(); itr.hasNext();) {
                                final org.eclipse.jst.javaee.core.EjbRef resourceRef = (org.eclipse.jst.javaee.core.EjbRef) itr.next();
                                final String resourceRefName = resourceRef.getEjbRefName();
                                if( resourceRefName != null ) {
                                    values.add(resourceRefName);
                                }
                            }
                            for (Iterator<?> itr = MDBean.getEjbLocalRefs().iterator(); itr.hasNext();) {
                            	final org.eclipse.jst.javaee.core.EjbLocalRef resourceRef = (org.eclipse.jst.javaee.core.EjbLocalRef) itr.next();
                            	final String resourceRefName = resourceRef.getEjbRefName();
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
