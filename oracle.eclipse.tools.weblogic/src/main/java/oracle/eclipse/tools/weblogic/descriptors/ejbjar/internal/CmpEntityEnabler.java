/*
 * Enables a property only for container-managed entity beans, judged from the project's EJB JAR
 * descriptor model. The listener set in initEnablementService recomputes enablement whenever the
 * entity descriptor's ejb-name changes. compute then looks the bean up by that name through isCmp.
 * In every case where the answer can't be found, the property stays enabled.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal;

import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IEntityDescriptor;

import org.eclipse.core.resources.IProject;
import org.eclipse.jst.j2ee.ejb.EJBJar;
import org.eclipse.jst.j2ee.model.IModelProvider;
import org.eclipse.jst.j2ee.model.ModelProviderManager;
import org.eclipse.sapphire.EnablementService;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.PropertyContentEvent;

public class CmpEntityEnabler extends EnablementService {
    @Override
    protected void initEnablementService() {
        // Editing the name changes which descriptor bean is matched, so each content change of
        // ejb-name must trigger refresh.
        context(IEntityDescriptor.class).getEjbName().attach(new FilteredListener<PropertyContentEvent>() {
            @Override
            protected void handleTypedEvent(PropertyContentEvent event) {
                refresh();
            }
        });
    }
    
    @Override
    protected Boolean compute() {
        IEntityDescriptor entity = context(IEntityDescriptor.class);
        if( entity != null ) {
            return isCmp(entity);
        }
        return true;
    }

    /**
     * Finds the bean whose name equals the entity's ejb-name. In the older J2EE model, the bean's
     * container-managed flag decides. In the Java EE model only entity beans are searched, and
     * persistence-type Container gives true while Bean gives false. A missing project, provider,
     * model or matching bean returns true.
     */
    protected boolean isCmp(IEntityDescriptor entity) {
        String ejbName = entity.getEjbName().text();
        IProject project = entity.adapt(IProject.class);
        if (project != null) {
            final IModelProvider modelProvider = ModelProviderManager.getModelProvider(project);
            if (modelProvider != null) {
                Object model = modelProvider.getModelObject();
                if (model instanceof EJBJar) {
                    org.eclipse.jst.j2ee.ejb.EJBJar ejbjar = (org.eclipse.jst.j2ee.ejb.EJBJar) model;
                    for (Object obj : ejbjar.getEnterpriseBeans()) {
                        org.eclipse.jst.j2ee.ejb.EnterpriseBean bean = (org.eclipse.jst.j2ee.ejb.EnterpriseBean) obj;
                        if (bean.getName().equals(ejbName)) {
                            // With assertions enabled, a matching bean that is not an entity fails
                            // here instead of reaching the container-managed check.
                            assert bean.isEntity();
                            return bean.isContainerManagedEntity();
                        }

                    }
                } else if (model instanceof org.eclipse.jst.javaee.ejb.EJBJar) {
                    org.eclipse.jst.javaee.ejb.EJBJar ejbjar = (org.eclipse.jst.javaee.ejb.EJBJar) model;
                    org.eclipse.jst.javaee.ejb.EnterpriseBeans beans = ejbjar.getEnterpriseBeans();
                    if (beans != null) {
                        for (Object obj : beans.getEntityBeans()) {
                            org.eclipse.jst.javaee.ejb.EntityBean entityBean = (org.eclipse.jst.javaee.ejb.EntityBean) obj;
                            if (entityBean.getEjbName().equals(ejbName)) {
                                return org.eclipse.jst.javaee.ejb.PersistenceType.CONTAINER_LITERAL
                                        .equals(entityBean.getPersistenceType());
                            }
                        }
                    }
                }
            }
        }
        return true;
    }
}
