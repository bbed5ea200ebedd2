/*
 * Exposes a JMS connection factory's transaction settings as two typed properties: a timeout in
 * seconds, held as a Long with default 3600 and a range of 0 to 2147483647, and an XA switch, held
 * as a Boolean with default true. Each property has a getter and two setters, one taking text and
 * one taking the typed value.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.NumericRange;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

/**
 * Model of the transaction-params section of a JMS connection factory. Both properties bind
 * below "transaction-params/", so they read and write child elements of that one element.
 */
public interface ITransactionParams extends Element
{
	/**
	 * TYPE must stay above the property declarations, which pass it to their constructors.
	 */
	ElementType TYPE = new ElementType( ITransactionParams.class );
	
	// *** TransactionTimeout ***
	
	@Type( base = Long.class )
	@XmlBinding( path = "transaction-params/transaction-timeout" )
	@Label( standard = "transaction timeout" )
	@DefaultValue( text = "3600" )
	@NumericRange( min = "0", max = "2147483647" )
	@Documentation
	(
	 content = "The timeout seconds for all transactions on connections created with this connection factory. " +
	           "This setting has no effect on the transaction timeout for JTA user transactions.[pbr/]" +
	           "If a transacted session is still active after the timeout has elapsed, the transaction is rolled back."
	)
	ValueProperty PROP_TRANSACTION_TIMEOUT = new ValueProperty( TYPE, "TransactionTimeout" );
	
	/**
	 * When transaction-timeout is absent, the Value's content falls back to the 3600 default, and
	 * the numeric range checks any value outside 0 to 2147483647.
	 */
	Value<Long> getTransactionTimeout();
	/**
	 * Writes the text as given into transaction-timeout.
	 */
	void setTransactionTimeout( String value );
	void setTransactionTimeout( Long value );
	
	// *** XaEnabled ***
	
	@Type( base = Boolean.class )
	@XmlBinding( path = "transaction-params/xa-connection-factory-enabled" )
	@Label( standard = "XA connection factory enabled" )
	@DefaultValue( text = "true" )
	@Documentation
	(
	 content = "Indicates whether a XA queue or XA topic connection factory is returned, instead of a queue or topic " +
	           "connection factory. An XA factory is required for JMS applications to use JTA user transactions, but is " +
	           "not required for transacted sessions."
	)
	ValueProperty PROP_XA_ENABLED = new ValueProperty( TYPE, "XaEnabled" );
	
	/**
	 * With xa-connection-factory-enabled absent, the content is the default true, so an unset
	 * descriptor reads as XA enabled.
	 */
	Value<Boolean> getXaEnabled();
	/**
	 * Writes the text as given into xa-connection-factory-enabled.
	 */
	void setXaEnabled( String value );
	void setXaEnabled( Boolean value );
}
