/*
 * Declares the Sapphire model element that distributed destinations share, with two enumerated
 * settings: load balancing policy and unit-of-order routing. Each setting is bound to a child XML
 * element of the destination's node. Each follows the same pattern: annotations on the static
 * ValueProperty give its type, XML path, label and default, and the getter and setters declared
 * after it are implemented by Sapphire from those annotations. A read falls back to the annotated
 * default when the XML element is absent, so a destination with no load-balancing-policy element
 * reads as Round-Robin.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface ICommonDistributedDestination extends Element
{
    /**
     * Must be initialized before the PROP_ constants, because each of them passes it to its
     * ValueProperty constructor and interface fields are initialized in textual order.
     */
    ElementType TYPE = new ElementType( ICommonDistributedDestination.class );
	
    // *** LoadBalancingPolicy ***
	
    @Type (base = LoadBalancingPolicy.class)    
	@XmlBinding( path = "load-balancing-policy" )
    @Label( standard = "load balancing policy" )
    @DefaultValue( text = "Round-Robin" )
    @Documentation
    (
     content = "Determines the load balancing policy for producers " +
               "sending messages to a distributed destination in order " +
               "to balance the message load across the members of the " +
               "distributed set." +
               "[ul]" +
                 "[li]Round-Robin: The system maintains an ordering of " +
                      "physical topic members within the set by " +
                      "distributing the messaging load across the topic " +
                      "members one at a time in the order that they " +
                      "are defined in the configuration file. Each " +
                      "Oracle WebLogic Server maintains an identical " +
                      "ordering, but may be at a different point within " +
                      "the ordering. If weights are assigned to any of " +
                      "the topic members in the set, then those " +
                      "members appear multiple times in the ordering." +
                 "[/li]" +
                 "[li]Random: The weight assigned to the topic members " +
                      "is used to compute a weighted distribution for " +
                      "the members of the set. The messaging load is " +
                      "distributed across the topic members by " +
                      "pseudo-randomly accessing the distribution. In " +
                      "the short run, the load will not be directly " +
                      "proportional to the weight. In the long run, the " +
                      "distribution will approach the limit of the " +
                      "distribution. A pure random distribution can " +
                      "be achieved by setting all the weights to the " +
                      "same value, which is typically set to 1." +
                 "[/li]" +
               "[/ul]"
    )
    ValueProperty PROP_LOAD_BALANCING_POLICY = new ValueProperty( TYPE, "LoadBalancingPolicy" );
    
    /**
     * Returns the wrapped value rather than the bare enum, so callers can tell a stored setting
     * from the Round-Robin default that applies when load-balancing-policy is absent.
     */
    Value<LoadBalancingPolicy> getLoadBalancingPolicy();
    /**
     * Text overload, which lets an editor write the raw value straight to the XML element; the
     * typed overload below takes an enum constant instead.
     */
    void setLoadBalancingPolicy( String value );
    void setLoadBalancingPolicy( LoadBalancingPolicy value );
   
	
    // *** UnitOfOrderRouting ***
	
    @Type (base = UnitOfOrderRouting.class)
    @XmlBinding( path = "unit-of-order-routing" )
    @Label( standard = "unit-of-order routing" )
    @DefaultValue( text = "Hash" )
    @Documentation
    (
     content = "A particular Unit of Order must always first route to the same member. Choose a routing algorithm:" +
                "[ul]" +
                "[li]Hash: Producers will compute the Distributed Destination Member from the hash code of the Unit of Order.  This is a good option if the number of members is static.  Do not choose this option if you plan to configure new members or remove members while messages are still in the system (otherwise the same UOO may route to two different members, and ordering will not be preserved).[/li]" +
            	"[li]PathService: The Path Service will determine the Distributed Destination Member. Requires configuring of a path service in the cluster.  Consult the WebLogic JMS Programmers Guide for guidance.[/li]" +
            	"[/ul]"
    )
    ValueProperty PROP_UNIT_OF_ORDER_ROUTING = new ValueProperty( TYPE, "UnitOfOrderRouting" );
    
    /**
     * When unit-of-order-routing is absent, the content falls back to Hash from the DefaultValue
     * annotation.
     */
    Value<UnitOfOrderRouting> getUnitOfOrderRouting();
    /**
     * Text and typed setters both target the same unit-of-order-routing element, as with the load
     * balancing pair above.
     */
    void setUnitOfOrderRouting( String value ); 
    void setUnitOfOrderRouting( UnitOfOrderRouting value );    
}
