/*
 * Validates the file name of a new JMS module, rejecting any name that does not end in -jms.xml,
 * ignoring case, with at least one character before that suffix.
 */
package oracle.eclipse.tools.weblogic.descriptors.operations.internal;

import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.ValidationService;

public final class CreateWebLogicJmsConfigOpFileNameValidator extends ValidationService 
{
    @Override
    protected Status compute()
    {
        final Value<?> value = context( Value.class );
        final String fileName = value.text();
        
        // An absent file name is reported as OK here.
        if( fileName != null )
        {
            // The suffix -jms.xml is 8 characters long, so a length of 8 or less means the name is
            // the bare suffix or shorter. For example, -jms.xml alone fails while a-jms.xml
            // passes.
            if( fileName.length() <= 8 || ! fileName.toLowerCase().endsWith( "-jms.xml" ) )
            {
                final String msg = NLS.bind( Resources.invalidFileName, fileName );
                return Status.createErrorStatus( msg );
            }
        }
        
        return Status.createOkStatus();
    }

    private static final class Resources extends NLS
    {
        public static String invalidFileName;
        
        static
        {
            initializeMessages( CreateWebLogicJmsConfigOpFileNameValidator.class.getName(), Resources.class );
        }
    }
    
}
