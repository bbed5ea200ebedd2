/*
 * Models the size-params group of a JDBC pool descriptor, bound to a child element of size-params.
 * It holds the integer capacities, the waiter and unavailable limits, and the shrink settings. A
 * parent pool element reaches this group through an implied element property, so every path here
 * is relative to size-params. Defaults supply values for absent elements, and NumericRange marks
 * out-of-range numbers as validation problems. Neither check compares one property with another,
 * so an initial capacity above the maximum is not flagged here. The two shrink frequencies are
 * enabled only while ShrinkingEnabled is true.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Enablement;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.NumericRange;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

/**
 * Corresponds to XML: size-params
 *
 */
public interface IDatabaseConnectionPoolSizeProperties extends Element
{

    /**
     * Initialized before the PROP_ fields, each of which takes it as its owner.
     */
    ElementType TYPE = new ElementType( IDatabaseConnectionPoolSizeProperties.class );
    
    // *** InitialCapacity ***
    
    @Type
    (
        base = Integer.class
    )
    
    @XmlBinding( path = "initial-capacity" )
    
    @Label( standard = "initial capacity" )
    
    @DefaultValue( text = "1" )
    
    @NumericRange( min = "0" )
    @Documentation
    (
        content = "The number of physical database connections to create when creating the connection pool."
    )
    
    ValueProperty PROP_INITIAL_CAPACITY = new ValueProperty( TYPE, "InitialCapacity" );
    /**
     * Reads initial-capacity, defaulting to 1. Zero is allowed, unlike the maximum capacity and
     * increment, whose minimum is 1.
     */
    Value<Integer> getInitialCapacity();
    /**
     * Both setters write the same element; the String form keeps unparsable text, which then shows
     * up as an invalid Value.
     */
    void setInitialCapacity( String value );
    void setInitialCapacity( Integer value );
    
    
    // *** MaximumCapacity ***
    
    @Type
    (
        base = Integer.class
    )
    
    @XmlBinding( path = "max-capacity" )
    
    @Label( standard = "maximum capacity" )
    
    @DefaultValue( text = "15" )
    
    @NumericRange( min = "1" )
    @Documentation
    (
        content = "Maximum number of physical database connections that this connection pool can contain. Different JDBC drivers and"
                  + " database servers may limit the number of possible physical connections."
    )
    
    ValueProperty PROP_MAXIMUM_CAPACITY = new ValueProperty( TYPE, "MaximumCapacity" );
    /**
     * With the defaults, the pool starts at 1 connection and, growing by the increment of 1, can
     * reach 15. NumericRange reports 0 as an invalid maximum.
     */
    Value<Integer> getMaximumCapacity();
    void setMaximumCapacity( String value );
    void setMaximumCapacity( Integer value );
    
    
    // *** CapacityIncrement ***
    
    @Type
    (
        base = Integer.class
    )
    
    @XmlBinding( path = "capacity-increment" )
    
    @Label( standard = "capacity increment" )
    
    @DefaultValue( text = "1" )
    
    @NumericRange( min = "1" )
    @Documentation
    (
        content = "Increment by which the connection pool capacity is expanded. When there are no more available physical connections"
                  + " to service requests, the connection pool will create this number of additional physical database connections and"
                  + " add them to the connection pool. The connection pool will ensure that it does not exceed the maximum number of"
                  + " physical connections as set by maximum capacity."
    )
    
    ValueProperty PROP_CAPACITY_INCREMENT = new ValueProperty( TYPE, "CapacityIncrement" );
    /**
     * The increment is at least 1. By the documented behavior, growth stops at the maximum: with
     * 13 connections, an increment of 5 and a maximum of 15, only 2 more are added.
     */
    Value<Integer> getCapacityIncrement();
    void setCapacityIncrement( String value );
    void setCapacityIncrement( Integer value );
    
    
    // *** MaximumWaitingThreads ***
    
    @Type
    (
        base = Integer.class
    )
    
    @XmlBinding( path = "highest-num-waiters" )
    
    @Label( standard = "maximum waiting threads" )
    
    @DefaultValue( text = "max-int" )
    
    @NumericRange( min = "0" )
    @Documentation
    (
        content = "The maximum number of threads that can concurrently block waiting to reserve a connection before an exception is"
                  + " thrown to the requestor."
    )
    
