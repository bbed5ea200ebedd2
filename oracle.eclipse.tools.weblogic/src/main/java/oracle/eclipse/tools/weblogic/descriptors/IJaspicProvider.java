/*
 * Models the JASPIC provider settings of a descriptor as a Sapphire element: an enabled flag and
 * the name of the AuthConfigProvider to use. The flag defaults to true, and the provider name is
 * enabled only while the flag resolves to true. As a result, when no enabled element is present,
 * the provider name stays editable.
 */
package oracle.eclipse.tools.weblogic.descriptors;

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
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

/**
 * @since 12.1.1
 * 
 */
public interface IJaspicProvider extends Element
{
	ElementType TYPE = new ElementType( IJaspicProvider.class ); 		
	
	@Type( base = Boolean.class )
	@XmlBinding( path = "enabled" )
	@Label( standard = "enable JASPIC" )
	@DefaultValue( text = "true" )
	@Since( "12.1.1" )
	ValueProperty PROP_ENABLED = new ValueProperty( TYPE, "Enabled" );
	
    /**
     * Reads enabled as a Boolean and falls back to true when the element is absent; the String
     * overload below accepts the textual XML form instead.
     */
    Value<Boolean> isEnabled();
    void setEnabled( final String value );
    void setEnabled( final Boolean value );

	@XmlBinding( path = "auth-config-provider-name" )
	@Label( standard = "authentication configuration provider" )
	@Enablement( expr = "${ Enabled }" )
	@Since( "12.1.1" )
	@Documentation( content = "Specifies the AuthConfigProvider to be used for the web application." )
	ValueProperty PROP_AUTH_CONFIG_PROVIDER_NAME = new ValueProperty( TYPE, "AuthConfigProviderName" );
	
    /**
     * Plain string with no default, bound to auth-config-provider-name; it is disabled whenever
     * Enabled resolves to false.
     */
    Value<String> getAuthConfigProviderName();
    void setAuthConfigProviderName( final String value );
}
