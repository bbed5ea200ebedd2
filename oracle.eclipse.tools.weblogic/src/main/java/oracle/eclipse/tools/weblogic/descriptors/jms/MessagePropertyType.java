/*
 * Enumerates message header and property names for the model. For every constant except
 * UserDefined, the label, the serialized text and the constant name are identical, so the XML
 * holds the property name as written, for example JMSPriority.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import org.eclipse.sapphire.modeling.annotations.EnumSerialization;
import org.eclipse.sapphire.modeling.annotations.Label;

@Label( standard = "propert" )
public enum MessagePropertyType {

	@Label( standard = "JMSMessageID" )
	@EnumSerialization( primary = "JMSMessageID" )
	JMSMessageID,

	@Label( standard = "JMSTimestamp" )
	@EnumSerialization( primary = "JMSTimestamp" )
	JMSTimestamp,

	@Label( standard = "JMSCorrelationID" )
	@EnumSerialization( primary = "JMSCorrelationID" )
	JMSCorrelationID,

	@Label( standard = "JMSPriority" )
	@EnumSerialization( primary = "JMSPriority" )
	JMSPriority,

	@Label( standard = "JMSExpiration" )
	@EnumSerialization( primary = "JMSExpiration" )
	JMSExpiration,

	@Label( standard = "JMSType" )
	@EnumSerialization( primary = "JMSType" )
	JMSType,

	@Label( standard = "JMSRedelivered" )
	@EnumSerialization( primary = "JMSRedelivered" )
	JMSRedelivered,

	@Label( standard = "JMSDeliveryTime" )
	@EnumSerialization( primary = "JMSDeliveryTime" )
	JMSDeliveryTime,

	@Label( standard = "JMS_BEA_Size" )
	@EnumSerialization( primary = "JMS_BEA_Size" )
	JMS_BEA_Size,

	@Label( standard = "JMS_BEA_UnitOfOrder" )
	@EnumSerialization( primary = "JMS_BEA_UnitOfOrder" )
	JMS_BEA_UnitOfOrder,

	/**
	 * UserDefined is the one case whose stored text, User-defined, and label, user-defined, differ
	 * from its constant name.
	 */
	@Label( standard = "user-defined" )
	@EnumSerialization( primary = "User-defined" )
	UserDefined,

}
