package oracle.eclipse.tools.weblogic.descriptors.operations.internal;

import org.eclipse.osgi.util.NLS;

/**
 * Hands the file name "weblogic.xml" and this class's message to the shared descriptor file name
 * validator.
 */
public final class CreateWebModuleDescriptorOpFileNameValidator

    extends CreateDescriptorOpFileNameValidator
    
{
    private static final class Resources extends NLS
    {
        static
        {
            initializeMessages( CreateWebModuleDescriptorOpFileNameValidator.class.getName(), Resources.class );
        }
        
        public static String invalidFileName;
    }
    
    public CreateWebModuleDescriptorOpFileNameValidator()
    {
        super( "weblogic.xml", Resources.invalidFileName ); //$NON-NLS-1$
    }

}
