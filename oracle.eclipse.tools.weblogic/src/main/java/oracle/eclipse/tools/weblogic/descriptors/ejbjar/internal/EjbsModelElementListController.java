/*
 * Binds a list property to the weblogic-enterprise-bean children of the owning XML element. Each
 * entry's element type is decided by which descriptor child it holds, and inserting a new entry
 * creates the matching child. type and insertUnderlyingObject use the same five element-name
 * constants, so reading back a freshly inserted entry yields the type it was created with.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal;

import javax.xml.namespace.QName;

import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IEntityDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IMessageDriven;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.ISingletonSession;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IStatefulSession;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IStatelessSession;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Resource;
import org.eclipse.sapphire.modeling.xml.StandardXmlListBindingImpl;
import org.eclipse.sapphire.modeling.xml.XmlElement;
import org.eclipse.sapphire.modeling.xml.XmlResource;

/**
 * list provider for EJBs List element
 * 
 */
public class EjbsModelElementListController extends StandardXmlListBindingImpl {

	/**
	 * list entry element, one per enterprise bean
	 */
	public static final String EL_WEBLOGIC_ENTERPRISE_BEAN = "weblogic-enterprise-bean";
	
	/**
	 * child element indicates element type
	 */
	public static final String EL_ENTITY_DESCRIPTOR = "entity-descriptor";
	public static final String EL_STATELESS_SESSION_DESCRIPTOR = "stateless-session-descriptor";
	public static final String EL_STATEFUL_SESSION_DESCRIPTOR = "stateful-session-descriptor";
	public static final String EL_MESSAGE_DRIVEN_DESCRIPTOR = "message-driven-descriptor";
	public static final String EL_SINGLETON_SESSION_DESCRIPTOR ="singleton-session-descriptor";

	@Override
	protected void initBindingMetadata() {
		// Only weblogic-enterprise-bean children count as list entries; other children of the
		// parent are not part of the list.
		this.xmlElementNames = new QName[]{new QName(EL_WEBLOGIC_ENTERPRISE_BEAN)};
	}

	@Override
	public ElementType type(Resource resource) {
		// Children are tested in a fixed order and the first one present wins, so an entry holding
		// both an entity and a session descriptor reads as entity. An entry with none of the five
		// children also reads as entity.
		XmlElement xml = ((XmlResource) resource).getXmlElement();
		if (xml.getChildElement(EL_ENTITY_DESCRIPTOR, false) != null) {
			return IEntityDescriptor.TYPE;
		}

		if (xml.getChildElement(EL_STATELESS_SESSION_DESCRIPTOR, false) != null) {
			return IStatelessSession.TYPE;
		}

		if (xml.getChildElement(EL_STATEFUL_SESSION_DESCRIPTOR, false) != null) {
			return IStatefulSession.TYPE;
		}

		if (xml.getChildElement(EL_MESSAGE_DRIVEN_DESCRIPTOR, false) != null) {
			return IMessageDriven.TYPE;
		}

		if (xml.getChildElement(EL_SINGLETON_SESSION_DESCRIPTOR, false) != null) {
			return ISingletonSession.TYPE;
		}
		return IEntityDescriptor.TYPE;
	}
	
	@Override
	protected Object insertUnderlyingObject(ElementType type, int position) {
		// The new element is appended first and then moved, so the position is applied through the
		// inherited move on the new element's resource.
		Object obj = insertUnderlyingObject(type);
		move(resource(obj), position);
		return obj;
	}

	private Object insertUnderlyingObject(ElementType type) {
		// The entry is created under the XML of the element that owns the list property.
		XmlElement xml = ((XmlResource) property().element().resource()).getXmlElement();
		XmlElement weblogicEnterpriseBean = xml.addChildElement(EL_WEBLOGIC_ENTERPRISE_BEAN);
		if (type == IEntityDescriptor.TYPE) {
			weblogicEnterpriseBean.addChildElement(EL_ENTITY_DESCRIPTOR);
		}
		else if (type == IStatelessSession.TYPE) {
			weblogicEnterpriseBean.addChildElement(EL_STATELESS_SESSION_DESCRIPTOR);
		}
		else if (type == IStatefulSession.TYPE) {
			weblogicEnterpriseBean.addChildElement(EL_STATEFUL_SESSION_DESCRIPTOR);
		}
		else if (type == IMessageDriven.TYPE) {
			weblogicEnterpriseBean.addChildElement(EL_MESSAGE_DRIVEN_DESCRIPTOR);
		}
		else if (type == ISingletonSession.TYPE) {
			weblogicEnterpriseBean.addChildElement(EL_SINGLETON_SESSION_DESCRIPTOR);
		}
		else {
			// Only the five types that type() can return may be inserted.
			throw new IllegalArgumentException();
		}
		return weblogicEnterpriseBean;
	}
}
