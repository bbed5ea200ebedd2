/*
 * Models, as a Sapphire element interface, the settings that all JMS destination types share in
 * the XML descriptor. Each PROP_ constant declares one setting, and its annotations supply the XML
 * path, default text, allowed range or choices, and validation rules. The getter and the setters
 * that follow each constant read and write that setting through the model. The destination key
 * list holds references whose names are drawn from the model root's DestinationKeys list. The four
 * threshold settings are checked in low/high pairs, so editing one side of a pair can change
 * whether the other side is valid.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import oracle.eclipse.tools.weblogic.descriptors.jms.internal.DestinationKeyValidator;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.PossibleValues;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Validation;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Fact;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.MustExist;
import org.eclipse.sapphire.modeling.annotations.NamedValues;
import org.eclipse.sapphire.modeling.annotations.NumericRange;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding;

/**
 * Represents the destination-general, configuration elements that are common to all JMS destination types.
 */
public interface IDestinationBase extends Element {
	
	/**
	 * Owner type for every property constant below; each ListProperty and ValueProperty
	 * constructor receives it. Interface fields initialise in textual order, so it must stay
	 * declared above them, or they would be built with a null owner.
	 */
	ElementType TYPE = new ElementType(IDestinationBase.class);

	// *** DestinationKeys ***

	@Label(standard = "destination keys")
	@Type( base = IDestinationKeyReference.class )
	@XmlListBinding(
		mappings = @XmlListBinding.Mapping( element = "destination-key", type = IDestinationKeyReference.class )
	)
	@Service( impl = DestinationKeyValidator.class )
	@PossibleValues( property = "/DestinationKeys/Name" )
	@MustExist
	@Documentation( content =
		"A list of potential destination keys for sorting the messages that arrive on a JMS destination. The default sort order is strictly FIFO." +
		"[pbr/]" +
		"The keys are ordered from most significant to least significant."
	)
	ListProperty PROP_DESTINATION_KEYS = new ListProperty( TYPE, "DestinationKeys" );
	
	/**
	 * Returns the model's list of key references, one per destination-key child element, in
	 * document order. The documentation says keys run from most to least significant, so the order
	 * of this list matters. Entry names are offered from /DestinationKeys/Name, a path taken from
	 * the model root rather than from this element. MustExist requires each name to be present
	 * there, so deleting a key from the root list makes any reference to it invalid.
	 * DestinationKeyValidator is attached as a further service on the list.
	 */
	ElementList<IDestinationKeyReference> getDestinationKeys();

	// *** AttachSenderCredentialsPolicy ***

	@Type( base = AttachSenderCredentialsPolicy.class )
	@XmlBinding( path = "attach-sender" )
	@Label(standard = "attach sender credentials policy")
	@DefaultValue( text = "supports" )
	@Documentation( content =
		"Specifies whether or not messages landing on this destination should attach the credential of the sending user." +
		"[ul]" +
		"[li]Attach if Requested: The JMSXUserID property is set with the security principal of the sending user if requested. " +
		"The sender can request its identity to be attached to its messages by using a connection factory with the AttachJMSXUserID security property enabled.[/li]" +
		"[li]Never Attach: The JMSXUserID property is never set with the security principal of the sending user no matter " +
		"how the AttachJMSXUserID property is configured on connection factories.[/li]" +
		"[li]Always Attach: The JMSXUserID property is always set with the security principal of the sending user no matter " +
		"how the AttachJMSXUserID property is configured on connection factories.[/li]" +
		"[/ul]"
	)
	@SuppressWarnings( "all" )
	ValueProperty PROP_ATTACH_SENDER_CREDENTIALS_POLICY = new ValueProperty( TYPE, "AttachSenderCredentialsPolicy" );

