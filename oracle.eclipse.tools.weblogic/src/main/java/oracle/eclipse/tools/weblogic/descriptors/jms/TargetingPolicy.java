/*
 * Holds the two targeting choices used by ITargetable; neither constant has an EnumSerialization
 * annotation, and ITargetable maps the value to XML through TargetingPolicyBinding.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import org.eclipse.sapphire.modeling.annotations.Label;

@Label( standard = "targeting policy" )
public enum TargetingPolicy {

	@Label( standard = "subdeployment targeting" )
	USE_SUBDEPLOYMENT_TARGETING,

	@Label( standard = "default to the parent module's target" )
	DEFAULT_TO_PARENT

}
