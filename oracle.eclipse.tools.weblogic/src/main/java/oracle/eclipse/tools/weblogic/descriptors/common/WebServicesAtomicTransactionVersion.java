/*
 * Supported WS-AT versions. DEFAULT is the explicit choice named by the atomic transaction
 * defaults, alongside one constant per protocol version.
 */
package oracle.eclipse.tools.weblogic.descriptors.common;

import org.eclipse.sapphire.modeling.annotations.Label;

@Label( standard = "web services atomic transaction version" )
public enum WebServicesAtomicTransactionVersion
{
	@Label( standard = "default" )   DEFAULT,
	@Label( standard = "WS-AT 1.0" ) WSAT10,
	@Label( standard = "WS-AT 1.1" ) WSAT11,
	@Label( standard = "WS-AT 1.2" ) WSAT12
}
