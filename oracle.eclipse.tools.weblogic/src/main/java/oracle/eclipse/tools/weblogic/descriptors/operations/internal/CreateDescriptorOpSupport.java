package oracle.eclipse.tools.weblogic.descriptors.operations.internal;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.function.Consumer;
import java.util.function.Function;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.modeling.ProgressMonitor;
import org.eclipse.sapphire.modeling.ResourceStoreException;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.modeling.xml.XmlResource;
import org.eclipse.sapphire.platform.StatusBridge;

/**
 * The steps the create-descriptor operations share.
 */

final class CreateDescriptorOpSupport
{
    private CreateDescriptorOpSupport()
    {
    }

    /**
     * Runs an operation in two progress units: clear the target file, then write a new descriptor
     * whose root element, namespace and schema location follow the server version of the file's
     * project. The first failure returns an error status right away, and the finally block still
     * closes the monitor.
     * 
     * @param file the target file
     * @param taskName the name of the monitor's task
     * @param pm the monitor, or null
     * @param open opens the descriptor model of the file
     * @param init sets the model's initial values before it is saved
     */
    static <T extends Element> Status execute( final IFile file, final String taskName, final ProgressMonitor pm,
                                               final Function<IFile,T> open, final Consumer<T> init )
    {
        // A null monitor is accepted and replaced with a fresh one.
        final ProgressMonitor monitor = pm != null ? pm : new ProgressMonitor();
        monitor.beginTask( taskName, 2 );
        
        try
        {
            try
            {
                // Refresh the handle so that it is in synch with the file system, then clear any
                // existing content so that the descriptor below is built from nothing.
                
                file.refreshLocal( IResource.DEPTH_ZERO, new NullProgressMonitor() );
                
                if( file.exists() )
                {
                    final InputStream emptyContent = new ByteArrayInputStream( new byte[ 0 ] );
                    file.setContents( emptyContent, IResource.FORCE, new NullProgressMonitor() );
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
                final T model = open.apply( file );
                
                // Passing true creates the root element, so the save writes a document with its
                // root in place.
                model.adapt( XmlResource.class ).getXmlElement( true );
                
                init.accept( model );
                
                try
                {
                    model.resource().save();
                }
                finally
                {
                    model.dispose();
                }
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
