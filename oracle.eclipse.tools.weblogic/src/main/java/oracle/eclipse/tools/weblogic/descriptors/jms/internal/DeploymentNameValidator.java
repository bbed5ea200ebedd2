/*
 * Gives a warning, not an error, when the subdeployment name text is null or empty, asking the
 * user to set a subdeployment; any other text returns OK.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.ValidationService;

public class DeploymentNameValidator extends ValidationService {

	@Override
	protected Status compute() {
		Value<?> value = context(Value.class);
		String subdeploymentName = value.text();
		if ( subdeploymentName == null || subdeploymentName.length() == 0 ) {
			return Status.createWarningStatus( ValidatorResources.useSubdeployment );
		}

		return Status.createOkStatus();
	}
}
