/*
 * Runs the create-JMS-config operation in three monitored steps. It empties the target file if it
 * already exists, writes a fresh JMS module descriptor into it, then links that file in one of two
 * ways. The first way adds a system-module reference to a workspace module's dependencies; the
 * second adds a JMS module entry to the project's WebLogic application descriptor. A failure in
 * any step returns an error status at once, while the outer finally block still ends the monitor.
 * getRelativePath supplies the module path for the application descriptor entry.
 */
package oracle.eclipse.tools.weblogic.descriptors.operations.internal;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import oracle.eclipse.tools.weblogic.appmodel.IModule;
import oracle.eclipse.tools.weblogic.appmodel.IModuleDependency;
import oracle.eclipse.tools.weblogic.appmodel.IWebLogicJmsConfigRef;
import oracle.eclipse.tools.weblogic.appmodel.IWorkspaceModel;
import oracle.eclipse.tools.weblogic.appmodel.WorkspaceModelFactory;
import oracle.eclipse.tools.weblogic.descriptors.IModuleDefinition;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicAppDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicJmsModuleDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.ModuleType;
import oracle.eclipse.tools.weblogic.descriptors.WebLogicDescriptorFactory;
import oracle.eclipse.tools.weblogic.descriptors.operations.ICreateWebLogicJmsConfigOp;
import oracle.eclipse.tools.weblogic.descriptors.operations.WebLogicJmsConfigAssociationMethod;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.modeling.Path;
import org.eclipse.sapphire.modeling.ProgressMonitor;
import org.eclipse.sapphire.modeling.ResourceStoreException;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.modeling.xml.XmlResource;
import org.eclipse.sapphire.platform.StatusBridge;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualFolder;

/**
 * Java methods for the {@link ICreateWebLogicJmsConfigOp} operation.
 */

public class CreateWebLogicJmsConfigOpMethods
{
    /**
     * Localized messages are loaded from the bundle named after the enclosing class;
     * executeTaskName is the progress task label.
     */
    private static final class Resources extends NLS
    {
        static
        {
            initializeMessages( CreateWebLogicJmsConfigOpMethods.class.getName(), Resources.class );
        }

        public static String executeTaskName;
    }
    
