package oracle.eclipse.tools.weblogic.descriptors.operations.internal;

import oracle.eclipse.tools.weblogic.descriptors.WebLogicDescriptorFactory;
import oracle.eclipse.tools.weblogic.descriptors.operations.ICreateWebModuleDescriptorOp;

import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.modeling.ProgressMonitor;
import org.eclipse.sapphire.modeling.Status;

/**
 * Java methods for the {@link ICreateWebModuleDescriptorOp} operation.
 */

public class CreateWebModuleDescriptorOpMethods
{
    private static final class Resources extends NLS
    {
        static
        {
            initializeMessages( CreateWebModuleDescriptorOpMethods.class.getName(), Resources.class );
        }

        public static String executeTaskName;
    }
    
    /**
     * Clears the target file, then writes a new weblogic.xml descriptor whose root element, namespace and
     * schema location follow the server version of the file's project.
     */
    public static final Status execute( final ICreateWebModuleDescriptorOp op, final ProgressMonitor pm )
    {
        return CreateDescriptorOpSupport.execute( op.getFile().target(), Resources.executeTaskName, pm,
            WebLogicDescriptorFactory::getWebDescriptor, model -> { } );
    }
    
}
