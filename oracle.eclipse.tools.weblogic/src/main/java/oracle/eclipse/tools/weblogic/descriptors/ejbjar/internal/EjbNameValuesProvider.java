/*
 * Lists the bean names declared in the module's standard EJB deployment model, and maps a bean
 * name to the Sapphire element type used for its server descriptor entry. Both static methods
 * start from the model that the inherited getModel returns. They handle two model shapes: the
 * older J2EE EJBJar and the Java EE EJBJar. compute feeds the name list into the possible-values
 * set, so duplicate names collapse there, while getValues itself keeps them.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IEntityDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IMessageDriven;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.ISingletonSession;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IStatefulSession;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IStatelessSession;

import org.eclipse.jst.j2ee.ejb.EJBJar;
import org.eclipse.jst.j2ee.ejb.EnterpriseBean;
import org.eclipse.jst.j2ee.ejb.Session;
import org.eclipse.jst.j2ee.ejb.SessionType;
import org.eclipse.jst.javaee.ejb.EnterpriseBeans;
import org.eclipse.jst.javaee.ejb.EntityBean;
import org.eclipse.jst.javaee.ejb.MessageDrivenBean;
import org.eclipse.jst.javaee.ejb.SessionBean;
import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;

/**
 * Value provider that provides the sorted list of EJB names in the containing WebLogic EJB module
 *
 */
public final class EjbNameValuesProvider extends BaseEjbJarValuesProvider {

	@Override
	protected void compute(Set<String> values) {
		// Passes true so that session beans with no declared session type are offered too.
		values.addAll(getValues(context(Element.class), true));
	}

	/**
	 * Returns a new sorted list, which is empty when the model is of neither known type or
	 * declares no beans. includeUnset matters only for Java EE session beans; the J2EE branch adds
	 * every bean name. Example: an entity Order, a session Cart with no session type and a
	 * message-driven Audit give [Audit, Order] when includeUnset is false, and [Audit, Cart,
	 * Order] when it is true.
	 */
	public static List<String> getValues(Element element, boolean includeUnset) {
		List<String> result = new ArrayList<>();
		Object model = getModel(element);
		if (model instanceof EJBJar) {
			EJBJar ejbjar = (EJBJar) model;
			@SuppressWarnings("unchecked")
			List<EnterpriseBean> beans = ejbjar.getEnterpriseBeans();
			for (EnterpriseBean bean : beans) {
				result.add(bean.getName());
			}
		}
		else if (model instanceof org.eclipse.jst.javaee.ejb.EJBJar) {
			org.eclipse.jst.javaee.ejb.EJBJar ejbjar = (org.eclipse.jst.javaee.ejb.EJBJar) model;
			EnterpriseBeans beans = ejbjar.getEnterpriseBeans();
			// A Java EE jar without an enterprise-beans section leaves the list empty.
			if (beans != null) {
				List<EntityBean> entityBeans = beans.getEntityBeans();
				for (EntityBean entityBean : entityBeans) {
					result.add(entityBean.getEjbName());
				}
				List<SessionBean> sessionBeans = beans.getSessionBeans();
				for (SessionBean sessionBean : sessionBeans) {
			 		boolean isSet = sessionBean.isSetSessionType();
			 		// Session beans with an unset type are skipped only when the caller asked to
			 		// exclude them.
			 		if (includeUnset || isSet) {
						result.add(sessionBean.getEjbName());
			 		}
				}
				List<MessageDrivenBean> MDBeans = beans.getMessageDrivenBeans();
				for (MessageDrivenBean MDBean : MDBeans) {
					result.add(MDBean.getEjbName());
				}
			}
		}
		// Sorted in natural String order, so the result does not follow declaration order.
		Collections.sort(result);
		return result;		
	}

	/**
	 * Return ElementType for a given ejb name
	 * @param section
	 * @param ejbName
	 * @return null if not available
	 */
	public static ElementType getElementType(Object section, String ejbName) {
		// ejbName must be non-null, since it is the receiver of each equals call. The first bean
		// whose name matches decides the type, and null is returned when nothing matches or the
		// model is of neither kind.
		Object model = getModel(section);
		if (model instanceof EJBJar) {
			EJBJar ejbjar = (EJBJar) model;
			@SuppressWarnings("unchecked")
			List<EnterpriseBean> beans = ejbjar.getEnterpriseBeans();
			for (EnterpriseBean bean : beans) {
				if (ejbName.equals(bean.getName())) {
					if (bean.isEntity()) {
						return ElementType.read(IEntityDescriptor.class);
					}
					else if (bean.isMessageDriven()) {
						return ElementType.read(IMessageDriven.class);
					}
					else if (bean.isSession()) {
						// In the J2EE branch, any session type other than stateful or singleton,
						// including none, falls back to stateless.
						Session sessionBean = (Session) bean;
						if (SessionType.STATEFUL_LITERAL.equals(sessionBean.getSessionType())) {
							return ElementType.read(IStatefulSession.class);
						} else if(SessionType.SINGLETON_LITERAL.equals(sessionBean.getSessionType())) {
							return ElementType.read(ISingletonSession.class);
						}
						return ElementType.read(IStatelessSession.class);
					}
					else {
				 		assert false;
					}
				}
			}
		} else if (model instanceof org.eclipse.jst.javaee.ejb.EJBJar) {
			org.eclipse.jst.javaee.ejb.EJBJar ejbjar = (org.eclipse.jst.javaee.ejb.EJBJar) model;
			EnterpriseBeans beans = ejbjar.getEnterpriseBeans();
			if (beans != null) {
				// Java EE beans are searched in the order entity, session, message-driven, so a
				// name shared by two kinds resolves to the earlier kind.
				List<EntityBean> entityBeans = beans.getEntityBeans();
				for (EntityBean entityBean : entityBeans) {
					if (ejbName.equals(entityBean.getEjbName())) {
						return ElementType.read(IEntityDescriptor.class);
					}
				}
				List<SessionBean> sessionBeans = beans.getSessionBeans();
				for (SessionBean sessionBean : sessionBeans) {
					if (ejbName.equals(sessionBean.getEjbName())) {
				 		// Stateful and singleton are chosen only when the session type is
				 		// explicitly set; an unset type maps to stateless.
				 		boolean isSet = sessionBean.isSetSessionType();
						if (org.eclipse.jst.javaee.ejb.SessionType.STATEFUL_LITERAL.equals(sessionBean.getSessionType()) && isSet) {
							return ElementType.read(IStatefulSession.class);
						}
						else if (org.eclipse.jst.javaee.ejb.SessionType.SINGLETON_LITERAL.equals(sessionBean.getSessionType()) && isSet) {
							return ElementType.read(ISingletonSession.class);
						}
						else {
							return ElementType.read(IStatelessSession.class);
						}
					}
				}
				List<MessageDrivenBean> MDBeans = beans.getMessageDrivenBeans();
				for (MessageDrivenBean MDBean : MDBeans) {
					if (ejbName.equals(MDBean.getEjbName())) {
						return ElementType.read(IMessageDriven.class);
					}
				}
			}			
		}
		return null;
	}
}
