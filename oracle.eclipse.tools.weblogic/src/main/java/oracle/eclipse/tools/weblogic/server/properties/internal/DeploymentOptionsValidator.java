/*
 * Validates a server model's deployment options list against its publish mode. With SPLIT_SOURCE
 * explicitly set, any entry is an error. With no mode set and at least one entry, it switches the
 * model to EXPLODED_ARCHIVE as a side effect and reports OK.
 */
package oracle.eclipse.tools.weblogic.server.properties.internal;

import oracle.eclipse.tools.weblogic.server.properties.IWebLogicServerModel;
import oracle.eclipse.tools.weblogic.server.properties.PublishMode;

import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.ValidationService;

public class DeploymentOptionsValidator extends ValidationService
{
    @Override
    protected Status compute()
    {
        final ElementList<?> list = context( ElementList.class );
        final IWebLogicServerModel model = (IWebLogicServerModel) list.element();
        final Value<PublishMode> val = model.getPublishMode();

        // content( false ) reads the value without falling back to a default, so this branch needs
        // an explicitly stored SPLIT_SOURCE.
        if ( val.content( false ) != null && val.content() == PublishMode.SPLIT_SOURCE )
        {
            if ( list.size() > 0 )
            {
                return Status.createErrorStatus( "Deployment plan is not supported in virtual application publishing mode." );
            }

            return Status.createOkStatus();
        }
        // With no stored mode and a non-empty list, the model's mode is set to EXPLODED_ARCHIVE.
        // The result is still OK, as it is for an empty list or any other explicit mode.
        if ( val.content( false ) == null )
        {
            if ( list.size() > 0 )
            {
                model.setPublishMode( PublishMode.EXPLODED_ARCHIVE );
            }
        }

        return Status.createOkStatus();
    }

}
