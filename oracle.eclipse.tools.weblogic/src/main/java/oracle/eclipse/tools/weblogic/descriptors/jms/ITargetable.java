/*
 * Declares the two targeting properties that JMS resource types share: a targeting policy and a
 * subdeployment name. The policy is an enum stored through TargetingPolicyBinding, and it reads as
 * USE_SUBDEPLOYMENT_TARGETING when nothing is set. The subdeployment name maps to the
 * sub-deployment-name element and takes its possible values from DeploymentNameValuesProvider. It
 * is enabled only while the policy equals USE_SUBDEPLOYMENT_TARGETING, so choosing
 * DEFAULT_TO_PARENT disables it in the model.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import oracle.eclipse.tools.weblogic.descriptors.jms.internal.DeploymentNameValuesProvider;
import oracle.eclipse.tools.weblogic.descriptors.jms.internal.TargetingPolicyBinding;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Enablement;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlValueBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface ITargetable extends Element {

	/**
	 * Subtypes such as ITopic re-declare these properties against their own TYPE to attach
	 * validators.
	 */
	ElementType TYPE = new ElementType( ITargetable.class );

	// *** Targeting Policy ***

	@Type( base = TargetingPolicy.class )
	@Label( standard = "targeting policy" )
	@DefaultValue( text = "USE_SUBDEPLOYMENT_TARGETING" )
	@CustomXmlValueBinding( impl = TargetingPolicyBinding.class )
	@Documentation(content = "Specifies whether this JMS resource defaults to the parent module's targeting or uses the subdeployment targeting mechanism." +
			 		 "[pbr/]When default targeting policy is specified, this resource implicitly inherits the targeting of its parent module, otherwise this " +
			  		 "resource gets targeted based on its subdeployment's targets, if one is specified.")
	ValueProperty PROP_TARGETING_POLICY = new ValueProperty( TYPE, "TargetingPolicy" );

	Value<TargetingPolicy> getTargetingPolicy();
	/**
	 * Two setter overloads: the String form takes the policy as text, and the enum form takes the
	 * constant itself.
	 */
	void setTargetingPolicy( String value );
	void setTargetingPolicy( TargetingPolicy value );

	// *** Deployment Name ***

	@Label( standard = "subdeployment name" )
	@Enablement( expr = "${ TargetingPolicy == 'USE_SUBDEPLOYMENT_TARGETING' }" )
	@XmlBinding( path = "sub-deployment-name" )
	@Service( impl = DeploymentNameValuesProvider.class )
	@Documentation( content = "Specifies the name of the subdeployment to use when targeting this entity." )
	ValueProperty PROP_SUB_DEPLOYMENT_NAME = new ValueProperty( TYPE, "SubDeploymentName" );

	Value<String> getSubDeploymentName();
	void setSubDeploymentName( String value );
}
