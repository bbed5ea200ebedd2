/*
 * Rejects a value whose text contains any whitespace character with an error status and accepts
 * everything else, including a value with no text.
 */
package oracle.eclipse.tools.weblogic.descriptors.web.internal;

import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.ValidationService;

public final class ContextRootValidator extends ValidationService
{

    @Override
    protected Status compute()
    {
        final Value<?> target = context( Value.class );
        final String text = target.text( true );
        
        // Null text, meaning no value, is treated as valid.
        if( text != null )
        {
            for( int i = 0, n = text.length(); i < n; i++ )
            {
                // Character.isWhitespace also catches tabs and line breaks; for example "my app"
                // fails on the space at index 2.
                if( Character.isWhitespace( text.charAt( i ) ) )
                {
                    return Status.createErrorStatus( Resources.cannotContainWhitespace );
                }
            }
        }
        
        return Status.createOkStatus();
    }

    /**
     * The NLS static initializer fills cannotContainWhitespace from a message bundle named after
     * the validator's fully qualified class name.
     */
    private static final class Resources extends NLS
    {
        public static String cannotContainWhitespace;

        static
        {
            initializeMessages( ContextRootValidator.class.getName(), Resources.class );
        }
    }

}
