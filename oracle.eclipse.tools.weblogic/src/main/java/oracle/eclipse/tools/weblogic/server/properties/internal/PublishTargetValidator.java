/*
 * Reacts to the module publishing target list by adjusting the model's publish mode, not by
 * reporting problems, and always returns OK. A single target other than the admin server, or more
 * than one target, moves an explicit SPLIT_SOURCE mode or an unset mode to EXPLODED_ARCHIVE.
 * PublishModeValidator rejects the same combinations when the mode itself is edited.
 */
package oracle.eclipse.tools.weblogic.server.properties.internal;

import oracle.eclipse.tools.weblogic.server.properties.IModulePublishingTarget;
import oracle.eclipse.tools.weblogic.server.properties.IWebLogicServerModel;
import oracle.eclipse.tools.weblogic.server.properties.PublishMode;

import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.ValidationService;

public class PublishTargetValidator
    extends ValidationService
{

    @SuppressWarnings("unchecked")
    @Override
    protected Status compute()
    {
        // The unchecked cast relies on the context list holding IModulePublishingTarget elements,
        // as requested through ElementList.of.
        final ElementList<IModulePublishingTarget> list
            = (ElementList<IModulePublishingTarget>) context( ElementList.of( IModulePublishingTarget.class ) );
        final IWebLogicServerModel model = (IWebLogicServerModel) list.element();
        final String adminServer = model.getAdminServer().content();
        final Value<PublishMode> val = model.getPublishMode();

        if ( val.content( false ) != null && val.content() == PublishMode.SPLIT_SOURCE )
        {
            if ( list.size() == 1 )
            {
                IModulePublishingTarget t = list.get( 0 );
                String name = t.getTargetName().content();

                // A null admin server counts as a mismatch here, since name.equals( null ) is
                // false, so any named single target switches the mode.
                if ( name != null && ! name.equals( adminServer ) )
                {
                    model.setPublishMode( PublishMode.EXPLODED_ARCHIVE );
                }
            }
            else if ( list.size() > 1 )
            {
                // Reached only for several targets, so an empty list keeps SPLIT_SOURCE.
                model.setPublishMode( PublishMode.EXPLODED_ARCHIVE );
            }

            return Status.createOkStatus();
        }

        // With no stored mode, a single target switches the mode only when both names are known
        // and differ. This is unlike the branch above, where a missing admin server already
        // triggers the switch.
        if ( val.content( false ) == null )
        {
            if ( list.size() == 1 )
            {
                IModulePublishingTarget t = list.get( 0 );
                String name = t.getTargetName().content();

                if ( adminServer != null && name != null && ! adminServer.equals( name ) )
                {
                    model.setPublishMode( PublishMode.EXPLODED_ARCHIVE );
                }
            }

            if ( list.size() > 1 )
            {
                model.setPublishMode( PublishMode.EXPLODED_ARCHIVE );
            }
        }

        return Status.createOkStatus();
    }

}
