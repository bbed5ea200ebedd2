/*
 * Models one owsm-policy entry attached to a port. It has a required URI naming the policy, an
 * optional status, a required category, and a list of security configuration properties kept as
 * security-configuration-property children. Each value is read and written through the bound XML
 * child element.
 */
package oracle.eclipse.tools.weblogic.descriptors.common;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Image;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding.Mapping;

@Image( path = "images/descriptors/policy.png" )
public interface IWebServicesManagerPolicy extends Element 
{
	ElementType TYPE = new ElementType( IWebServicesManagerPolicy.class );
	
	@Label( standard = "URI" )
	@XmlBinding( path = "uri" )
	@Required
	ValueProperty PROP_URI = new ValueProperty( TYPE, "Uri" );
	
	Value<String> getUri();
	void setUri( String uri );
	
	/**
	 * Status carries no Required annotation, so an entry without a status element passes
	 * validation and getStatus returns a Value with null content.
	 */
	@Label( standard = "status" )
	@XmlBinding( path = "status" )
	ValueProperty PROP_STATUS = new ValueProperty( TYPE, "Status" );
	
	Value<String> getStatus();
	void setStatus( String status );	
	
	@Label( standard = "category" )
	@XmlBinding( path = "category" )
	@Required
	ValueProperty PROP_CATEGORY = new ValueProperty( TYPE, "Category" );
	
	Value<String> getCategory();
	void setCategory( String category );		
	
	/**
	 * Shares the IProperty element type with the stub and call property lists; only the element
	 * name security-configuration-property decides membership here.
	 */
	@Type( base = IProperty.class )
	@Label( standard = "security configuration properties" )
	@XmlListBinding
    (
        mappings =
        {
            @Mapping( element = "security-configuration-property", type = IProperty.class )
        }
    )    
    ListProperty PROP_SECURITY_CONFIGURATION_PROPERTIES = new ListProperty( TYPE, "SecurityConfigurationProperties" );
    
    ElementList<IProperty> getSecurityConfigurationProperties();
}
