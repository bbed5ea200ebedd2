/*
 * Lets a property of the variable-definition element read and write the global-variables attribute
 * on the plan's root element. It reaches that element by walking up to the nearest plan and taking
 * its XML element. The attribute only ever holds 'true' or is absent. Read maps an absent or
 * 'false' attribute to an empty string, and write removes it for null or 'false' and writes 'true'
 * otherwise.
 */
package oracle.eclipse.tools.weblogic.descriptors.deploy.internal;

import oracle.eclipse.tools.weblogic.descriptors.deploy.IVariableDefinition;
import oracle.eclipse.tools.weblogic.descriptors.deploy.IWeblogicDeploymentPlan;

import org.eclipse.sapphire.modeling.xml.XmlElement;
import org.eclipse.sapphire.modeling.xml.XmlResource;
import org.eclipse.sapphire.modeling.xml.XmlValueBindingImpl;

public class GlobalVariablesAttrBinding extends XmlValueBindingImpl
{
	
	
	@Override
	public String read() 
	{
		String result = "";
		IVariableDefinition variableDefs = (IVariableDefinition)this.property().element();
		IWeblogicDeploymentPlan deployPlan = variableDefs.nearest(IWeblogicDeploymentPlan.class);
		XmlElement deployPlanElem =  deployPlan.adapt(XmlResource.class).getXmlElement();
		// A plan without a root XML element yet reads as an empty string.
		if (deployPlanElem != null) {
			String attrValue = deployPlanElem.getAttributeText(IWeblogicDeploymentPlan.ATTR_GLOBAL_VARIABLES);
			result = (attrValue == null || attrValue.equals( "false" ) ? "" : attrValue );
		}
		return result;
		
	}
	
	@Override
	public void write( final String value )
	{		
		IVariableDefinition variableDefs = (IVariableDefinition)this.property().element();
		IWeblogicDeploymentPlan deployPlan = variableDefs.nearest(IWeblogicDeploymentPlan.class);
		XmlElement deployPlanElem =  deployPlan.adapt(XmlResource.class).getXmlElement();
		if ( value == null || value.equals( "false" ) )
		{
			deployPlanElem.setAttributeText(IWeblogicDeploymentPlan.ATTR_GLOBAL_VARIABLES, null, true);
		}
		else
		{
			deployPlanElem.setAttributeText(IWeblogicDeploymentPlan.ATTR_GLOBAL_VARIABLES, "true", true);
		}
	}

}