	/**
	 * Reads the attach-sender element; when it is absent, the value falls back to the default text
	 * supports.
	 */
	Value<AttachSenderCredentialsPolicy> getAttachSenderCredentialsPolicy();
	/**
	 * The String overload writes raw text, and the enum overload writes a typed value; both target
	 * the same attach-sender element, and that pattern repeats for every setter pair below.
	 */
	void setAttachSenderCredentialsPolicy( final String value );
	void setAttachSenderCredentialsPolicy( final AttachSenderCredentialsPolicy value );

	// *** ProductionPausedAtStartup ***

	@Type( base = Boolean.class )
	@XmlBinding( path = "production-paused-at-startup" )
	@Label(standard = "pause message production at startup")
	@DefaultValue( text = "false" )
	@Documentation( content = "Specifies whether or not new message production is paused on a destination at startup." )
	@SuppressWarnings( "all" )
	ValueProperty PROP_PRODUCTION_PAUSED_AT_STARTUP = new ValueProperty( TYPE, "ProductionPausedAtStartup" );

	/**
	 * Bound to production-paused-at-startup and defaults to false, so production is not paused
	 * unless the element says otherwise.
	 */
	Value<Boolean> getProductionPausedAtStartup();
	void setProductionPausedAtStartup( final String value );
	void setProductionPausedAtStartup( final Boolean value );

	// *** InsertionPausedAtStartup ***

	@Type( base = Boolean.class )
	@XmlBinding( path = "insertion-paused-at-startup" )
	@Label(standard = "pause message insertion at startup")
	@DefaultValue( text = "false" )
	@Documentation( content = "Specifies whether or not new message insertion is paused on a destination at startup." )
	@SuppressWarnings( "all" )
	ValueProperty PROP_INSERTION_PAUSED_AT_STARTUP = new ValueProperty( TYPE, "InsertionPausedAtStartup" );

	/**
	 * Bound to its own element, insertion-paused-at-startup, and independent of the production and
	 * consumption flags; it defaults to false.
	 */
	Value<Boolean> getInsertionPausedAtStartup();
	void setInsertionPausedAtStartup( final String value );
	void setInsertionPausedAtStartup( final Boolean value );

	// *** ConsumptionPausedAtStartup ***

	@Type( base = Boolean.class )
	@XmlBinding( path = "consumption-paused-at-startup" )
	@Label(standard = "pause message consumption at startup")
	@DefaultValue( text = "false" )
	@Documentation( content = "Specifies whether or not consumption is paused on a destination at startup." )
	@SuppressWarnings( "all" )
	ValueProperty PROP_CONSUMPTION_PAUSED_AT_STARTUP = new ValueProperty( TYPE, "ConsumptionPausedAtStartup" );

	/**
	 * Bound to consumption-paused-at-startup and defaults to false; the three paused flags can be
	 * set in any combination.
	 */
	Value<Boolean> getConsumptionPausedAtStartup();
	void setConsumptionPausedAtStartup( final String value );
	void setConsumptionPausedAtStartup( final Boolean value );

	// *** MaximumMessageSize ***

	@Type( base = Integer.class )
	@XmlBinding( path = "maximum-message-size" )
	@Label(standard = "maximum message size")
	@NumericRange( min = "0" )
	@DefaultValue( text = "max-int" )
	@Documentation( content = "The maximum size of a message that is accepted from producers on this destination." )
	@SuppressWarnings( "all" )
	ValueProperty PROP_MAXIMUM_MESSAGE_SIZE = new ValueProperty( TYPE, "MaximumMessageSize" );

	/**
	 * The range has a minimum of 0 and no maximum, so 0 passes and -5 is reported as out of range.
	 * An absent element falls back to the default text max-int.
	 */
	Value<Integer> getMaximumMessageSize();
	void setMaximumMessageSize( final String value );
	void setMaximumMessageSize( final Integer value );

	// *** Quota ***

	@XmlBinding( path = "quota" )
	@Label(standard = "quota")
	@PossibleValues( property = "/Quotas/Name" )
	@Documentation( content = "A Quota controls the allotment of system resources available to destinations." )
	ValueProperty PROP_QUOTA = new ValueProperty( TYPE, "Quota" );

