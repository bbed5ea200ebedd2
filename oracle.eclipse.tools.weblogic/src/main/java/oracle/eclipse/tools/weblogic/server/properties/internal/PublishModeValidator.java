/*
 * Validates a publish mode value against the rest of the server model. Only SPLIT_SOURCE is
 * checked. It is rejected when the advanced settings target more than one server or cluster, or a
 * single target other than the admin server, or carry any deployment options. Every other mode is
 * OK.
 */
package oracle.eclipse.tools.weblogic.server.properties.internal;

import java.util.List;

import oracle.eclipse.tools.weblogic.server.properties.IModulePublishingTarget;
import oracle.eclipse.tools.weblogic.server.properties.IWebLogicServerModel;
import oracle.eclipse.tools.weblogic.server.properties.PublishMode;

import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.ValidationService;

public class PublishModeValidator extends ValidationService
{
    @Override
    protected Status compute()
    {
        final Value<?> mode = context( Value.class );
        final IWebLogicServerModel model = (IWebLogicServerModel) mode.element();

        if ( mode.content() == PublishMode.SPLIT_SOURCE )
        {
            List<IModulePublishingTarget> list = model.getModulePublishingTargets();

            // A single target is allowed only when it names the admin server or no admin server is
            // set. For example, admin AdminServer with target ms1 is an error.
            if ( list.size() == 1 )
            {
                IModulePublishingTarget t = list.get( 0 );
                String adminServer = model.getAdminServer().content();

                if ( adminServer != null && ! adminServer.equals( t.getTargetName().content() ) )
                {
                    return Status.createErrorStatus("Managed server or cluster in Advanced settings is not supported in virtual application publishing mode.");
                }
            }

            if ( list.size() > 1 )
            {
                return Status.createErrorStatus( "Managed servers or clusters in Advanced settings is not supported in virtual application publishing mode.");
            }

            // This check runs after the target rules, so when both conflict the target error is
            // the one reported.
            if ( model.getModuleDeploymentOptions().size() > 0 )
            {
                return Status.createErrorStatus( "Deployment plan specified in Advanced settings is not supported in virtual application publishing mode.");
            }

        }

        return Status.createOkStatus();
    }
}
