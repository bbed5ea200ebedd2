/*
 * Validates a domain directory path by building a ServerConfiguration on it and reading its server
 * info. A CoreException from either step marks the path invalid, and a null text is accepted
 * without checks.
 */
package oracle.eclipse.tools.weblogic.server.properties.internal;

import oracle.eclipse.tools.weblogic.server.internal.ServerConfiguration;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.ValidationService;

public class DomainPathValidator
    extends ValidationService
{

    @Override
    protected Status compute()
    {
        final Value<?> value = context( Value.class );
        final String path = value.text();

        if ( path != null )
        {
            try
            {
                // The configuration is built only as a probe. The returned server info is
                // discarded, and only the absence of a CoreException matters.
                ServerConfiguration cfg = new ServerConfiguration( new Path( path ) );
                cfg.getServerInfo();
            }
            catch ( CoreException e )
            {
                return Status.createErrorStatus( "Invalid WebLogic domain path" );
            }

        }

        return Status.createOkStatus();
    }

}
