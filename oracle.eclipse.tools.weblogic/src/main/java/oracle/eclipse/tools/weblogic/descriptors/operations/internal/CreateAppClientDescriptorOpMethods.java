package oracle.eclipse.tools.weblogic.descriptors.operations.internal;

import oracle.eclipse.tools.weblogic.descriptors.WebLogicDescriptorFactory;
import oracle.eclipse.tools.weblogic.descriptors.operations.ICreateAppClientDescriptorOp;

import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.modeling.ProgressMonitor;
import org.eclipse.sapphire.modeling.Status;

/**
 * Java methods for the {@link ICreateAppClientDescriptorOp} operation.
 */

public class CreateAppClientDescriptorOpMethods
{
    private static final class Resources extends NLS
    {
        static
        {
            initializeMessages( CreateAppClientDescriptorOpMethods.class.getName(), Resources.class );
        }

        public static String executeTaskName;
    }
    
    /**
     * Clears the target file, then writes a new weblogic-application-client.xml descriptor whose root element, namespace and
     * schema location follow the server version of the file's project.
     */
    public static final Status execute( final ICreateAppClientDescriptorOp op, final ProgressMonitor pm )
    {
        return CreateDescriptorOpSupport.execute( op.getFile().target(), Resources.executeTaskName, pm,
            WebLogicDescriptorFactory::getAppClientDescriptor, model -> { } );
    }
    
}
