/*
 * Rejects a password whose text is present but empty, using the localized message from Resources.
 * A null text is accepted.
 */
package oracle.eclipse.tools.weblogic.server.properties.internal;

import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.ValidationService;

public class RemoteServerPasswordValidator extends ValidationService
{

	@Override
	protected Status compute()
	{
		final Value<?> value = context(Value.class);
		String password = value.text();
		
		// Only the zero-length case fails, so whitespace-only text passes.
		if ( password != null && password.length() == 0) 
		{
			return Status.createErrorStatus(Resources.passwordCannotBeEmpty);
		}
		
		return Status.createOkStatus();
	}
}
