/*
 * Configures the inherited CreateMetaInfDescriptorOpFolderValidator with the "jst.web" facet id,
 * the "WEB-INF" folder name and a localized notInRightLocation message.
 */
package oracle.eclipse.tools.weblogic.descriptors.operations.internal;

import org.eclipse.osgi.util.NLS;

public final class CreateWebModuleDescriptorOpFolderValidator

    extends CreateMetaInfDescriptorOpFolderValidator
    
{
    private static final class Resources extends NLS
    {
        static
        {
            initializeMessages( CreateWebModuleDescriptorOpFolderValidator.class.getName(), Resources.class );
        }
        
        public static String notInRightLocation;
    }
    
    public CreateWebModuleDescriptorOpFolderValidator()
    {
        super( "jst.web", "WEB-INF", Resources.notInRightLocation );
    }

}
