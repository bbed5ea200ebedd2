/*
 * Maps one set of template parameters, keyed by subdeployment, to the error destination used for
 * members of that subdeployment. The subdeployment name is held in an XML attribute, and the
 * destination in a child element. Both properties are required, and each registers two services
 * through @Services: a validator class and a provider class from the internal package.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import oracle.eclipse.tools.weblogic.descriptors.jms.internal.DestinationValuesProvider;
import oracle.eclipse.tools.weblogic.descriptors.jms.internal.ErrorDestinationSubdeploymentNameValidator;
import oracle.eclipse.tools.weblogic.descriptors.jms.internal.ErrorDestinationSubdeploymentValidator;
import oracle.eclipse.tools.weblogic.descriptors.jms.internal.SubdeploymentValuesProvider;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Unique;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.annotations.Services;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface IGroupParams extends Element {
	/**
	 * Must precede the two property constants, which read it during interface initialization.
	 */
	ElementType TYPE = new ElementType(IGroupParams.class);

	// --------------------------------------------------------------------------
	// IGroupParams sub-deployment-name
	// --------------------------------------------------------------------------

	@XmlBinding(path = "@sub-deployment-name")
	@Label(standard = "subdeployment name")
	@Services(value = { @Service(impl = ErrorDestinationSubdeploymentNameValidator.class), @Service(impl = SubdeploymentValuesProvider.class) })
	@Unique
	@Required
	@Documentation(content =
	    "The name of the subdeployment that template parameters apply to."
			)
	ValueProperty PROP_SUB_DEPLOYMENT_NAME = new ValueProperty(TYPE, "SubDeploymentName");

	Value<String> getSubDeploymentName();

	void setSubDeploymentName(String value);

	// --------------------------------------------------------------------------
	// IGroupParams error-destination
	// --------------------------------------------------------------------------

	@XmlBinding(path = "error-destination")
	@Label(standard = "error destination")
	@Services(value = { @Service(impl = ErrorDestinationSubdeploymentValidator.class), @Service(impl = DestinationValuesProvider.class) })
	@Required
	@Documentation(content =
	    "Gets the name of the error destination that should be used for "
	        + "members who have the same sub-deployment-name."
			)
	ValueProperty PROP_ERROR_DESTINATION = new ValueProperty(TYPE, "ErrorDestination");

	/**
	 * Required, so an absent or empty error-destination element is reported as missing, in
	 * addition to whatever ErrorDestinationSubdeploymentValidator checks.
	 */
	Value<String> getErrorDestination();

	void setErrorDestination(String value);

}
