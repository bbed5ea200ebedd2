/*
 * Declares the default delivery parameters that producers get from a connection factory, covering
 * timing, priority, quota waiting, compression and unit-of-order settings. Every property except
 * the unit-of-order pair binds below a shared default-delivery-params element, so the group is
 * written under one XML node. The unit-of-order pair is read and written through custom binding
 * classes instead. The unit-of-order name is enabled only when the unit-of-order choice is
 * User-generated. Numeric settings are typed Integer or Long and bounded by NumericRange, while
 * the default time to deliver is kept as plain text.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import oracle.eclipse.tools.weblogic.descriptors.jms.internal.DefaultUnitOfOrderBinding;
import oracle.eclipse.tools.weblogic.descriptors.jms.internal.UserGeneratedUOONameBinding;
import oracle.eclipse.tools.weblogic.descriptors.jms.internal.UserGeneratedUOOValidator;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Enablement;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.NamedValues;
import org.eclipse.sapphire.modeling.annotations.NumericRange;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlValueBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface IDefaultDeliveryParams extends Element
{	
    /**
     * Declared before the properties because each ValueProperty constructor below reads it.
     */
    ElementType TYPE = new ElementType( IDefaultDeliveryParams.class );
    
    // *** DEFAULT DELIVERY MODE ***
	
    @Type (base = DefaultDeliveryMode.class)
    @XmlBinding( path = "default-delivery-params/default-delivery-mode" )
    @Label( standard = "default delivery mode" )
    @DefaultValue( text = "Persistent" )
    @Documentation
    (
     content = "The default delivery mode used for messages when " +
               "a delivery mode is not explicitly defined."
    )
    ValueProperty PROP_DEFAULT_DELIVERY_MODE = new ValueProperty( TYPE, "DefaultDeliveryMode" );
   
    /**
     * Falls back to Persistent when default-delivery-mode is absent.
     */
    Value<DefaultDeliveryMode> getDefaultDeliveryMode();
    void setDefaultDeliveryMode( String value );
    void setDefaultDeliveryMode( DefaultDeliveryMode value );
    
	
    // *** DEFAULT TIME TO DELIVER ***
	
    @XmlBinding( path = "default-delivery-params/default-time-to-deliver" )
    @Label( standard = "default time to deliver (msecs)" )
    @DefaultValue( text = "0" )
    @Documentation
    (
     content = "The delay time, in milliseconds, between when a " +
               "message is produced and when it is made visible " +
               "on its destination."
    )
    ValueProperty PROP_DEFAULT_TIME_TO_DELIVER = new ValueProperty( TYPE, "DefaultTimeToDeliver" );    
	
    /**
     * No Type annotation is present, so the value stays a String with default text 0 and no range
     * check, and only a text setter exists.
     */
    Value<String> getDefaultTimeToDeliver();
    void setDefaultTimeToDeliver( String value );

    
    // *** DEAFULT TIME TO LIVE ***
    
    @Type (base = Long.class )
    @NamedValues
    (
      arbitraryValueLabel = "default time to live (msecs)",
      defaultArbitraryValue = "60000",
      namedValues =
      {
        @NamedValues.NamedValue( value = "0", label = "messages never expire" ),
      }
    )
    @XmlBinding( path = "default-delivery-params/default-time-to-live" )
    @Label( standard = "default time to live" )
    @NumericRange( min = "0" )
    @DefaultValue( text = "0" )
    @Documentation
    (
     content = "The maximum length of time, in milliseconds, that " +
               "a message will exist. This value is used for " +
               "messages when a priority is not explicitly " +
               "defined. A value of 0 indicates that the " +
               "message has an infinite amount time to live."
    )
    ValueProperty PROP_DEFAULT_TIME_TO_LIVE = new ValueProperty( TYPE, "DefaultTimeToLive" );    
	
    /**
     * Reads 0, the named value meaning messages never expire, when the element is absent.
     * NumericRange keeps stored values at 0 or above, and picking an arbitrary value in the editor
     * starts from 60000 milliseconds.
     */
    Value<Long> getDefaultTimeToLive();    
    /**
     * Text overload; because the base type is Long, text such as 60000 reads back as the Long
     * 60000.
     */
    void setDefaultTimeToLive( String value );
    void setDefaultTimeToLive( Long value );
	
		
    // *** DEFAULT PRIORITY ***
	
    @Type (base = Integer.class)
    @XmlBinding( path = "default-delivery-params/default-priority" )
    @Label( standard = "default priority" )
    @NumericRange( min = "0", max = "9" )
    @DefaultValue( text = "4" )
    @Documentation
    (
     content = "The default priority used for messages when " +
               "a priority is not explicitly defined."
    )
    ValueProperty PROP_DEFAULT_PRIORITY = new ValueProperty( TYPE, "DefaultPriority" );
    
    /**
     * NumericRange bounds priority to 0 through 9, and an absent element reads as 4.
     */
    Value<Integer> getDefaultPriority();
    void setDefaultPriority( String value );
    void setDefaultPriority( Integer value );
    
    
    // *** Default RedeliveryDelay ***
    
    @Type (base = Long.class)
    @XmlBinding( path = "default-delivery-params/default-redelivery-delay" )
    @Label( standard = "default redelivery delay (msecs)" )
    @NumericRange( min = "0" )
    @DefaultValue( text = "0" )
    @Documentation
    (
     content = "The delay time, in milliseconds, before rolled back " +
               "or recovered messages are " + 
               "redelivered."
    )
    ValueProperty PROP_DEFAULT_REDELIVERY_DELAY = new ValueProperty( TYPE, "DefaultRedeliveryDelay" );    
	
    /**
     * Reads 0 milliseconds when absent; NumericRange sets only a lower bound of 0, with no upper
     * limit declared.
     */
    Value<Long> getDefaultRedeliveryDelay();   
    void setDefaultRedeliveryDelay( String value );
    void setDefaultRedeliveryDelay( Long value );
	
	
    // *** SEND TIMEOUT ***
    
    @Type (base = Long.class)
    @NamedValues
    (
      arbitraryValueLabel = "send timeout (msecs)",
      defaultArbitraryValue = "10",
      namedValues =
      {
        @NamedValues.NamedValue( value = "0", label = "sender does not want to wait for space" )
      }
    )
    @XmlBinding( path = "default-delivery-params/send-timeout" )
    @Label( standard = "send timeout" )
    @NumericRange( min = "0" )
    @DefaultValue( text = "10" )
    @Documentation
    (          
     content = "The maximum length of time, in milliseconds, that a " +
               "sender will wait when there is not enough available " +
               "space (no quota) on a destination to accommodate the " +
               "message being sent."               
    ) 
    ValueProperty PROP_SEND_TIMEOUT = new ValueProperty( TYPE, "SendTimeout" );	
	
    /**
     * Both the DefaultValue and the editor's starting arbitrary value are 10, while 0 is the named
     * choice meaning the sender does not wait for quota space.
     */
    Value<Long> getSendTimeout();
    void setSendTimeout( String value );
    void setSendTimeout( Long value );
	
	  
    // *** DEFAULT COMPRESSION THRESHOLD ***
	
    @Type (base = Integer.class)
    @XmlBinding( path = "default-delivery-params/default-compression-threshold" )
    @Label( standard = "default compression threshold (bytes)" )
    @NumericRange( min = "0" )
    @DefaultValue( text = "max-int" )
    @Documentation
    (
     content = "The number of bytes for the serialized message body " +
               "so any message that exceeds this limit will trigger " +
               "message compression when the message is sent or " +
               "received by the JMS message producer or consumer."         
    ) 	
    ValueProperty PROP_DEFAULT_COMPRESSION_THRESHOLD = new ValueProperty( TYPE, "DefaultCompressionThreshold" );
    
    /**
     * Integer count of serialized body bytes, with a lower bound of 0 set by NumericRange.
     */
    Value<Integer> getDefaultCompressionThreshold();   
    void setDefaultCompressionThreshold( String value );
    void setDefaultCompressionThreshold( Integer value );
	
    // *** DefaultUnitOfOrder ***
    
    @Type (base = DefaultUnitOfOrder.class)
    @CustomXmlValueBinding (impl = DefaultUnitOfOrderBinding.class)
    @Label( standard = "default unit-of-order for producer" )
    @DefaultValue( text = "None" )
    @Documentation
    (
     content = "The default Unit of Order name for producers that connect using this connection factory. A Unit of Order allows for messages to be processed in a certain order, even among multiple recipients." +
               "[ul]" +
               "[li]System-generated: Indicates that Oracle WebLogic Server will automatically generate a Unit of Order name.[/li]" +
               "[li]User-generated: Indicates that the Unit of Order name will come from the name specified name in the Unit of Order Name field.[/li]" +
               "[li]None:Indicates that no message ordering is enforced.[/li]" +
               "[/ul]"               
    )
    ValueProperty PROP_DEFAULT_UNIT_OF_ORDER = new ValueProperty( TYPE, "DefaultUnitOfOrder" );
    
    /**
     * Stored through DefaultUnitOfOrderBinding rather than an XML path, so that class decides
     * where the choice lives in the descriptor; None is the declared default.
     */
    Value<DefaultUnitOfOrder> getDefaultUnitOfOrder();
    void setDefaultUnitOfOrder( String value );
    void setDefaultUnitOfOrder( DefaultUnitOfOrder value );
    
    // *** UserGeneratedUooName ***
    
    @CustomXmlValueBinding (impl = UserGeneratedUOONameBinding.class)
    @Label( standard = "user generated unit-of-order name" )
    @Service( impl = UserGeneratedUOOValidator.class )
    @Enablement( expr = "${ DefaultUnitOfOrder == 'User-generated' }" )
    @Required
    ValueProperty PROP_USER_GENERATED_UOO_NAME = new ValueProperty( TYPE, "UserGeneratedUooName" ); 
    
    /**
     * Enabled only while DefaultUnitOfOrder is User-generated, so choosing System-generated or
     * None disables it. It is marked required, validated by UserGeneratedUOOValidator, and stored
     * through its own custom binding.
     */
    Value<String> getUserGeneratedUooName();    
    void setUserGeneratedUooName( String value );	
}
