package oracle.eclipse.tools.weblogic.descriptors.operations.internal;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import oracle.eclipse.tools.weblogic.descriptors.IWebLogicAppClientDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.WebLogicDescriptorFactory;
import oracle.eclipse.tools.weblogic.descriptors.operations.ICreateAppClientDescriptorOp;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.modeling.ProgressMonitor;
import org.eclipse.sapphire.modeling.ResourceStoreException;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.modeling.xml.XmlResource;
import org.eclipse.sapphire.platform.StatusBridge;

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
     * Runs the operation in two progress units: clear the target file, then write a new weblogic-application-client.xml descriptor
     * whose root element, namespace and schema location follow the server version of the
     * file's project. The first failure returns an error status right away, and the finally block
     * still closes the monitor.
     */
    public static final Status execute( final ICreateAppClientDescriptorOp op, final ProgressMonitor pm )
    {
        // A null monitor is accepted and replaced with a fresh one.
        final ProgressMonitor monitor = pm != null ? pm : new ProgressMonitor();
        monitor.beginTask( Resources.executeTaskName, 2 );
        
        try
        {
            final IFile newFileHandle = (IFile) op.getFile().target();
            
            try
            {
                // Refresh the handle so that it is in synch with the file system, then clear any
                // existing content so that the descriptor below is built from nothing.
                
                newFileHandle.refreshLocal( IResource.DEPTH_ZERO, new NullProgressMonitor() );
                
                if( newFileHandle.exists() )
                {
                    final InputStream emptyContent = new ByteArrayInputStream( new byte[ 0 ] );
                    newFileHandle.setContents( emptyContent, IResource.FORCE, new NullProgressMonitor() );
                }
            }
            catch( CoreException e )
            {
                return StatusBridge.create( e.getStatus() );
            }
            
            monitor.worked( 1 );
            
            // Initialize the file content.
            
            try
            {
                final IWebLogicAppClientDescriptor model = WebLogicDescriptorFactory.getAppClientDescriptor( newFileHandle );
                
                // Passing true creates the root element, so the save writes a document with its
                // root in place.
                ( (XmlResource) model.adapt( XmlResource.class ) ).getXmlElement( true );
                
                model.resource().save();
                model.dispose();
            }
            catch( ResourceStoreException e )
            {
                return Status.createErrorStatus( e );
            }
            
            monitor.worked( 1 );
        }
        finally
        {
            monitor.done();
        }
        
        return Status.createOkStatus();
    }
    
}
