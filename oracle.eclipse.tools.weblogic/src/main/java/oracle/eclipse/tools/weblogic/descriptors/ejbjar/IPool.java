/*
 * Models the free-pool settings of an EJB deployment descriptor as three integer properties. All
 * three are stored under one pool child element, as the shared "pool/" prefix in each binding
 * shows. When a value's XML element is absent, the getter reports that value's default. Validation
 * checks each value against its own lower bound. No service is attached to any of these
 * properties, so each is checked on its own annotations alone.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.NumericRange;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface IPool extends Element
{

    /**
     * Shared type descriptor; each of the three properties is registered against it.
     */
    ElementType TYPE = new ElementType( IPool.class );

    // *** MaxBeansInFreePool ***

    @Type( base = Integer.class )
    @XmlBinding( path = "pool/max-beans-in-free-pool" )
    @Label( standard = "max beans in free pool" )
    @NumericRange( min = "0" )
    @DefaultValue( text = "1000" )
    @Documentation
    (
        content = "Specifies the size of the free pool of EJB beans. A free " + 
                  "pool is maintained for every entity bean, stateless " + 
                  "session bean, and message-driven bean class."
    )
    ValueProperty PROP_MAX_BEANS_IN_FREE_POOL = new ValueProperty( TYPE, "MaxBeansInFreePool" );

    /**
     * The range starts at 0, so 0 is accepted and any negative number fails validation. With no
     * element in the XML, the value reads as 1000.
     */
    Value<Integer> getMaxBeansInFreePool();
    void setMaxBeansInFreePool( String value );
    /**
     * The String overload stores raw text as it appears in XML, and this overload stores a typed
     * number; both target the same pool child.
     */
    void setMaxBeansInFreePool( Integer value );

    // *** InitialBeansInFreePool ***

    @Type( base = Integer.class )
    @XmlBinding( path = "pool/initial-beans-in-free-pool" )
    @Label( standard = "initial beans in free pool" )
    @NumericRange( min = "0" )
    @DefaultValue( text = "0" )
    @Documentation
    (
        content = "Oracle WebLogic Server populates the free pool with the " + 
                  "specified number of bean instances for every bean class at " + 
                  "startup. Populating the free pool in this way improves " + 
                  "initial response time for the EJB bean, because initial " + 
                  "requests for the bean can be satisfied without generating " + 
                  "a new instance."
    )
    ValueProperty PROP_INITIAL_BEANS_IN_FREE_POOL = new ValueProperty( TYPE, "InitialBeansInFreePool" );

    /**
     * The default of 0 means no instances are pre-created at startup. Any value of 0 or more
     * passes the range check.
     */
    Value<Integer> getInitialBeansInFreePool();
    void setInitialBeansInFreePool( String value );
    void setInitialBeansInFreePool( Integer value );

    // *** IdleTimeoutSeconds ***

    @Type( base = Integer.class )
    @XmlBinding( path = "pool/idle-timeout-seconds" )
    @Label( standard = "idle timeout (secs)" )
    @NumericRange( min = "1" )
    @DefaultValue(text="600")
    @Documentation
    (
        content = "Defines the maximum length of time an EJB bean should " + 
                  "remain in the cache. After this time has elapsed, " +
                  "Oracle WebLogic Server removes the bean instance if the " +
                  "number of beans in cache approaches the limit of " +
                  "\"max-beans-in-cache\". The removed bean instances are " +
                  "passivated."
    )
    ValueProperty PROP_IDLE_TIMEOUT_SECONDS = new ValueProperty( TYPE, "IdleTimeoutSeconds" );

    /**
     * Unlike the two pool sizes, this range starts at 1, so 0 is rejected. The default of 600
     * seconds is ten minutes.
     */
    Value<Integer> getIdleTimeoutSeconds();
    void setIdleTimeoutSeconds( String value );
    /**
     * Both overloads write pool/idle-timeout-seconds; the String form keeps the text as typed.
     */
    void setIdleTimeoutSeconds( Integer value );

}
