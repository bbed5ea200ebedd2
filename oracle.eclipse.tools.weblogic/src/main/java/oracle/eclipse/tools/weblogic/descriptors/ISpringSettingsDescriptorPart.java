/*
 * Adds a boolean switch to the descriptor types that extend it. The switch is read and written
 * through a custom XML binding class rather than a fixed element path, so where it lives in the
 * XML is decided by that class.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import oracle.eclipse.tools.weblogic.descriptors.internal.SpringExtensionEnabledBinding;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Since;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlValueBinding;

public interface ISpringSettingsDescriptorPart extends IWebLogicDescriptor
{
	ElementType TYPE = new ElementType( ISpringSettingsDescriptorPart.class );

	// *** SpringExtensionEnabled ***

	@Type( base = Boolean.class )
	@Label( standard = "enable Spring extension" )
	@DefaultValue( text = "false" )
	@Since( "10.3" )
	@CustomXmlValueBinding( impl = SpringExtensionEnabledBinding.class )
	@Documentation(
			content = "Enables a Web or an EJB module to utilize Oracle WebLogic Server's " +
					"Spring extension. This setting can also be set at application level to " +
					"provide global control over this setting for all of application\u2019s modules." +
					"[pbr/]Additional steps may be necessary to enable the Spring Extension in " +
					"Oracle WebLogic Server. See referenced material.",
			topics = @Documentation.Topic
			(
				label = "Spring Extension",
				url = "http://download.oracle.com/docs/cd/E13222_01/wls/docs103/programming/spring.html#wp1079570"
			)
    )
	ValueProperty PROP_SPRING_EXTENSION_ENABLED = new ValueProperty( TYPE, "SpringExtensionEnabled" );

	Value<Boolean> isSpringExtensionEnabled();
	/**
	 * The String overload takes text such as "true" or "false", which the framework converts to
	 * Boolean. The Boolean overload sets the value directly; both write through the same custom
	 * binding.
	 */
	void setSpringExtensionEnabled( final String value );
	void setSpringExtensionEnabled( final Boolean value );

}
