/*
 * Checks a transaction version against every enabled atomic transaction configuration on the
 * nearest port configuration and on each of that port's operations. It returns an error status
 * with an externalized message when any of them disagrees, and OK otherwise. Versions are compared
 * through a helper that maps DEFAULT to WSAT10 before an identity check. The message text is
 * loaded by NLS from a bundle named after the validator class.
 */
package oracle.eclipse.tools.weblogic.descriptors.common.internal;

import oracle.eclipse.tools.weblogic.descriptors.common.IWebServiceOperationConfig;
import oracle.eclipse.tools.weblogic.descriptors.common.IWebServicePortConfig;
import oracle.eclipse.tools.weblogic.descriptors.common.IWebServicesAtomicTransactionConfig;
import oracle.eclipse.tools.weblogic.descriptors.common.WebServicesAtomicTransactionVersion;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.annotations.ModelPropertyValidator;

/**
 * This class validates that the enabled Web services atomic transaction configurations at the port level
 * and/or operation level (if any) specify a version matching the validated version.  If this is not
 * the case, the version element validation will fail.  A DEFAULT version is treated as WSAT10.
 * 
 */
public final class WebServicesAtomicTransactionConfigVersionValidator 
	extends ModelPropertyValidator<Value<WebServicesAtomicTransactionVersion>>
{
	@Override
	public IStatus validate(Value<WebServicesAtomicTransactionVersion> value)
	{
		final WebServicesAtomicTransactionVersion version = (WebServicesAtomicTransactionVersion) value.getContent();

		// The port is the nearest enclosing port configuration of the validated value, and both
		// the port-level and operation-level checks below start from it.
		final IWebServicePortConfig port = value.nearest(IWebServicePortConfig.class);

		// element() is null when the port has no atomic transaction configuration, and then only
		// the operations are checked.
		final IWebServicesAtomicTransactionConfig portLevelWsAtConfig = (IWebServicesAtomicTransactionConfig) port.getAtomicTransactionConfig().element();

		boolean problem = false;

		if ( portLevelWsAtConfig != null )
		{
			// A disabled configuration is ignored, whatever version it states.
			if ( (Boolean) portLevelWsAtConfig.isEnabled().getContent() )
			{
				if ( ! equal( (WebServicesAtomicTransactionVersion) portLevelWsAtConfig.getTransactionVersion().getContent(), version ) )
				{
					problem = true;
				}
			}
		}

		// Operations are scanned only if the port check passed; once a mismatch sets the flag,
		// later operations cannot clear it.
		if ( ! problem )
		{
			for ( IWebServiceOperationConfig op : port.getOperations() )
			{
				final IWebServicesAtomicTransactionConfig opLevelWsAtConfig = (IWebServicesAtomicTransactionConfig) op.getAtomicTransactionConfig().element();

				if ( opLevelWsAtConfig != null )
				{
					if ( (Boolean) opLevelWsAtConfig.isEnabled().getContent() )
					{
						if ( ! equal( (WebServicesAtomicTransactionVersion) opLevelWsAtConfig.getTransactionVersion().getContent(), version ) )
						{
							problem = true;
						}
					}
				}
			}
	
		}

		if ( problem )
		{
			return createErrorStatus( Resources.versionsMustMatch );
		}
		
		return Status.OK_STATUS;
	}
	
	/**
	 * Example: DEFAULT against WSAT10 gives true because both become WSAT10, while DEFAULT against
	 * any version other than WSAT10 gives false.
	 */
	private static boolean equal( final WebServicesAtomicTransactionVersion x, final WebServicesAtomicTransactionVersion y )
	{
		final WebServicesAtomicTransactionVersion a = ( x == WebServicesAtomicTransactionVersion.DEFAULT ? WebServicesAtomicTransactionVersion.WSAT10 : x );
		final WebServicesAtomicTransactionVersion b = ( y == WebServicesAtomicTransactionVersion.DEFAULT ? WebServicesAtomicTransactionVersion.WSAT10 : y );
		
		if ( a == b )
		{
			return true;
		}
		
		return false;
	}
	
    /**
     * Holds the localized message; NLS fills the static field from the validator's bundle when
     * this class is first loaded.
     */
    private static final class Resources extends NLS 
    {
        public static String versionsMustMatch;
        
        static 
        { 
            initializeMessages( WebServicesAtomicTransactionConfigVersionValidator.class.getName(), Resources.class );
        }
    }
}
