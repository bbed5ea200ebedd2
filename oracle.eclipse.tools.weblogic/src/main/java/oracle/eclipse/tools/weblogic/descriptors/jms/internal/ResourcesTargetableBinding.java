/*
 * Read-only value binding that shows how a JMS resource is targeted. It returns the label of the
 * default-to-parent policy when default targeting is enabled in the XML, otherwise the resource's
 * subdeployment name, or null when the resource has no XML element.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.TargetingPolicy;

import org.eclipse.sapphire.modeling.CapitalizationType;
import org.eclipse.sapphire.modeling.EnumValueType;
import org.eclipse.sapphire.modeling.xml.XmlElement;
import org.eclipse.sapphire.modeling.xml.XmlValueBindingImpl;

public class ResourcesTargetableBinding extends XmlValueBindingImpl
{

	public ResourcesTargetableBinding()
	{
	}

	@Override
	public String read()
	{
		XmlElement el = xml(false);
		if (el != null)
		{

			String val = el.getChildNodeText(TargetingPolicyBinding.PATH_DEFAULT_TARGETING_ENABLED);

			// Only the exact text "true" selects the policy label; any other text, such as
			// "false", falls through to the subdeployment name.
			if (val.length() > 0 && val.equals(Boolean.TRUE.toString()))
			{
				// return the label of Default to Parent
				EnumValueType targetingPolicyValueType = new EnumValueType(TargetingPolicy.class);
				return targetingPolicyValueType.getLabel(TargetingPolicy.DEFAULT_TO_PARENT, false,
						CapitalizationType.NO_CAPS, false);
			}

			return el.getChildNodeText(TargetingPolicyBinding.PATH_SUB_DEPLOYMENT_NAME);
		}
		return null;
	}

	@Override
	public void write(String value)
	{
		// Read-only binding; values are not written
	}
}
