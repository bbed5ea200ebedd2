package oracle.eclipse.tools.weblogic.descriptors.common.internal;

import oracle.eclipse.tools.weblogic.descriptors.common.IWebServicePortConfig;
import oracle.eclipse.tools.weblogic.descriptors.common.IWebServicesAtomicTransactionConfig;
import oracle.eclipse.tools.weblogic.descriptors.common.IWebServicesAtomicTransactionConfigOpLevel;

import org.eclipse.sapphire.modeling.DefaultValueService;
import org.eclipse.sapphire.modeling.ValueProperty;

/**
 * This class provides default values for operation level Web services atomic transaction configuration. It
 * obtains the default value by looking at the atomic transaction configuration at the port level.  If the
 * port level atomic transaction configuration is not specified, a fixed default value is used. 
 * 
 */
public final class WebServicesAtomicTransactionConfigOpLevelDefaultValuesProvider extends DefaultValueService
{
	/**
	 * Returns the port-level setting as the default for an operation-level property. When the port
	 * has no atomic transaction configuration, a fixed value is used instead.
	 */
	@Override
	public String getDefaultValue() 
	{
		final IWebServicesAtomicTransactionConfigOpLevel config = (IWebServicesAtomicTransactionConfigOpLevel) element();
		// Assumes the operation-level element sits exactly three levels below the port
		// configuration. Any other nesting makes this cast fail.
		final IWebServicePortConfig portConfig = (IWebServicePortConfig) config.parent().parent().parent();
		final IWebServicesAtomicTransactionConfig base = (IWebServicesAtomicTransactionConfig)portConfig.getAtomicTransactionConfig().element();
		final ValueProperty property = (ValueProperty)property();

		if (property == IWebServicesAtomicTransactionConfigOpLevel.PROP_ENABLED)
		{
			return base == null ? "true" : base.isEnabled().getText(); //$NON-NLS-1$
		}
		else if (property == IWebServicesAtomicTransactionConfigOpLevel.PROP_FLOW_TYPE)
		{
			return base == null ? "SUPPORTS" : base.getFlowType().getText(); //$NON-NLS-1$
		}
		else if (property == IWebServicesAtomicTransactionConfigOpLevel.PROP_TRANSACTION_VERSION)
		{
			return base == null ? "DEFAULT" : base.getTransactionVersion().getText(); //$NON-NLS-1$
		}

		// Only enabled, flow type and transaction version get defaults here. Any other property is
		// rejected.
		throw new IllegalArgumentException();
	}
}
