/*
 * Models a default resource principal, a name and password pair for signing on to a resource
 * manager. It is a Sapphire element with both values required and bound to the name and password
 * child elements.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Since;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.annotations.SensitiveData;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

@Label( standard = "resource reference" )
public interface IDefaultResourcePrincipal extends Element
{
	ElementType TYPE = new ElementType( IDefaultResourcePrincipal.class );

	// *** Name ***
	
	@XmlBinding( path = "name" )
	@Label( standard = "name" )
	@Required
    @Since("12.1.1")
	@Documentation
	(
		content =
			"Specifies the default resource principal name used to sign on to a resource manager. " 
	)
	ValueProperty PROP_NAME = new ValueProperty( TYPE, "Name" );
	
	/**
	 * Required, so validation reports an empty or absent name. The Since annotation marks the
	 * descriptor version from which this property applies.
	 */
	Value<String> getName();
	void setName( String value );
	
	// *** Password ***
	
	@XmlBinding( path = "password" )
	@Label( standard = "password" )
	@Required
    @SensitiveData
	@Since("12.1.1")
	@Documentation
	(
		content =
			"Specifies password of the default resource principal. " 
	)
	ValueProperty PROP_PASSWORD = new ValueProperty( TYPE, "Password" );
	
	/**
	 * SensitiveData marks the password for masked handling in Sapphire. It is still stored as
	 * element text through the String setter.
	 */
	Value<String> getPassword();
	void setPassword( String value );
}
