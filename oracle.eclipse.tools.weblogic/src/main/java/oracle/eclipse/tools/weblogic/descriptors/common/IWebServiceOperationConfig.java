/*
 * Models one operation entry of a web service descriptor as a Sapphire element. It has a required
 * name, bound to the name child element, and an optional wsat-config child that holds
 * operation-level atomic transaction settings. Port configurations list these elements, so an
 * operation's transaction defaults can fall back to the port's own settings.
 */
package oracle.eclipse.tools.weblogic.descriptors.common;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementHandle;
import org.eclipse.sapphire.ElementProperty;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Image;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

@Image( path = "images/descriptors/ws-operation.png" )
@Label( standard = "web service operation configuration" )
public interface IWebServiceOperationConfig extends Element 
{
	ElementType TYPE = new ElementType( IWebServiceOperationConfig.class );
	
	@Label( standard = "name" )
	@XmlBinding( path = "name" )
	@Required
	ValueProperty PROP_NAME = new ValueProperty( TYPE, "Name" );
	
	Value<String> getName();
	void setName( String name );
	
	/**
	 * The operation-level subtype is used here so that unset values inherit from the wsat-config
	 * of the port that lists this operation.
	 */
	@Type( base = IWebServicesAtomicTransactionConfigOpLevel.class )
	@Label( standard = "atomic transaction config" )
	@XmlBinding( path = "wsat-config" )
	ElementProperty PROP_ATOMIC_TRANSACTION_CONFIG = new ElementProperty( TYPE, "AtomicTransactionConfig" );
	
	ElementHandle<IWebServicesAtomicTransactionConfigOpLevel> getAtomicTransactionConfig();
}
