/*
 * Supplies shared plumbing for possible-values services that list names from a project's EJB JAR
 * deployment descriptor model. initPossibleValuesService gets the model through getModel. When the
 * model is an EMF object, it attaches an adapter that calls refresh on that object's change
 * notifications, and dispose detaches the adapter again. Subclasses implement compute and use
 * getModel and getEjbName to reach the model and the name of the enclosing bean.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal;

import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IWeblogicEnterpriseBean;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.jst.j2ee.ejb.EJBJar;
import org.eclipse.jst.j2ee.model.IModelProvider;
import org.eclipse.jst.j2ee.model.ModelProviderManager;
import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.PossibleValuesService;

public abstract class BaseEjbJarValuesProvider extends PossibleValuesService {
	private EObjectImpl objectImpl = null;
	private Adapter adapter = null;

	@Override
	protected void initPossibleValuesService() {
		Object model = getModel(context(Element.class));
		if (model instanceof EObjectImpl) {
			this.objectImpl = (EObjectImpl) model;
			// REMOVING_ADAPTER arrives when dispose takes this adapter off the model, so skipping
			// it keeps a disposed service from refreshing.
			adapter = new AdapterImpl() {
				@Override
				public void notifyChanged(Notification notification) {
					if (notification.getEventType() != Notification.REMOVING_ADAPTER) {
						refresh();
					}
				}
			};
			objectImpl.eAdapters().add(adapter);
		}
	}

	@Override
	public void dispose() {
		if (adapter != null && objectImpl != null) {
			objectImpl.eAdapters().remove(adapter);
			objectImpl = null;
			adapter = null;
		}
		super.dispose();
	}

	/**
	 * Returns the project's model as either the older J2EE EJBJar or the Java EE EJBJar type. It
	 * returns null when the element has no project, the project has no model provider, or the
	 * model is some other type.
	 */
	protected static Object getModel(final Object section) {
		// Get the project from the section
		IProject project = ((Element) section).adapt(IProject.class);
		// Get the EJB JAR model of the project
		if (project != null) {
			final IModelProvider modelProvider = ModelProviderManager.getModelProvider(project);
			if (modelProvider != null) {
				Object model = modelProvider.getModelObject();
				if (model instanceof EJBJar)
					return (EJBJar) model;
				if (model instanceof org.eclipse.jst.javaee.ejb.EJBJar) {
					return (org.eclipse.jst.javaee.ejb.EJBJar) model;
				}
			}
		}
		return null;
	}

	protected static String getEjbName(Element element) {
		IWeblogicEnterpriseBean ejb = element.nearest(IWeblogicEnterpriseBean.class);
		return ejb == null ? null : ejb.getEjbName().text();
	}
}
