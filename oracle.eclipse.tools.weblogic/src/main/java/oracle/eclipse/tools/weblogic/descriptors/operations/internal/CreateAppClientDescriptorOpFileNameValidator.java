package oracle.eclipse.tools.weblogic.descriptors.operations.internal;

import org.eclipse.osgi.util.NLS;

/**
 * Hands the file name "weblogic-application-client.xml" and this class's message to the shared descriptor file name
 * validator.
 */
public final class CreateAppClientDescriptorOpFileNameValidator

    extends CreateDescriptorOpFileNameValidator
    
{
    private static final class Resources extends NLS
    {
        static
        {
            initializeMessages( CreateAppClientDescriptorOpFileNameValidator.class.getName(), Resources.class );
        }
        
        public static String invalidFileName;
    }
    
    public CreateAppClientDescriptorOpFileNameValidator()
    {
        super( "weblogic-application-client.xml", Resources.invalidFileName ); //$NON-NLS-1$
    }

}
