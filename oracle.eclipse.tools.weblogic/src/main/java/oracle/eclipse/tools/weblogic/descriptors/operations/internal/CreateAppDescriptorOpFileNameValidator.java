package oracle.eclipse.tools.weblogic.descriptors.operations.internal;

import org.eclipse.osgi.util.NLS;

/**
 * Hands the file name "weblogic-application.xml" and this class's message to the shared descriptor file name
 * validator.
 */
public final class CreateAppDescriptorOpFileNameValidator

    extends CreateDescriptorOpFileNameValidator
    
{
    private static final class Resources extends NLS
    {
        static
        {
            initializeMessages( CreateAppDescriptorOpFileNameValidator.class.getName(), Resources.class );
        }
        
        public static String invalidFileName;
    }
    
    public CreateAppDescriptorOpFileNameValidator()
    {
        super( "weblogic-application.xml", Resources.invalidFileName ); //$NON-NLS-1$
    }

}
