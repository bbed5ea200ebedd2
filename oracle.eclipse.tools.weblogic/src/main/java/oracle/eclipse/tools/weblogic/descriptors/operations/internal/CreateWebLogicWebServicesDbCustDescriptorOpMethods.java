package oracle.eclipse.tools.weblogic.descriptors.operations.internal;

import oracle.eclipse.tools.weblogic.descriptors.WebLogicDescriptorFactory;
import oracle.eclipse.tools.weblogic.descriptors.operations.ICreateWebLogicWebServicesDbCustDescriptorOp;

import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.modeling.ProgressMonitor;
import org.eclipse.sapphire.modeling.Status;

/**
 * Java methods for the {@link ICreateWebLogicWebServicesDbCustDescriptorOp} operation.
 */

public class CreateWebLogicWebServicesDbCustDescriptorOpMethods
{
    private static final class Resources extends NLS
    {
        static
        {
            initializeMessages( CreateWebLogicWebServicesDbCustDescriptorOpMethods.class.getName(), Resources.class );
        }

        public static String executeTaskName;
    }
    
    /**
     * Clears the target file, then writes a new data binding customization file whose root element, namespace and
     * schema location follow the server version of the file's project.
     */
    public static final Status execute( final ICreateWebLogicWebServicesDbCustDescriptorOp op, final ProgressMonitor pm )
    {
        return CreateDescriptorOpSupport.execute( op.getFile().target(), Resources.executeTaskName, pm,
            WebLogicDescriptorFactory::getWebServicesDbCustDescriptor, model ->
            {
                // The Java type is optional; an empty one leaves the root attribute out.
                
                final String javaType = op.getJavaType().text();
                
                if( javaType != null )
                {
                    model.setJavaType( javaType );
                }
            } );
    }
    
}
