/*
 * Specialises the atomic transaction settings for an operation's wsat-config so that unset values
 * fall back to the enclosing port's configuration instead of fixed defaults. It also attaches a
 * validation service to the version property. Each property is redeclared from its base property,
 * and only the annotations given here change.
 */
package oracle.eclipse.tools.weblogic.descriptors.common;

import oracle.eclipse.tools.weblogic.descriptors.common.internal.WebServicesAtomicTransactionConfigVersionValidationService;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Service;

public interface IWebServicesAtomicTransactionConfigOpLevel extends IWebServicesAtomicTransactionConfig 
{
	ElementType TYPE = new ElementType( IWebServicesAtomicTransactionConfigOpLevel.class );
	
	/**
	 * Parent.Parent reaches the port that lists this operation. With no port wsat-config the
	 * default is true. If the port sets Enabled to false, an operation without its own enabled
	 * element is false as well.
	 */
	@DefaultValue( text = "${ Parent.Parent.AtomicTransactionConfig == null ? true : Parent.Parent.AtomicTransactionConfig.Enabled }" )	
	ValueProperty PROP_ENABLED = new ValueProperty( TYPE, IWebServicesAtomicTransactionConfig.PROP_ENABLED );
	
	@DefaultValue( text = "${ Parent.Parent.AtomicTransactionConfig == null ? 'SUPPORTS' : Parent.Parent.AtomicTransactionConfig.FlowType }" )	
	ValueProperty PROP_FLOW_TYPE = new ValueProperty( TYPE, IWebServicesAtomicTransactionConfig.PROP_FLOW_TYPE );	
	
	@Service( impl = WebServicesAtomicTransactionConfigVersionValidationService.class )
	@DefaultValue( text = "${ Parent.Parent.AtomicTransactionConfig == null ? 'DEFAULT' : Parent.Parent.AtomicTransactionConfig.TransactionVersion }" )	
	ValueProperty PROP_TRANSACTION_VERSION = new ValueProperty( TYPE, IWebServicesAtomicTransactionConfig.PROP_TRANSACTION_VERSION );	
}
