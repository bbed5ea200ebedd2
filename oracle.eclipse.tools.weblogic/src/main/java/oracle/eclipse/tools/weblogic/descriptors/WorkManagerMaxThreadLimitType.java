package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.modeling.annotations.Label;

/**
 * <p>
 * Java representation of the maximum thread constraint limit type.
 * </p>
 * 
 * @generated
 */
@Label( standard = "maximum thread constraint limit type" )
public enum WorkManagerMaxThreadLimitType {

	@Label( standard = "fixed" )
	FIXED,

	@Label( standard = "by connection pool" )
	BY_CONNECTION_POOL
}