	/**
	 * This is plain text, because no Type annotation is present, and it has no default. Offered
	 * choices come from /Quotas/Name at the model root. Unlike the destination keys, there is no
	 * MustExist annotation here.
	 */
	Value<String> getQuota();
	void setQuota( final String value );

	// *** DefaultUnitOfOrder ***

	@Type( base = Boolean.class )
	@XmlBinding( path = "default-unit-of-order" )
	@Label(standard = "auto generate unit-of-order name")
	@DefaultValue( text = "false" )
	@Documentation( content =
		"Specifies whether or not Oracle WebLogic Server creates a system-generated unit-of-order name that is statistically unique for a destination. " +
		"Any message arriving at this destination that does not already belong to a unit-of-order is assigned this default name."
	)
	@SuppressWarnings( "all" )
	ValueProperty PROP_DEFAULT_UNIT_OF_ORDER = new ValueProperty( TYPE, "DefaultUnitOfOrder" );

	/**
	 * Bound to default-unit-of-order and defaults to false; when true, the documentation says
	 * messages without a unit-of-order get a generated name.
	 */
	Value<Boolean> getDefaultUnitOfOrder();
	void setDefaultUnitOfOrder( final String value );
	void setDefaultUnitOfOrder( final Boolean value );

	// *** SafExportPolicy ***

	@Type( base = SafExportPolicy.class )
	@XmlBinding( path = "saf-export-policy" )
	@Label(standard = "SAF export policy")
	@DefaultValue( text = "All" )
	@Documentation( content =
		"Specifies whether or not a user can send messages to a destination using Store-and-Forward." +
		"[ul]" +
		"[li]All: All users can send messages to this destination using Store-and-Forward.[/li]" +
		"[li]None:Remote users cannot send messages to a destination using Store-and-Forward.[/li]" +
		"[/ul]"
	)
	@SuppressWarnings( "all" )
	ValueProperty PROP_SAF_EXPORT_POLICY = new ValueProperty( TYPE, "SafExportPolicy" );

	/**
	 * Reads saf-export-policy; when it is absent, the value falls back to All.
	 */
	Value<SafExportPolicy> getSafExportPolicy();
	void setSafExportPolicy( final String value );
	void setSafExportPolicy( final SafExportPolicy value );

	// *** MessagingPerformancePreference ***

	@Type( base = Integer.class )
	@XmlBinding( path = "messaging-performance-preference" )
	@Label(standard = "messaging performance preference")
	@NumericRange( min = "0", max = "100" )
	@DefaultValue( text = "50" )
	@Documentation( content =
		"Controls how long destinations are willing to wait to create full batches of available messages " +
		"(if at all) for delivery to consumers. " +
		"At the minimum value, batching is disabled; " +
		"at the default value, less-than-full batches will not wait and are delivered immediately with currently available messages; " +
		"setting higher than the default value controls the maximum wait time for additional messages " +
		"before less-than-full batches are delivered to consumers."
	)
	@SuppressWarnings( "all" )
	ValueProperty PROP_MESSAGING_PERFORMANCE_PREFERENCE = new ValueProperty( TYPE, "MessagingPerformancePreference" );

	/**
	 * Must lie in 0 to 100 inclusive and defaults to 50. Per the documentation, 0 disables
	 * batching, 50 delivers partial batches at once, and a value such as 75 sets a maximum wait. A
	 * value of 101 or -1 fails the range check.
	 */
	Value<Integer> getMessagingPerformancePreference();
	void setMessagingPerformancePreference( final String value );
	void setMessagingPerformancePreference( final Integer value );

	// *** UnitOfWorkHandlingPolicy ***

