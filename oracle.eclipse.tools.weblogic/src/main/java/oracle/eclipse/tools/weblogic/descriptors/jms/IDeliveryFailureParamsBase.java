/*
 * Declares the delivery failure settings that destination elements share: the error destination,
 * the redelivery limit, the expiration policy and the message parts logged on expiry. The value
 * properties bind to children of delivery-failure-params, while the logging list uses a custom
 * list binding. The list is enabled only when the expiration policy is Log. None of these
 * properties declares a DefaultValue; subtypes redeclare them to add defaults or services.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import oracle.eclipse.tools.weblogic.descriptors.jms.internal.DestinationValuesProvider;
import oracle.eclipse.tools.weblogic.descriptors.jms.internal.DestinationValuesValidator;
import oracle.eclipse.tools.weblogic.descriptors.jms.internal.ExpirationLoggingPolicyBinding;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Unique;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Enablement;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.NamedValues;
import org.eclipse.sapphire.modeling.annotations.NumericRange;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.annotations.Services;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlListBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface IDeliveryFailureParamsBase extends Element
{
    /**
     * Read by each ValueProperty and ListProperty constructor below, so it must come first.
     */
    ElementType TYPE = new ElementType( IDeliveryFailureParamsBase.class );
	
	
    // *** PROP_ERROR_DESTINATION ***
	
    @XmlBinding( path = "delivery-failure-params/error-destination" )
    @Label( standard = "error destination" )
    @Services(
               {
                 // Services groups the two classes because each Service annotation names a single
                 // implementation; both attach to the error destination.
                 @Service( impl = DestinationValuesProvider.class ),
                 @Service( impl = DestinationValuesValidator.class )
               }
    )
    @Documentation
    (
     content = "The name of the target error destination for messages " +
     "that have expired or reached their redelivery limit. If no " +
     "error destination is configured, then such messages are " +
     "simply dropped. If a message has reached its redelivery " +
     "limit, or a message has expired and the Expiration Policy " +
     "is set to Redirect, then the message is moved to the " +
     "specified error destination." 
    )
    ValueProperty PROP_ERROR_DESTINATION = new ValueProperty( TYPE, "ErrorDestination" );    
	
    /**
     * With no DefaultValue declared, an absent error-destination element reads as null content
     * unless a subtype's service supplies a default.
     */
    Value<String> getErrorDestination();
    void setErrorDestination( String value );
	
    // *** PROP_REDELIVERY_LIMIT ***
	
    @NamedValues
    (
      arbitraryValueLabel = "redelivery limit",
      defaultArbitraryValue = "10",
      namedValues =
      {
        @NamedValues.NamedValue( value = "-1", label = "destination will not override message producer" )
      }
    )
    @Type (base = Integer.class)
    @XmlBinding( path = "delivery-failure-params/redelivery-limit" )
    @Label( standard = "number of redelivery tries" )
    @NumericRange( min = "-1" )
    @Documentation
    (
     content = "The number of redelivery tries a message can have before " +
               "it is moved to the error destination. This setting overrides " +
               "any redelivery limit set by the message sender. If the " +
               "redelivery limit is configured, but no error destination is configured, " +
               "then persistent and nonpersistent messages are simply " +
               "dropped (deleted) when they reach their redelivery limit."               
    )
    ValueProperty PROP_REDELIVERY_LIMIT = new ValueProperty( TYPE, "RedeliveryLimit" );  
	
    /**
     * NumericRange starts at -1, the named value meaning the destination does not override the
     * producer's limit. Picking an arbitrary value starts at 10, and an absent element reads as
     * null content in this base type.
     */
    Value<Integer> getRedeliveryLimit();    
    void setRedeliveryLimit( String value );
    void setRedeliveryLimit( Integer value );
	
	
    // *** PROP_EXPIRATION_POLICY ***
	
    @Type (base = ExpirationPolicy.class)
    @XmlBinding( path = "delivery-failure-params/expiration-policy" )
    @Label( standard = "expiration policy" )
    @Documentation
    (
     content = "The message Expiration Policy to use when an " +
               "expired message is encountered on a destination. " +
               "[ul]" +
               "[li]Discard: Removes expired messages from the " +
               "messaging system. The removal is not logged " +
               "and the message is not redirected to another " +
               "location.[/li]" +
               "[li]Log: Removes expired messages from the system " +
               "and writes an entry to the server log file indicating " +
               "that the messages have been removed from the system. " +
               "The actual information that is logged is defined by " +
               "the Expiration Logging Policy.[/li]" +
               "[li]Redirect: Moves expired messages from their " +
               "current location to the error destination defined " +    
               "for the destination.[/li]" +
               "[/ul]"
    )
    ValueProperty PROP_EXPIRATION_POLICY = new ValueProperty( TYPE, "ExpirationPolicy" );  
	
    /**
     * No default is declared here; the template subtype adds DISCARD as its default text.
     */
    Value<ExpirationPolicy> getExpirationPolicy();    
    void setExpirationPolicy( String value );
    void setExpirationPolicy( ExpirationPolicy value );
    
    
    // *** PROP_EXPIRATION_LOGGING_POLICY ***
    
    @Label( standard = "expiration logging policy" )
    @Type (base = IMessageLoggingFormatPart.class)    
    @CustomXmlListBinding( impl = ExpirationLoggingPolicyBinding.class )
    @Enablement( expr = "${ ExpirationPolicy == 'Log' }" )
    @Unique
    @Documentation
    (
     content = "The policy that defines what information about " +
               "the message is logged when the Expiration Policy " +
               "is set to Log."
    )
    ListProperty PROP_EXPIRATION_LOGGING_POLICY = new ListProperty( TYPE, "ExpirationLoggingPolicy" );    
    
    /**
     * Only a getter exists, because entries are added and removed through the returned list, which
     * ExpirationLoggingPolicyBinding maps to XML. The list is enabled only while ExpirationPolicy
     * is Log, so choosing Discard or Redirect disables it.
     */
    ElementList<IMessageLoggingFormatPart> getExpirationLoggingPolicy();
}
