/*
 * Validates the create-domain model: it reports an error when a file or folder with the domain
 * name already exists inside the chosen location, and returns OK when no location is set or no
 * such entry exists.
 */
package oracle.eclipse.tools.weblogic.server.operations.internal;

import java.io.File;

import oracle.eclipse.tools.weblogic.server.operations.ICreateDefaultDomainOp;

import org.eclipse.sapphire.modeling.Path;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.ValidationService;

public class DomainNameValidationService extends ValidationService {

	@Override
	protected Status compute() {
		final ICreateDefaultDomainOp op = context(ICreateDefaultDomainOp.class);
        Path path = op.getLocation().content();
        if (path != null) {
        	String name = op.getName().content();
        	File domainsDir = new File(path.toFile(), name);
          	if (domainsDir.exists())
          		return Status.createErrorStatus("A domain already exists at the specified location.");
        }
        return Status.createOkStatus();
	}
	
}
