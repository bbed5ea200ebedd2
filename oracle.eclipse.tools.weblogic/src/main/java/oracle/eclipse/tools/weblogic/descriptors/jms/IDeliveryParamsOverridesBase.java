/*
 * Models a destination's delivery parameter overrides as five value properties, each with a label,
 * documentation and a typed getter plus setters. Four of them bind to child elements under
 * delivery-params-overrides through fixed XML paths. Delivery mode uses a custom binding instead.
 * Each numeric property offers -1 as a named value meaning the destination leaves the producer's
 * or consumer's setting alone. Any other entry is an arbitrary value. Subtypes redeclare these
 * properties to add defaults without repeating the annotations here.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import oracle.eclipse.tools.weblogic.descriptors.jms.internal.DeliveryModeBinding;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.NamedValues;
import org.eclipse.sapphire.modeling.annotations.NumericRange;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlValueBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

/**
 * 
 * Destination delivery parameters overrides that, if specified,
 * override the delivery parameters set on the connection factory 
 * or the message producer that sends the message.
 */
public interface IDeliveryParamsOverridesBase extends Element
{
    ElementType TYPE = new ElementType( IDeliveryParamsOverridesBase.class );
    
    /**
     * Stored through DeliveryModeBinding rather than an XML path, so that class alone decides
     * where and how the mode is read and written.
     */
    @Type( base = DeliveryMode.class )	
    @CustomXmlValueBinding( impl = DeliveryModeBinding.class )
    @Label(standard = "delivery mode" )
    @Documentation(content="The delivery mode assigned to all messages that arrive at the destination regardless of the DeliveryMode specified by the message producer.")
    ValueProperty PROP_DELIVERY_MODE = new ValueProperty( TYPE, "DeliveryMode" );
    
    /**
     * Returns the Value wrapper, not a raw DeliveryMode, so callers can see text that does not
     * parse as well as the typed content.
     */
    Value<DeliveryMode> getDeliveryMode();
	/**
	 * The String setter takes raw text, which may not be a valid mode; the DeliveryMode overload
	 * takes the typed enum.
	 */
	void setDeliveryMode( String value );
	void setDeliveryMode( DeliveryMode value );

    @NamedValues( arbitraryValueLabel = "time to deliver (msec or schedule)",
						   defaultArbitraryValue = "0",
						   namedValues = 
	      			     { @NamedValues.NamedValue( value = "-1", label = "destination will not override message producer" ) })
	@XmlBinding( path = "delivery-params-overrides/time-to-deliver" )
	@Label( standard = "time to deliver" )
	@Documentation( content = "The default delay, either in milliseconds or as a schedule, between when a message is produced and "
							+ "when it is made visible on its target destination, "
							+ "regardless of the delivery time specified by the producer and/or connection factory. "
							+ "The default value (-1) specifies that the destination will not override the TimeToDeliver setting "
							+ "specified by the producer and/or connection factory. The TimeToDeliver override can be specified "
							+ "either as a long or as a schedule." )
	ValueProperty PROP_TIME_TO_DELIVER = 
			new ValueProperty( TYPE, "TimeToDeliver" );
	
    /**
     * Returns String for the same reason the property is untyped: a schedule cannot be held as a
     * number.
     */
    Value<String> getTimeToDeliver();
	void setTimeToDeliver( String value );
	
	/**
	 * Typed as Long with a minimum of -1. That admits the -1 sentinel and any non-negative
	 * millisecond count. For example, -2 falls below the range while 0 and 60000 are accepted.
	 */
	@NamedValues( arbitraryValueLabel = "time to live (msec)",
				  defaultArbitraryValue = "0",
				  namedValues = 
	      			   { @NamedValues.NamedValue( value = "-1", label = "destination will not override message producer" )
	})	

	@Type( base = Long.class )	
    @XmlBinding( path = "delivery-params-overrides/time-to-live" )
    @Label(standard = "time to live" )
    @NumericRange( min = "-1" )
    @Documentation(content="The time-to-live assigned to all messages that arrive at this destination, " +
						   "regardless of the TimeToLive value specified by the message producer. " +
						   "The default value (-1) specifies that this setting will not override the TimeToLive setting specified by the message producer." )			  	
	ValueProperty PROP_TIME_TO_LIVE = new ValueProperty( TYPE, "TimeToLive" );
    
    /**
     * As with the other numeric properties, the String setter accepts unparsed text and the Long
     * overload a typed value.
     */
    Value<Long> getTimeToLive();
	void setTimeToLive( String value );
	void setTimeToLive( Long value );
	
	/**
	 * Range -1 to 9: -1 is the no-override sentinel and 0 to 9 are the JMS priority levels. For
	 * example, 10 or -2 fall outside the range. The arbitrary default of 4 matches the standard
	 * JMS default priority.
	 */
	@NamedValues( arbitraryValueLabel = "priority",
			   defaultArbitraryValue = "4",
			   namedValues = 
      			   { @NamedValues.NamedValue( value = "-1", label = "destination will not override message producer" )
	})
	
	@Type( base = Integer.class)	
	@XmlBinding( path = "delivery-params-overrides/priority" )
	@Label(standard = "priority" )
	@NumericRange( min = "-1",
				   max = "9")
	@Documentation(content="The priority assigned to all messages that arrive at this destination, " +
						   "regardless of the Priority specified by the message producer. " +
						   "The default value (-1) specifies that the destination will not override the Priority set by the message producer." )			   
	ValueProperty PROP_PRIORITY = new ValueProperty( TYPE, "Priority" );
    
    Value<Integer> getPriority();
	void setPriority( String value );
	void setPriority( Integer value );
	
	/**
	 * Same shape as time to live: a Long with a minimum of -1, where -1 means no override and
	 * non-negative values are milliseconds.
	 */
	@NamedValues( arbitraryValueLabel = "redelivery delay (msecs)",
			   defaultArbitraryValue = "0",
			   namedValues = 
      			   { @NamedValues.NamedValue( value = "-1", label = "destination will not override message producer" )
	})
	
	@Type( base = Long.class )
	@XmlBinding( path = "delivery-params-overrides/redelivery-delay" )
	@Label(standard = "redelivery delay (msecs)")
	@NumericRange( min = "-1" )
	@Documentation(content="The delay, in milliseconds, before rolled back or recovered messages are redelivered, " +
						   "regardless of the RedeliveryDelay specified by the consumer and/or connection factory. " + 
						   "Redelivered queue messages are put back into their originating destination; redelivered " +
						   "topic messages are put back into their originating subscription. The default value (-1) " + 
						   "specifies that the destination will not override the RedeliveryDelay setting " +
						   "specified by the consumer and/or connection factory.")
	ValueProperty PROP_REDELIVERY_DELAY = 
  			new ValueProperty( TYPE, "RedeliveryDelay" );
	
	Value<Long> getRedeliveryDelay();
	void setRedeliveryDelay( String value );
	void setRedeliveryDelay( Long value );
}
