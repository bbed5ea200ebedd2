/*
 * Models a quota resource as a named entity with four settings: a byte limit, a message limit, a
 * policy for ordering waiting requests, and a flag for whether referring destinations share one
 * instance. Each limit is a Long bound to its own child element. Named values let an editor offer
 * 0 and -1 as labelled choices next to an arbitrary number, and both limits default to the text
 * max-long. Policy and sharing fall back to FIFO and true when their elements are missing.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.NamedValues;
import org.eclipse.sapphire.modeling.annotations.NumericRange;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

@Label( standard = "quota" )
public interface IQuota extends INamedEntity
{
    ElementType TYPE = new ElementType( IQuota.class );
    
    /**
     * The range starts at -1 because -1 is the named no-limit choice. A value of 0 is the named
     * choice under which nothing fits, and a positive number is a real cap; for example, 1048576
     * allows one mebibyte. No upper bound is declared beyond what a Long holds. max-long is both
     * the default text and the value pre-filled when the user picks the arbitrary option.
     */
    @Type( base = Long.class )
    @NamedValues
    (
        arbitraryValueLabel = "maximum bytes",
        defaultArbitraryValue = "max-long",
        namedValues = 
        {
            @NamedValues.NamedValue( value = "0", label = "no messages can be placed on a destination without exceeding the quota" ),
            @NamedValues.NamedValue( value = "-1", label = "no limit on messages" )
        }
    )
    @XmlBinding( path = "bytes-maximum" )
    @Label( standard = "total number of bytes that can be stored in a destination" )
    @NumericRange( min = "-1" )
    @DefaultValue( text = "max-long" )
    @Documentation( content = "The total number of bytes that can be stored in a destination that uses this quota." )
    ValueProperty PROP_MAXIMUM_BYTES = new ValueProperty( TYPE, "MaximumBytes" );
    
    /**
     * The String setter takes any text form, such as max-long, 0, -1 or a plain count. The Long
     * setter takes a number directly.
     */
    Value<Long> getMaximumBytes();
    void setMaximumBytes( String value );
    void setMaximumBytes( Long value );
    
    /**
     * Same scheme as the byte limit, applied to the message count: the same -1 lower bound, the
     * same 0 and -1 labels, and the same max-long default.
     */
    @Type( base = Long.class )
    @NamedValues
    (
        arbitraryValueLabel = "maximum messages",
        defaultArbitraryValue = "max-long",
        namedValues = 
        {
            @NamedValues.NamedValue( value = "0", label = "no messages can be placed on a destination without exceeding the quota" ),
            @NamedValues.NamedValue( value = "-1", label = "no limit on messages" )
        }
    )
    @XmlBinding( path = "messages-maximum" )
    @Label( standard = "number of messages that can be stored in a destination" )
    @NumericRange( min = "-1" )
    @DefaultValue( text = "max-long" )
    @Documentation( content = "The total number of messages that can be stored in a destination that uses this quota." )
    ValueProperty PROP_MAXIMUM_MESSAGES = new ValueProperty( TYPE, "MaximumMessages" );
    
    /**
     * Read and written the same way as the byte limit, with a text setter and a Long setter.
     */
    Value<Long> getMaximumMessages();
    void setMaximumMessages( String value );
    void setMaximumMessages( Long value );
    
    /**
     * Typed by the PolicyType enumeration, so the default text FIFO is read through that type; the
     * documentation below describes FIFO and Preemptive.
     */
    @Type( base = PolicyType.class )
    @XmlBinding( path = "policy" )
    @Label( standard = "policy" )
    @DefaultValue( text = "FIFO" )
    @Documentation( content = "For destinations that use this quota, this policy determines whether or not to deliver smaller messages before larger ones when a destination has exceeded its message quota.[ul][li]FIFO: Indicates that requests for quota are submitted in the order they are received. If a given request for quota cannot be satisfied, and the client requesting the quota is willing to wait, then that request will block all other requests for quota until the request is satisfied or times out. This prevents smaller messages from being delivered when larger requests are already waiting for space.[/li][li]Preemptive: Indicates that subsequent requests can preempt previously unsatisfied requests. That is, if there is sufficient quota for the current request, then that space is used even if there are other requests waiting for quota. When quota is limited, the Preemptive policy can result in the starvation of larger requests.[/li][/ul]" )
    ValueProperty PROP_POLICY = new ValueProperty( TYPE, "Policy" );
    
    /**
     * The String setter writes the text form, and the PolicyType setter writes an enumeration
     * constant.
     */
    Value<PolicyType> getPolicy();
    void setPolicy( String value );
    void setPolicy( PolicyType value );
    
    /**
     * Defaults to true; when false, each referring destination tracks its own instance of these limits.
     * When true, destinations draw on one pool, but only those deployed to the same JMS server.
     */
    @Type( base = Boolean.class )
    @XmlBinding( path = "shared" )
    @Label( standard = "shared by multiple destinations" )
    @DefaultValue( text = "true" )
    @Documentation( content = "Indicates whether this quota is shared by multiple destinations that refer to it.[pbr/]If Shared is enabled (the default), all destinations referring to the quota object compete for resources the resources defined by that object. If one destination consumes a large number of messages or bytes, then this will prevent other destinations from obtaining quota.[pbr/]If Shared is disabled, the quota object behaves as a template. Each destination referring to the quota object gets its own internal instance of the object for tracking quota.[pbr/]Destinations within the same JMS module may share quotas in any way they want. However, quota sharing only takes place for destinations within the same JMS server. In other words, if destinations X and Y both share the same quota Q, and the quota Q has Shared enabled, then X and Y will only share quota if both are deployed to the same JMS server." )
    ValueProperty PROP_SHARED = new ValueProperty( TYPE, "Shared" );
    
    /**
     * The getter uses the is prefix, the boolean form for the property named Shared; the setters
     * follow the usual String and Boolean pair.
     */
    Value<Boolean> isShared();
    void setShared( String value );
    void setShared( Boolean value );
}
