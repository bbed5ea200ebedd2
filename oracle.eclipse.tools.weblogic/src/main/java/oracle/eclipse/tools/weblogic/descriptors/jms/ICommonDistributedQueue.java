/*
 * Declares the Sapphire element for settings specific to distributed queues: a forward delay in
 * seconds and a flag that resets the delivery count on forward. An enablement rule ties the two
 * properties together, enabling the reset flag only while ForwardDelay is not -1. Because the
 * default forward delay is -1, a new queue shows the reset flag disabled until a delay such as 10
 * is entered.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Since;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Enablement;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.NamedValues;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface ICommonDistributedQueue extends Element
{
    ElementType TYPE = new ElementType( ICommonDistributedQueue.class );
	
    /**
     * NamedValues offers -1 as a named choice, and choosing an arbitrary value in the editor
     * starts from 10 seconds; when forward-delay is absent, the DefaultValue -1 applies.
     */
    @Type (base = Integer.class)
    @NamedValues
    (
      arbitraryValueLabel = "forward delay (secs)",
      defaultArbitraryValue = "10",
      namedValues =
      {
        @NamedValues.NamedValue( value = "-1", label = "no messages are forwarded" )
      }
    )
    @XmlBinding( path = "forward-delay" )
    @Label( standard = "set the forward delay" )    
    @DefaultValue( text = "-1" )
    @Documentation
    (
     content = "The number of seconds after which a distributed queue " +
               "member with no consumers will wait before forwarding " +
               "its messages to other distributed queue members that " +
               "do have consumers.[pbr/]" +
               "The default value of -1 disables this feature so that " +
               "no messages are forwarded to other distributed queue members."
    )    
    ValueProperty PROP_FORWARD_DELAY = new ValueProperty( TYPE, "ForwardDelay" );    
	
    /**
     * Its content feeds the enablement expression on the reset flag, so an absent element counts
     * as -1 there and keeps the flag disabled.
     */
    Value<Integer> getForwardDelay();
    void setForwardDelay( String value );
    void setForwardDelay( Integer value );
    
    /**
     * Since marks this property as introduced in version 10.0. The enablement expression evaluates
     * to false for the default -1 and to true for a delay such as 10.
     */
    @Type (base = Boolean.class)
    @XmlBinding( path = "reset-delivery-count-on-forward" )
    @Label( standard = "reset delivery count on forward" )    
    @DefaultValue( text = "true" )
    @Since( "10.0" )
    @Enablement( expr = "${ ForwardDelay != -1 }" )
    @Documentation
    (
     content = "Determines whether or not the delivery count " +
               "is reset during message forwarding between distributed " +
               "queue members."
    )    
    ValueProperty PROP_RESET_DELIVERY_COUNT_ON_FORWARD = new ValueProperty( TYPE, "ResetDeliveryCountOnForward" );    
    
    /**
     * Reads true when reset-delivery-count-on-forward is absent.
     */
    Value<Boolean> getResetDeliveryCountOnForward();
    void setResetDeliveryCountOnForward( String value );
    void setResetDeliveryCountOnForward( Boolean value );
}
