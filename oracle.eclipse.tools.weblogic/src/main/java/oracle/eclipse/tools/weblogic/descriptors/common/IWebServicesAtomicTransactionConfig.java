/*
 * Defines the Web Services Atomic Transaction settings shared by clients and servers: whether
 * WS-AT is on, which transaction flow type applies and which protocol version is supported. Each
 * property is bound to a child of the wsat-config element. Each also has a default that is used
 * when that child is absent. Flow type and version are enabled only while Enabled evaluates to
 * true, so switching Enabled off disables both in the editor.
 */
package oracle.eclipse.tools.weblogic.descriptors.common;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Enablement;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface IWebServicesAtomicTransactionConfig extends Element 
{
	ElementType TYPE = new ElementType( IWebServicesAtomicTransactionConfig.class );
	
	/**
	 * Stored as text in the enabled element and read as a Boolean. With no enabled element
	 * present, the value is true.
	 */
	@Type( base = Boolean.class )
	@Label( standard = "enable atomic transactions" )
	@XmlBinding( path = "enabled" )
	@DefaultValue( text = "true" )
	@Documentation
	( 
		content = "This property is part of configuration of Web Services Atomic Transaction (WS-AT) " + 
		          "subsystem on the server side (transactional participant) " + 
		          "and on the client side (transactional initiator)." +
		          "[pbr/]" +
		          "Specifies whether WS-AT should be enabled. Defaults to true."
    )	
	ValueProperty PROP_ENABLED = new ValueProperty( TYPE, "Enabled" );
	
	Value<Boolean> isEnabled();
	/**
	 * The String overloads accept raw XML text and the typed overloads accept a converted value,
	 * but both write the same property.
	 */
	void setEnabled( String value );
	void setEnabled( Boolean value );
	
	/**
	 * Enablement follows the Enabled property, so false disables this field. The SUPPORTS default
	 * must match a WebServicesAtomicTransactionFlowType constant name for the text to convert.
	 */
	@Type( base = WebServicesAtomicTransactionFlowType.class )
	@Label( standard = "flow type" )
	@XmlBinding( path = "flow-type" )
	@Enablement( expr = "${ Enabled }" )
	@DefaultValue( text = "SUPPORTS" )
	@Documentation
	( 
		content = "This property is part of configuration of Web Services Atomic Transaction (WS-AT) " + 
		          "subsystem on the server side (transactional participant) " + 
		          "and on the client side (transactional initiator)." +
		          "[pbr/]" +
		          "Specifies the transaction flow type that should be supported." 
    )	
	ValueProperty PROP_FLOW_TYPE = new ValueProperty( TYPE, "FlowType" );
	
	Value<WebServicesAtomicTransactionFlowType> getFlowType();
	void setFlowType( String value );
	void setFlowType( WebServicesAtomicTransactionFlowType value );
	
	/**
	 * DEFAULT is an enum constant chosen explicitly, not the absence of a value. The documentation
	 * states that it stands for different version sets on the client and the server.
	 */
	@Type( base = WebServicesAtomicTransactionVersion.class )
	@Label( standard = "transaction version" )
	@XmlBinding( path = "version" )
	@DefaultValue( text = "DEFAULT" )
	@Enablement( expr = "${ Enabled }" )
	@Documentation
	( 
		content = "This property is part of configuration of Web Services Atomic Transaction (WS-AT) " + 
		          "subsystem on the server side (transactional participant) " + 
		          "and on the client side (transactional initiator)." +
		          "[pbr/]" +
		          "Specifies the version of WS-AT that should be supported. Defaults to DEFAULT, " +
		          "which specifies WS-AT 1.0 on the client side and WS-AT 1.0, WS-AT 1.1 and WS-AT 1.2 on the server side." 
    )	
	ValueProperty PROP_TRANSACTION_VERSION = new ValueProperty( TYPE, "TransactionVersion" );
	
	Value<WebServicesAtomicTransactionVersion> getTransactionVersion();
	void setTransactionVersion( String value );
	void setTransactionVersion( WebServicesAtomicTransactionVersion value );
}
