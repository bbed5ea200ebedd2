/*
 * Holds one flag that controls whether the authenticated user name is attached to sent messages.
 * Its XML path runs through a security-params wrapper element, so the flag sits one level below
 * the element that mixes in this interface.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface ISecurityParams extends Element {
	ElementType TYPE = new ElementType(ISecurityParams.class);

	// *** AttachJmsxUserId ***

	@Type(base = Boolean.class)
	@XmlBinding(path = "security-params/attach-jmsx-user-id")
	@Label(standard = "attach the authenticated user name to sent messages")
	@DefaultValue(text = "false")
	@Documentation(content = "Specifies whether or not Oracle WebLogic Server attaches the authenticated user name to sent messages."
			+ "[pbr/]If enabled, the system will attach the authenticated user name onto sent messages if the destination supports this behavior. The user name is placed in the JMSXUserID user property. You should consult the JMSXUserID documentation in Programming WebLogic JMS before using this feature. ")
	ValueProperty PROP_ATTACH_JMSX_USER_ID = new ValueProperty(TYPE, "AttachJmsxUserId"); //$NON-NLS-1$

	/**
	 * An absent element reads as false. The String setter takes serialized text and the Boolean
	 * setter a typed value, and both write the same attach-jmsx-user-id element.
	 */
	Value<Boolean> getAttachJmsxUserId();

	void setAttachJmsxUserId(String value);

	void setAttachJmsxUserId(Boolean value);

}
