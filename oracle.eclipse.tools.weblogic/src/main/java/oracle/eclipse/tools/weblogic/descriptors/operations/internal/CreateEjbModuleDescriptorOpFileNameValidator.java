package oracle.eclipse.tools.weblogic.descriptors.operations.internal;

import org.eclipse.osgi.util.NLS;

/**
 * Hands the file name "weblogic-ejb-jar.xml" and this class's message to the shared descriptor file name
 * validator.
 */
public final class CreateEjbModuleDescriptorOpFileNameValidator

    extends CreateDescriptorOpFileNameValidator
    
{
    private static final class Resources extends NLS
    {
        static
        {
            initializeMessages( CreateEjbModuleDescriptorOpFileNameValidator.class.getName(), Resources.class );
        }
        
        public static String invalidFileName;
    }
    
    public CreateEjbModuleDescriptorOpFileNameValidator()
    {
        super( "weblogic-ejb-jar.xml", Resources.invalidFileName ); //$NON-NLS-1$
    }

}