	@Type( base = HandlingPolicy.class )
	@XmlBinding( path = "unit-of-work-handling-policy" )
	@Label(standard = "unit-of-work (UOW) message handling policy")
	@DefaultValue( text = "PassThrough" )
	@Documentation( content =
		"Specifies whether or not the Unit of Work (UOW) feature is enabled for this destination. " +
		"A UOW is a set of messages that are processed as a single unit." +
		"[ul]" +
		"[li]Pass-Through: By default, this destination does not treat messages as part of a UOW.[/li]" +
		"[li]Single Message Delivery: This value should only be selected if UOW consumers are receiving messages on this destination. When selected, " +
		"UOW messages are formed into a list and are consumed as an ObjectMessage containing the list.[/li]" +
		"[/ul]"
	)
	@SuppressWarnings( "all" )
	ValueProperty PROP_UNIT_OF_WORK_HANDLING_POLICY = new ValueProperty( TYPE, "UnitOfWorkHandlingPolicy" );

	/**
	 * Reads unit-of-work-handling-policy; when it is absent, the value falls back to PassThrough.
	 */
	Value<HandlingPolicy> getUnitOfWorkHandlingPolicy();
	void setUnitOfWorkHandlingPolicy( final String value );
	void setUnitOfWorkHandlingPolicy( final HandlingPolicy value );

	// *** IncompleteWorkExpirationTime ***

	@NamedValues(
		arbitraryValueLabel = "expiration time for incomplete UOW messages (msecs)",
		defaultArbitraryValue = "60000",
		namedValues =
		{
			@NamedValues.NamedValue( value = "-1", label = "UOW messages never expire" )
		}
	)
	@Type( base = Integer.class )
	@XmlBinding( path = "incomplete-work-expiration-time" )
	@Label(standard = "expiration time for incomplete unit-of-work (UOW) messages")
	@NumericRange( min = "-1" )
	@DefaultValue( text = "-1" )
	@Documentation( content =
		"Specifies the maximum length of time, in milliseconds, " +
		"before undelivered messages in an incomplete UOW are expired. " +
		"Such messages will then follow the expiration policy defined for undeliverable messages."
	)
	@SuppressWarnings( "all" )
	ValueProperty PROP_INCOMPLETE_WORK_EXPIRATION_TIME = new ValueProperty( TYPE, "IncompleteWorkExpirationTime" );

	/**
	 * The value -1 is both the default and the one named choice, labelled as never expiring. When
	 * the user switches to an arbitrary value, the editor pre-fills 60000 ms, which is 60 seconds.
	 * The range minimum is -1, so 0 is accepted and -2 is rejected.
	 */
	Value<Integer> getIncompleteWorkExpirationTime();
	void setIncompleteWorkExpirationTime( final String value );
	void setIncompleteWorkExpirationTime( final Integer value );

	// *** ThresholdBytesHigh ***

	@Type( base = Long.class )
	@XmlBinding( path = "thresholds/bytes-high" )
	@Label(standard = "maximum bytes")
	@DefaultValue( text = "max-long" )
	@NumericRange( min = "0" )
	@Validation(
		rule = "${ ThresholdBytesLow <= ThresholdBytesHigh }",
		message = "Must be greater than or equal to minimum bytes."
	)
	@Fact( statement = "Must be greater than or equal to minimum bytes." )
	@Documentation( content = "The upper threshold (total number of bytes in this destination) that triggers logging or flow control events. The value of java.lang.Long.MAX_VALUE disables logging and flow control events for the destination." )
	@SuppressWarnings( "all" )
	ValueProperty PROP_THRESHOLD_BYTES_HIGH = new ValueProperty( TYPE, "ThresholdBytesHigh" );

	/**
	 * Stored under a shared thresholds parent as bytes-high. The Low property carries the same
	 * rule expression, so one bad pair flags both sides, each with its own message. Both sides
	 * default to max-long, so an untouched pair satisfies the rule. For example, with low at 1000
	 * and high at 500, 1000 <= 500 is false and both properties report a problem. Setters do not
	 * block such a state, so callers can update the two sides in either order.
	 */
	Value<Long> getThresholdBytesHigh();
	void setThresholdBytesHigh( final String value );
	void setThresholdBytesHigh( final Long value );

