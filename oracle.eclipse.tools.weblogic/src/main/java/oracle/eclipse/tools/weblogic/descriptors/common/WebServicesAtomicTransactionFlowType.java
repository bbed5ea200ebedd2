/*
 * Flow types a WS-AT configuration can take. The atomic transaction defaults name SUPPORTS as
 * text, so that constant name must stay as it is.
 */
package oracle.eclipse.tools.weblogic.descriptors.common;

import org.eclipse.sapphire.modeling.annotations.Label;

@Label( standard = "web services atomic transaction flow type" )
public enum WebServicesAtomicTransactionFlowType
{
	@Label( standard = "supports" )    SUPPORTS,
	@Label( standard = "mandatory" )   MANDATORY,
	@Label( standard = "never" )       NEVER
}