    public static final Status execute( final ICreateWebLogicJmsConfigOp op, final ProgressMonitor pm )
    {
        // A null monitor is replaced here so the later beginTask, worked and done calls need no
        // null checks.
        final ProgressMonitor monitor = pm != null ? pm : new ProgressMonitor();
        // Three units of work, one per step: resetting the file, writing its content and
        // associating it.
        monitor.beginTask( Resources.executeTaskName, 3 );
        
        try
        {
            // Create the file.
            
            final IFile newFileHandle = op.getFile().target();
            
            try
            {
                // Refresh the handle so that it is in synch with the file system, then
                // clear any existing content rather than creating the file up front.
                
                newFileHandle.refreshLocal( IResource.DEPTH_ZERO, new NullProgressMonitor() );
                
                if( newFileHandle.exists() )
                {
                    final InputStream emptyContent = new ByteArrayInputStream( new byte[ 0 ] );
                    // Writing an empty stream keeps the existing resource in place, and
                    // IResource.FORCE lets the write go ahead even when the workspace copy is out
                    // of sync with the file system.
                    newFileHandle.setContents( emptyContent, IResource.FORCE, new NullProgressMonitor() );
                }
            }
            catch( CoreException e )
            {
                // The Eclipse CoreException status is converted to a Sapphire status; the finally
                // block below still calls monitor.done().
                return StatusBridge.create( e.getStatus() );
            }
            
            monitor.worked( 1 );
            
            // Initialize the file content.
            
            try
            {
                // The descriptor model is opened over the file that was just emptied, so it starts
                // with no content.
                final IWebLogicJmsModuleDescriptor model = WebLogicDescriptorFactory.getJmsModuleDescriptor( newFileHandle );
                
                final XmlResource xmlResource = model.adapt( XmlResource.class );
                // The true argument asks for the root element to be created when it is missing, so
                // the save below writes a document with a root element rather than nothing.
                xmlResource.getXmlElement( true );
                
                try
                {
                    model.resource().save();
                }
                finally
                {
                    // Dispose runs in finally so the model is released even when save throws,
                    // before the exception reaches the catch below.
                    model.dispose();
                }
            }
            catch( ResourceStoreException e )
            {
                return Status.createErrorStatus( e );
            }
            
            monitor.worked( 1 );
            
            // Associate the new file according to the selected method.
            
            switch( op.getAssociationMethod().content() )
            {
                // Scans the dependent module's dependencies for a JMS config reference whose
                // location equals the new file's path and inserts one only when none matches, so
                // running the operation again on the same file adds no duplicate.
                case REFERENCE_AS_SYSTEM_MODULE:
                {
                    final IWorkspaceModel wsmodel = WorkspaceModelFactory.create();
                    final IModule module = wsmodel.getModule( op.getDependentModule().content() );
                    
                    // getFullPath is workspace-absolute, for example "/proj/src/jms.xml";
                    // makeRelative drops the leading slash to give "proj/src/jms.xml", the form
                    // compared with stored locations.
                    final Path newFilePath = new Path( newFileHandle.getFullPath().makeRelative().toPortableString() );
                    boolean found = false;
                    
                    for( IModuleDependency dep : module.getDependencies() )
                    {
                        if( dep instanceof IWebLogicJmsConfigRef )
                        {
                            final Path depPath = ( (IWebLogicJmsConfigRef) dep ).getLocation().content();
                            
                            // Dependencies with no location set are skipped rather than compared.
                            if( depPath != null && depPath.equals( newFilePath ) )
                            {
                                found = true;
                                break;
                            }
                        }
                    }
                    
                    if( ! found )
                    {
                        // Inserting with an explicit element type creates an IWebLogicJmsConfigRef
                        // child in the list, which is what makes the cast hold.
                        final IWebLogicJmsConfigRef dep 
                            = (IWebLogicJmsConfigRef) module.getDependencies().insert( IWebLogicJmsConfigRef.TYPE );
                        
                        dep.setLocation( newFilePath );
                        
                        try 
                        {
                            wsmodel.resource().save();
                        }
                        catch( ResourceStoreException e )
                        {
                            // The model is disposed here because returning skips the dispose call
                            // after this block.
                            wsmodel.dispose();
                            return Status.createErrorStatus( e );
                        }
                    }
                    
                    wsmodel.dispose();
                    break;
                }
                // Registers the file as a JMS module in the project's application descriptor,
                // choosing a module name that does not clash with a differently located module.
                case PACKAGE_WITHIN_EAR:
                {
                    final IProject project = newFileHandle.getProject();
                    final IWebLogicAppDescriptor descriptor = WebLogicDescriptorFactory.getAppDescriptor( project );
                    
                    String jmsModuleBaseName = op.getFile().text();
                    // Strips the extension, so "orders-jms.xml" becomes "orders-jms"; requiring
                    // index > 0 keeps a name whose only dot is the first character whole.
                    final int index = jmsModuleBaseName.lastIndexOf( '.' );
                    
                    if( index > 0 )
                    {
                        jmsModuleBaseName = jmsModuleBaseName.substring( 0, index );
                    }
                    
                    final Path jmsModulePath = getRelativePath( project, newFileHandle );
                    
                    int counter = 1;
                    boolean done = false;
                    
                    // Tries the base name first, then base-2, base-3 and so on. For example, if
                    // "orders-jms" is taken by a module at another path, counter becomes 2 and
                    // "orders-jms-2" is tried. A same-named module at the same path is reused, and
                    // a free name gets a new entry.
                    while( ! done )
                    {
                        final String jmsModuleName 
                            = ( counter == 1 ? jmsModuleBaseName : ( jmsModuleBaseName + "-" + counter ) );
                        
                        boolean foundExact = false;
                        boolean foundNameMatch = false;
                        
                        for( IModuleDefinition module : descriptor.getModules() )
                        {
                            // Only the first module with a matching name is examined, because the
                            // break below leaves the scan after it.
                            if( jmsModuleName.equals( module.getName().content() ) )
                            {
                                if( jmsModulePath.equals( module.getPath().content() ) )
                                {
                                    foundExact = true;
                                    
                                    // The descriptor is saved only when the existing entry's type
                                    // actually changes to JMS.
                                    if( module.getType().content() != ModuleType.JMS )
                                    {
                                        module.setType( ModuleType.JMS );
                                        
                                        try
                                        {
                                            descriptor.resource().save();
                                        }
                                        catch( ResourceStoreException e )
                                        {
                                            // The descriptor is disposed before returning because
                                            // the dispose call after the loop is skipped.
                                            descriptor.dispose();
                                            return Status.createErrorStatus( e );
                                        }
                                    }
                                }
                                else
                                {
                                    foundNameMatch = true;
                                }
                                
                                break;
                            }
                        }
                        
                        if( foundExact )
                        {
                            done = true;
                        }
                        else if( foundNameMatch )
                        {
                            ++counter;
                        }
                        else
                        {
                            final IModuleDefinition module = descriptor.getModules().insert();
                            module.setName( jmsModuleName );
                            module.setType( ModuleType.JMS );
                            module.setPath( getRelativePath( project, newFileHandle ) );
                            
                            try
                            {
                                descriptor.resource().save();
                                done = true;
                            }
                            catch( ResourceStoreException e )
                            {
                                descriptor.dispose();
                                return Status.createErrorStatus( e );
                            }
                        }
                    }
                    
                    descriptor.dispose();
                    break;
                }
                // Any other association method leaves the new file unlinked.
                default:
                {
                    break;
                }
            }
            
            monitor.worked( 1 );
        }
        finally
        {
            monitor.done();
        }
        
        return Status.createOkStatus();
    }
    
    /**
     * Builds the module path for the application descriptor. It walks the non-derived folders
     * under the project's virtual component root and returns the file location relative to the
     * first folder that contains it. If the project has no component, or no such folder contains
     * the file, it falls back to the file's absolute file system location.
     */
    private static Path getRelativePath( final IProject project,
                                         final IFile file )
    {
        final IVirtualComponent vc = ComponentCore.createComponent( project );
        
        if( vc != null )
        {
            final IVirtualFolder root = vc.getRootFolder();
            
            for( IContainer folder : root.getUnderlyingFolders() )
            {
                if( ! folder.isDerived() )
                {
                    if( folder.getLocation().isPrefixOf( file.getLocation() ) )
                    {
                        // For example, root folder /ws/proj/EarContent and file
                        // /ws/proj/EarContent/META-INF/jms.xml give "META-INF/jms.xml"; the
                        // portable form always uses forward slashes.
                        return new Path( file.getLocation().makeRelativeTo( folder.getLocation() ).toPortableString() );
                    }
                }
            }
        }
        
        return new Path( file.getLocation().toPortableString() );
    }
    
}
