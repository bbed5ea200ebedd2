/*
 * Validates an auto-publish setting: any value other than NEVER yields a warning that automatic
 * publishing is usually unsuitable for this server, and NEVER yields OK.
 */
package oracle.eclipse.tools.weblogic.server.properties.internal;

import oracle.eclipse.tools.weblogic.server.properties.AutoPublishSetting;

import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.ValidationService;

public class AutoPublishSettingValidator extends ValidationService
{

    @Override
    protected Status compute()
    {
        final Value<?> target = context( Value.class );

        // The value is compared by reference with the enum constant, so a null content also gets
        // the warning.
        if ( target.content() != AutoPublishSetting.NEVER )
        {
            return Status.createWarningStatus( "Automatic publishing should typically not be used with WebLogic Server." );
        }

        return Status.createOkStatus();
    }
}
