/*
 * Warns when a library reference has no explicitly written context root, even if a default could
 * be computed for it.
 */
package oracle.eclipse.tools.weblogic.descriptors.common.internal;

import org.eclipse.sapphire.LocalizableText;
import org.eclipse.sapphire.Text;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.ValidationService;

public final class LibraryRefContextRootValidationService 

    extends ValidationService
    
{
    @Text( "Context root for a web application library should be specified explicitly" )
    private static LocalizableText notSpecifiedMessage;
    
    static
    {
        LocalizableText.init( LibraryRefContextRootValidationService.class );
    }
    
    @Override
    protected Status compute()
    {
        final Value<?> value = context( Value.class );
        
        // Passing false leaves out the default value, so a context root derived from the library
        // still triggers the warning until the user enters one.
        if( value.text( false ) == null )
        {
            return Status.createStatus( Status.Severity.WARNING, notSpecifiedMessage.text() );
        }
        
        return Status.createOkStatus();
    }
    
}
