/*
 * Models one store-and-forward destination entry of a JMS module descriptor as a Sapphire element.
 * Each ValueProperty constant carries annotations that bind it to a child XML element, and the
 * getter and setters declared under it read and write that property. Through its parents it also
 * carries the shared error handling, time-to-live and routing settings of ISAFDestinationMember, a
 * name from INamedEntity and the logging settings of IMessageLoggingParams, so one instance
 * exposes all of them together. ISAFQueue and ISAFTopic extend it and add only a name validator.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Since;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface ISAFDestination extends ISAFDestinationMember, INamedEntity, IMessageLoggingParams {
	/**
	 * TYPE must stay above the property constants, because each ValueProperty is registered
	 * against it and Java initializes interface fields in textual order; moved below them, TYPE
	 * would still be null when they are built.
	 */
	ElementType TYPE = new ElementType(ISAFDestination.class);

	// *** RemoteJndiName ***

	@XmlBinding(path = "remote-jndi-name")
	@Label(standard = "remote JNDI name")
	@Required
	@Documentation(content = "The remote JNDI name of the remote destination.")
	ValueProperty PROP_REMOTE_JNDI_NAME = new ValueProperty(TYPE, "RemoteJndiName"); //$NON-NLS-1$

	/**
	 * Marked required, so an empty remote JNDI name shows up as a validation problem instead of
	 * being accepted.
	 */
	Value<String> getRemoteJndiName();

	void setRemoteJndiName(String value);

	// *** LocalJndiName ***

	@XmlBinding(path = "local-jndi-name")
	@Label(standard = "local JNDI name")
	@Documentation(content = "The local JNDI name of the remote destination.")
	ValueProperty PROP_LOCAL_JNDI_NAME = new ValueProperty(TYPE, "LocalJndiName"); //$NON-NLS-1$

	/**
	 * Unlike the remote name, this has no required marker, so it may be left empty without a
	 * validation problem.
	 */
	Value<String> getLocalJndiName();

	void setLocalJndiName(String value);

	// *** NonPersistentQos ***

	@Type(base = NonPersistentQos.class)
	@XmlBinding(path = "non-persistent-qos")
	@Label(standard = "non-persistent quality of service")
	@DefaultValue(text = "At-Least-Once")
	@Documentation(content = "Specifies the quality of service for nonpersistent messages."
			+ "[ul]"
			+ "[li]Exactly-Once: Indicates that messages will be forwarded to the remote side once and only once except for any occurrence of server crashes.[/li]"
			+ "[li]At-Least-Once: Indicates that messages will be forwarded to the remote side at least once. No message will be lost except for any occurrence of server crashes. However, messages may appear in the remote endpoint more than once.[/li]"
			+ "[li]At-Most-Once: Indicates that messages will be forwarded to the remote side atmost once. No message will appear in the remote endpoint more than once. However, messages might be lost.[/li]" + "[/ul]")
	ValueProperty PROP_NON_PERSISTENT_QOS = new ValueProperty(TYPE, "NonPersistentQos"); //$NON-NLS-1$

	/**
	 * When the non-persistent-qos element is absent, the value reads as the At-Least-Once default.
	 * The String overload takes the serialized text and the enum overload the typed constant, and
	 * both write the same element.
	 */
	Value<NonPersistentQos> getNonPersistentQos();

	void setNonPersistentQos(String value);

	void setNonPersistentQos(NonPersistentQos value);

	// *** PersistentQos ***

	@Type(base = NonPersistentQos.class)
	@XmlBinding(path = "persistent-qos")
	@Label(standard = "persistent quality of service")
	@DefaultValue(text = "Exactly-Once")
	@Since("12.1.3")
	@Documentation(content = "Specifies the quality of service for persistent messages."
			+ "[ul]"
			+ "[li]Exactly-Once: Indicates that messages will be forwarded to the remote side once and only once except for any occurrence of server crashes.[/li]"
			+ "[li]At-Least-Once: Indicates that messages will be forwarded to the remote side at least once. No message will be lost except for any occurrence of server crashes. However, messages may appear in the remote endpoint more than once.[/li]"
			+ "[li]At-Most-Once: Indicates that messages will be forwarded to the remote side atmost once. No message will appear in the remote endpoint more than once. However, messages might be lost.[/li]" + "[/ul]")
	ValueProperty PROP_PERSISTENT_QOS = new ValueProperty(TYPE, "PersistentQos"); //$NON-NLS-1$

	Value<NonPersistentQos> getPersistentQos();

	void setPersistentQos(String value);

	void setPersistentQos(NonPersistentQos value);

}
