/*
 * Models the FastSwap block of a WebLogic descriptor as a Sapphire element with three typed
 * values. Each value is bound to a child XML element relative to wherever this element is mounted;
 * under IFastSwapSettingsDescriptorPart that is fast-swap, so Enabled maps to fast-swap/enabled.
 * Enabled acts as the switch: the other two properties carry an enablement expression on it, so
 * they count as enabled only while Enabled resolves to true. Each property pairs a static
 * ValueProperty declaration with accessors that the framework implements from this interface. The
 * String setters take the textual form found in the XML, and the typed setters take the parsed
 * value.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Documentation.Topic;
import org.eclipse.sapphire.modeling.annotations.Enablement;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface IFastSwapSettings extends Element
{
	/**
	 * Metadata handle for this element type. Every property below is created with TYPE as its
	 * owner, which ties names such as "Enabled" to the matching accessors declared after each
	 * property.
	 */
	final ElementType TYPE = new ElementType( IFastSwapSettings.class );
	
	// *** Enabled ***
	
	@Type( base = Boolean.class )
	@XmlBinding( path = "enabled" )
	@Label( standard = "enable class redefinition" )
	@DefaultValue( text = "false" )
	@Documentation
	(
        content = 
		  "Java EE 5 introduces the ability to redefine a class at runtime without dropping its " +
	      "ClassLoader or abandoning existing instances. This allows containers to reload altered " +
	      "classes without disturbing running applications, vastly speeding up iterative development " +
          "cycles and improving the overall development and testing experiences. " +
          "The usefulness of the Java EE dynamic class redefinition is severely curtailed, however, " +
          "by the restriction that the shape of the class – its declared fields and methods – " +
          "cannot change. " +
          "The purpose of FastSwap is to remove this restriction in WLS, allowing the dynamic " +
          "redefinition of classes with new shapes to facilitate iterative development." +
          "[pbr/]" +
          "With FastSwap, Java classes are redefined in-place without reloading the ClassLoader, " + 
          "thereby having the decided advantage of fast turnaround times. This means " + 
          "that you do not have to wait for an application to redeploy and then navigate back to " + 
          "wherever you were in the Web page flow. Instead, you can make your changes, " + 
          "auto compile, and then see the effects immediately.",
        topics =
        {
            @Topic
            (
                label = "FastSwap Documentation", 
                url = "http://download.oracle.com/docs/cd/E13222_01/wls/docs103/deployment/deployunits.html#wp1053872"
            )
        }
	)
	ValueProperty PROP_ENABLED = new ValueProperty( TYPE, "Enabled" );
	
	/**
	 * Reads the enabled child as a Boolean. When that element is absent, the default text "false"
	 * applies, and that in turn leaves RefreshInterval and RedefinitionTaskLimit disabled until
	 * the flag is set.
	 */
	Value<Boolean> isEnabled();
	/**
	 * Accepts the textual form that appears in the XML, such as "true", as an alternative to the
	 * Boolean overload below; both write the same enabled element.
	 */
	void setEnabled( final String value );
	void setEnabled( final Boolean value );
	
	// *** RefreshInterval ***
	
	@Type( base = Integer.class )
	@XmlBinding( path = "refresh-interval" )
	@Label( standard = "refresh interval (seconds)" )
	@Enablement( expr = "${ Enabled }")
	@DefaultValue( text = "10" )
	@Documentation
	(
        content = 
          "Java EE 5 introduces the ability to redefine a class at run time without dropping its " +
          "ClassLoader or abandoning existing instances. This allows containers to reload altered " +
          "classes without disturbing running applications, vastly speeding up iterative development " +
          "cycles and improving the overall development and testing experiences. " +
          "The usefulness of the Java EE dynamic class redefinition is severely curtailed, however, " +
          "by the restriction that the shape of the class – its declared fields and methods – " +
          "cannot change. " +
          "The purpose of FastSwap is to remove this restriction in WLS, allowing the dynamic " +
          "redefinition of classes with new shapes to facilitate iterative development." +
          "[pbr/]" +
          "With FastSwap, Java classes are redefined in-place without reloading the ClassLoader, " + 
          "thereby having the decided advantage of fast turnaround times. This means " + 
          "that you do not have to wait for an application to redeploy and then navigate back to " + 
          "wherever you were in the Web page flow. Instead, you can make your changes, " + 
          "auto compile, and then see the effects immediately.",
        topics =
        {
            @Topic
            (
                label = "FastSwap Documentation", 
                url = "http://download.oracle.com/docs/cd/E13222_01/wls/docs103/deployment/deployunits.html#wp1053872"
            )
        }
	)	
	ValueProperty PROP_REFRESH_INTERVAL = new ValueProperty( TYPE, "RefreshInterval" );
	
	/**
	 * Reads refresh-interval as an Integer, in seconds according to the label. With no element
	 * present the default 10 applies, so a fresh element reads 10 while the property itself stays
	 * disabled because Enabled defaults to false.
	 */
	Value<Integer> getRefreshInterval();
	void setRefreshInterval( final String value );
	/**
	 * Typed counterpart of the String setter above; both write the same refresh-interval element.
	 */
	void setRefreshInterval( final Integer value );
	
	// *** RedefinitionTaskLimit ***
	
	@Type( base = Integer.class )
	@XmlBinding( path = "redefinition-task-limit" )
	@Label( standard = "redefinition task limit" )
	@Enablement( expr = "${ Enabled }")
	@Documentation
	(
        content = 
          "Java EE 5 introduces the ability to redefine a class at run-time without dropping its " +
          "ClassLoader or abandoning existing instances. This allows containers to reload altered " +
          "classes without disturbing running applications, vastly speeding up iterative development " +
          "cycles and improving the overall development and testing experiences. " +
          "The usefulness of the Java EE dynamic class redefinition is severely curtailed, however, " +
          "by the restriction that the shape of the class – its declared fields and methods – " +
          "cannot change. " +
          "The purpose of FastSwap is to remove this restriction in WLS, allowing the dynamic " +
          "redefinition of classes with new shapes to facilitate iterative development." +
          "[pbr/]" +
          "With FastSwap, Java classes are redefined in-place without reloading the ClassLoader, " + 
          "thereby having the decided advantage of fast turnaround times. This means " + 
          "that you do not have to wait for an application to redeploy and then navigate back to " + 
          "wherever you were in the Web page flow. Instead, you can make your changes, " + 
          "auto compile, and then see the effects immediately.",
        topics =
        {
            @Topic
            (
                label = "FastSwap Documentation", 
                url = "http://download.oracle.com/docs/cd/E13222_01/wls/docs103/deployment/deployunits.html#wp1053872"
            )
        }	      
	)
	ValueProperty PROP_REDEFINITION_TASK_LIMIT = new ValueProperty( TYPE, "RedefinitionTaskLimit" );
	
	/**
	 * Unlike the other two properties, this one declares no default value, so when
	 * redefinition-task-limit is absent the value has nothing to fall back on. It follows the same
	 * enablement rule on Enabled.
	 */
	Value<Integer> getRedefinitionTaskLimit();
	void setRedefinitionTaskLimit( final String value );
	/**
	 * Typed counterpart of the String setter above; both target the redefinition-task-limit
	 * element.
	 */
	void setRedefinitionTaskLimit( final Integer value );
}