    ValueProperty PROP_MAXIMUM_WAITING_THREADS = new ValueProperty( TYPE, "MaximumWaitingThreads" );
    /**
     * Reads highest-num-waiters; 0 is the lowest value the range accepts.
     */
    Value<Integer> getMaximumWaitingThreads();
    void setMaximumWaitingThreads( String value );
    void setMaximumWaitingThreads( Integer value );
    
    
    // *** MaximumUnavailableConnections ***
    
    @Type
    (
        base = Integer.class
    )
    
    @XmlBinding( path = "highest-num-unavailable" )
    
    @Label( standard = "maximum unavailable connections" )
    
    @DefaultValue( text = "0" )
    
    @NumericRange( min = "0" )
    @Documentation
    (
        content = "The maximum number of connections in the pool that can be made unavailable (to an application) for purposes such as"
                  + " refreshing the connection, for example. Note that in cases like the backend system being unavailable, this"
                  + " specified value could be exceeded due to factors outside the pool’s control. When set to 0 (default), this"
                  + " feature is disabled."
    )
    
    ValueProperty PROP_MAXIMUM_UNAVAILABLE_CONNECTIONS = new ValueProperty( TYPE, "MaximumUnavailableConnections" );
    /**
     * 0 is both the default and the minimum, and according to the documentation text, 0 turns the
     * limit off.
     */
    Value<Integer> getMaximumUnavailableConnections();
    void setMaximumUnavailableConnections( String value );
    void setMaximumUnavailableConnections( Integer value );
    
    
    // *** ShrinkingEnabled ***
    
    @Type
    (
        base = Boolean.class
    )
    
    @XmlBinding( path = "shrinking-enabled" )
    
    @Label( standard = "shrink unused capacity back to initial level" )
    
    @Documentation
    (
        content = "Indicates whether or not the pool can shrink back to its initial capacity when it is detected that connections"
                  + " created during increased traffic are not being used.[pbr/]When shrinking, the number of connections is reduced to"
                  + " the greater of either the initial capacity or the current number of connections in use."
    )
    
    ValueProperty PROP_SHRINKING_ENABLED = new ValueProperty( TYPE, "ShrinkingEnabled" );
    /**
     * No DefaultValue is declared, so an absent shrinking-enabled element gives no value. The
     * enablement of both shrink frequency properties depends on this value.
     */
    Value<Boolean> isShrinkingEnabled();
    void setShrinkingEnabled( String value );
    /**
     * Typed setter for shrinking-enabled; changing it switches the enablement of both shrink
     * frequency properties.
     */
    void setShrinkingEnabled( Boolean value );
    
    
    // *** ShrinkFrequency ***
    
    @Type
    (
        base = Integer.class
    )
    
    @XmlBinding( path = "shrink-frequency-seconds" )
    
    @Label( standard = "shrink frequency (secs)" )
    
    @Enablement
    (
        expr = "${ ShrinkingEnabled }"
    )
        
    @DefaultValue( text = "900" )
    
    @NumericRange( min = "0" )
    @Documentation
    (
        content = "Number of seconds to wait before shrinking a connection pool that has increased past the initial capacity to meet"
                  + " demand."
    )
    
    ValueProperty PROP_SHRINK_FREQUENCY = new ValueProperty( TYPE, "ShrinkFrequency" );
    /**
     * Enabled only while ${ ShrinkingEnabled } evaluates to true. The default of 900 seconds
     * equals 15 minutes.
     */
    Value<Integer> getShrinkFrequency();
    void setShrinkFrequency( String value );
    void setShrinkFrequency( Integer value );
    
    
    // *** ShrinkFrequencyMinutes ***
    
    @Type
    (
        base = Integer.class
    )
    
    @XmlBinding( path = "shrink-period-minutes" )
    
    @Label( standard = "shrink frequency (mins)" )
    
    @Enablement
    (
        expr = "${ ShrinkingEnabled }"
    )
        
    @Deprecated
    @Documentation
    (
        content = "Number of minutes to wait before shrinking a connection pool that has increased past the initial capacity to meet"
                  + " demand."
    )
    
    ValueProperty PROP_SHRINK_FREQUENCY_MINUTES = new ValueProperty( TYPE, "ShrinkFrequencyMinutes" );
    /**
     * Bound to its own shrink-period-minutes element with no default. Nothing here converts
     * between minutes and the seconds value, so setting one leaves the other unchanged.
     */
    Value<Integer> getShrinkFrequencyMinutes();
    void setShrinkFrequencyMinutes( String value );
    void setShrinkFrequencyMinutes( Integer value );
    
    
}