	// *** ThresholdBytesLow ***

	@Type( base = Long.class )
	@XmlBinding( path = "thresholds/bytes-low" )
	@Label(standard = "minimum bytes")
	@DefaultValue( text = "max-long" )
	@NumericRange( min = "0" )
	@Validation(
		rule = "${ ThresholdBytesLow <= ThresholdBytesHigh }",
		message = "Must be less than or equal to maximum bytes."
	)
	@Fact( statement = "Must be less than or equal to maximum bytes." )
	@Documentation( content = "The lower threshold (total number of bytes in this destination) that triggers logging or flow control events. The value of java.lang.Long.MAX_VALUE disables logging and flow control events for the destination." )
	@SuppressWarnings( "all" )
	ValueProperty PROP_THRESHOLD_BYTES_LOW = new ValueProperty( TYPE, "ThresholdBytesLow" );

	/**
	 * Stored as thresholds/bytes-low and checked by the same ThresholdBytesLow <=
	 * ThresholdBytesHigh rule as the high side. Setting low to 0 while high keeps its max-long
	 * default is valid.
	 */
	Value<Long> getThresholdBytesLow();
	void setThresholdBytesLow( final String value );
	void setThresholdBytesLow( final Long value );

	// *** ThresholdMessagesHigh ***

	@Type( base = Long.class )
	@XmlBinding( path = "thresholds/messages-high" )
	@Label(standard = "maximum messages")
	@DefaultValue( text = "max-long" )
	@NumericRange( min = "0" )
	@Validation(
		rule = "${ ThresholdMessagesLow <= ThresholdMessagesHigh }",
		message = "Must be greater than or equal to minimum messages."
	)
	@Fact( statement = "Must be greater than or equal to minimum messages." )
	@Documentation( content = "The upper threshold (total number of messages in this destination) that triggers logging or flow control events. The value of java.lang.Long.MAX_VALUE disables logging and flow control events for the destination." )
	@SuppressWarnings( "all" )
	ValueProperty PROP_THRESHOLD_MESSAGES_HIGH = new ValueProperty( TYPE, "ThresholdMessagesHigh" );

	/**
	 * Mirrors the bytes pair, but for message counts, under thresholds/messages-high. With low at
	 * 10 and high at 10, the rule 10 <= 10 holds, so equal values pass.
	 */
	Value<Long> getThresholdMessagesHigh();
	void setThresholdMessagesHigh( final String value );
	void setThresholdMessagesHigh( final Long value );

	// *** ThresholdMessagesLow ***

	@Type( base = Long.class )
	@XmlBinding( path = "thresholds/messages-low" )
	@Label(standard = "minimum messages")
	@DefaultValue( text = "max-long" )
	@NumericRange( min = "0" )
	@Validation(
		rule = "${ ThresholdMessagesLow <= ThresholdMessagesHigh }",
		message = "Must be less than or equal to maximum messages."
	)
	@Fact( statement = "Must be less than or equal to maximum messages." )
	@Documentation( content = "The lower threshold (total number of messages in this destination) that triggers logging or flow control events. The value of java.lang.Long.MAX_VALUE disables logging and flow control events for the destination." )
	@SuppressWarnings( "all" )
	ValueProperty PROP_THRESHOLD_MESSAGES_LOW = new ValueProperty( TYPE, "ThresholdMessagesLow" );

	/**
	 * Checked against ThresholdMessagesHigh by the shared rule. It defaults to max-long like the
	 * high side, so raising only the high side never breaks the rule.
	 */
	Value<Long> getThresholdMessagesLow();
	void setThresholdMessagesLow( final String value );
	void setThresholdMessagesLow( final Long value );

}
