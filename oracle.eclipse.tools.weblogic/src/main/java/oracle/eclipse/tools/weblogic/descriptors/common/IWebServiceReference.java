/*
 * Models a service-ref entry that points a client at a web service. It holds a unique required
 * name, a required WSDL URL, call properties for the whole reference and a list of per-port
 * configurations. Values live in the bound XML children, are read through the typed getters and
 * are written through the setters.
 */
package oracle.eclipse.tools.weblogic.descriptors.common;

import java.net.URL;

import oracle.eclipse.tools.weblogic.descriptors.internal.ServiceReferenceNameValuesProvider;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Unique;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Image;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding.Mapping;

@Image( path = "images/descriptors/ws.png" )
@Label( standard = "web service reference" )
public interface IWebServiceReference extends Element 
{
	ElementType TYPE = new ElementType( IWebServiceReference.class );

	/**
	 * Unique reports a conflict when two sibling references share a name, and Required reports an
	 * empty one.
	 */
	@XmlBinding( path = "service-ref-name" )
	@Label( standard = "name", full = "service reference name" )
	@Required @Unique
	@Service( impl = ServiceReferenceNameValuesProvider.class )
	ValueProperty PROP_NAME = new ValueProperty( TYPE, "Name" );
	
	Value<String> getName();
	void setName( String name );
	
	@Type( base = URL.class )
	@XmlBinding( path = "wsdl-url" )
	@Label( standard = "WSDL URL" )
	@Required
	ValueProperty PROP_WSDL_URL = new ValueProperty( TYPE, "WsdlUrl" );
	
	/**
	 * Two setters let callers store either a URL object or raw text. The framework's value
	 * conversion turns the stored text into a URL when it is read.
	 */
	Value<URL> getWsdlUrl();
	void setWsdlUrl( URL wsdlUrl );
	void setWsdlUrl( String wsdlUrl );
	
	@Type( base = IProperty.class )
	@Label( standard = "call properties" )
	@XmlListBinding
	(
        mappings = 
        {
        	@Mapping( element = "call-property", type = IProperty.class )
        }
    )	
	ListProperty PROP_CALL_PROPERTIES = new ListProperty( TYPE, "CallProperties" );
	
	ElementList<IProperty> getCallProperties();;

	/**
	 * Each port-info child becomes an IWebServicePortConfig, which carries the stub and call
	 * properties, operations, policies and atomic transaction settings for that port.
	 */
	@Type( base = IWebServicePortConfig.class )
	@Label( standard = "service ports" )
	@XmlListBinding
	(
        mappings = 
        {
        	@Mapping( element = "port-info", type = IWebServicePortConfig.class )
        }
    )		
	ListProperty PROP_PORTS = new ListProperty( TYPE, "Ports" );
	
	ElementList<IWebServicePortConfig> getPorts();
	
}
