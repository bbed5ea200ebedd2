/*
 * Describes one port-info entry of a web service reference as a Sapphire element whose properties
 * map to XML children. These are a required port-name, two lists of name/value properties, a list
 * of operation entries, a list of policy entries and an optional wsat-config. Each list annotation
 * maps one XML element name to the element type it creates. That is how stub-property and
 * call-property children stay in separate lists even though both hold IProperty. The port's
 * wsat-config is the one that operation-level configurations read their defaults from.
 */
package oracle.eclipse.tools.weblogic.descriptors.common;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementHandle;
import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementProperty;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Since;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Image;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding.Mapping;

@Image( path = "images/descriptors/ws-port.png" )
@Label( standard = "web service port configuration" )
public interface IWebServicePortConfig extends Element 
{
	ElementType TYPE = new ElementType( IWebServicePortConfig.class );
	
	@Label( standard = "name" )
	@XmlBinding( path = "port-name" )
	@Required
	ValueProperty PROP_NAME = new ValueProperty( TYPE, "Name" );
	
	Value<String> getName();
	void setName( String name );
	
	/**
	 * Only children named stub-property land in this list, and call-property children go to the
	 * list below. Moving an element name between mappings would shift existing XML entries from
	 * one list to the other.
	 */
	@Type( base = IProperty.class )
	@Label( standard = "stub properties" )
	@XmlListBinding
	(
        mappings = 
        {
        	@Mapping( element = "stub-property", type = IProperty.class )
        }
    )	
	ListProperty PROP_STUB_PROPERTIES = new ListProperty( TYPE, "StubProperties" );
	
	ElementList<IProperty> getStubProperties();
	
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
	
	ElementList<IProperty> getCallProperties();

	/**
	 * Each entry is an operation whose own wsat-config resolves its unset values against this
	 * port's AtomicTransactionConfig, so renaming that property breaks those default expressions.
	 */
	@Type( base = IWebServiceOperationConfig.class )
	@Label( standard = "web service operations" )
	@Since( "10.3.3" )
	@XmlListBinding
	(
        mappings = 
        {
        	@Mapping( element = "operation", type = IWebServiceOperationConfig.class )
        }
    )		
	ListProperty PROP_OPERATIONS = new ListProperty( TYPE, "Operations" );
	
	ElementList<IWebServiceOperationConfig> getOperations();
	
	@Type( base = IWebServicesManagerPolicy.class )
	@Label( standard = "policies" )
	@XmlListBinding
	(
        mappings = 
        {
        	@Mapping( element = "owsm-policy", type = IWebServicesManagerPolicy.class )
        }
    )		
	ListProperty PROP_POLICIES = new ListProperty( TYPE, "Policies" );	
	
	ElementList<IWebServicesManagerPolicy> getPolicies();
	
	/**
	 * Unlike the operation entries, this uses the base atomic transaction type, whose defaults are
	 * fixed values rather than expressions that read a parent.
	 */
	@Type( base = IWebServicesAtomicTransactionConfig.class )
	@Label( standard = "atomic transaction config" )
	@Since( "10.3.3" )
	@XmlBinding( path = "wsat-config" )
	ElementProperty PROP_ATOMIC_TRANSACTION_CONFIG = new ElementProperty( TYPE, "AtomicTransactionConfig" );
	
	ElementHandle<IWebServicesAtomicTransactionConfig> getAtomicTransactionConfig();
}
