/*
 * Models one named destination key, extending INamedEntity. It holds the message header or
 * property to sort by, the type expected for that property and the sort direction, each in its own
 * child element. Destinations refer to these keys through the /DestinationKeys/Name path, so a
 * key's name is what their reference lists match against.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import oracle.eclipse.tools.weblogic.descriptors.jms.internal.DestinationKeyTypeValidator;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.PossibleValues;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

@Label(standard = "destination key")
public interface IDestinationKey extends INamedEntity {
	
	/**
	 * Owner type passed to each ValueProperty constructor below, so it must stay declared above
	 * them.
	 */
	ElementType TYPE = new ElementType(IDestinationKey.class);

	/**
	 * The listed header names are only suggestions. Because invalidValueSeverity is OK, any other
	 * text, such as a custom message property name, raises no problem. An absent property element
	 * falls back to JMSMessageID.
	 */
	@XmlBinding(path = "property")
	@Label(standard = "sort key")
	@DefaultValue(text = "JMSMessageID")
	@PossibleValues(
		values = {
			"JMSMessageID",
			"JMSTimestamp",
			"JMSCorrelationID",
			"JMSPriority",
			"JMSExpiration",
			"JMSType",
			"JMSRedelivered",
			"JMSDeliveryTime",
			"JMS_BEA_Size",
			"JMS_BEA_UnitOfOrder"
			},
		invalidValueSeverity = Status.Severity.OK
	)
	@Documentation(content ="Specifies a message property name or the name of a message header field on which to sort messages. Message header field keys ignore the key type and reference message header fields rather than message properties.")
	@SuppressWarnings( "all" )
	ValueProperty PROP_SORT_KEY = new ValueProperty(TYPE, "SortKey");

	/**
	 * Returns the sort key text; the documentation says header-field keys ignore the key type set
	 * below.
	 */
	Value<String> getSortKey();
	void setSortKey(final String value);

	// *** KeyType ***

	@Type( base = KeyType.class )
	@XmlBinding( path = "key-type" )
	@Label(standard = "key type")
	@DefaultValue( text = "String" )
	@Service( impl = DestinationKeyTypeValidator.class )
	@Documentation(content = "The expected property type for this destination key.")
	@SuppressWarnings( "all" )
	ValueProperty PROP_KEY_TYPE = new ValueProperty(TYPE, "KeyType");

	/**
	 * Reads key-type; when it is absent, the value falls back to String.
	 * DestinationKeyTypeValidator is attached as a service on this property.
	 */
	Value<KeyType> getKeyType();
	void setKeyType(final String value);
	void setKeyType(final KeyType value);

	// *** SortOrder ***

	@Type( base = SortOrder.class )
	@XmlBinding( path = "sort-order" )
	@Label(standard = "direction")
	@DefaultValue( text = "Ascending" )
	@Documentation(content = "The direction (Ascending or Descending) in which this key will sort messages.")
	@SuppressWarnings( "all" )
	ValueProperty PROP_SORT_ORDER = new ValueProperty(TYPE, "SortOrder");

	/**
	 * Reads sort-order; when it is absent, the value falls back to Ascending.
	 */
	Value<SortOrder> getSortOrder();
	void setSortOrder(final String value);
	void setSortOrder(final SortOrder value);

}
