/*
 * Creates a WebLogic JDBC module descriptor file and then records it in the application model
 * according to the chosen association method. execute runs three steps, each reporting one
 * progress unit. First it empties any existing file at the target. Next it writes a skeleton
 * descriptor carrying the chosen data source type. Last it either adds a JDBC config reference to
 * the dependent module in the workspace model, or registers the file as a JDBC module in the
 * project's WebLogic application descriptor. The first failure in any step returns an error status
 * and the later steps are skipped. getRelativePath supplies the module path used in the
 * application descriptor.
 */
package oracle.eclipse.tools.weblogic.descriptors.operations.internal;

import java.io.ByteArrayInputStream;

import oracle.eclipse.tools.weblogic.appmodel.IModule;
import oracle.eclipse.tools.weblogic.appmodel.IModuleDependency;
import oracle.eclipse.tools.weblogic.appmodel.IWebLogicJdbcConfigRef;
import oracle.eclipse.tools.weblogic.appmodel.IWorkspaceModel;
import oracle.eclipse.tools.weblogic.appmodel.WorkspaceModelFactory;
import oracle.eclipse.tools.weblogic.descriptors.IModuleDefinition;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicAppDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicJdbcConfig;
import oracle.eclipse.tools.weblogic.descriptors.ModuleType;
import oracle.eclipse.tools.weblogic.descriptors.WebLogicDescriptorFactory;
import oracle.eclipse.tools.weblogic.descriptors.operations.ICreateWebLogicJdbcConfigOp;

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

public class CreateWebLogicJdbcConfigOpMethods
{
    /**
     * Returns an OK status when all three steps finish, or the error status of the first step that
     * fails.
     */
    public static Status execute( final ICreateWebLogicJdbcConfigOp operation, final ProgressMonitor monitor )
    {
        // A null monitor is replaced with a fresh one so the progress calls below never need null
        // checks.
        final ProgressMonitor pm = ( monitor == null ? new ProgressMonitor() : monitor );
        // Three units are reserved, one per step. An early return skips the remaining worked
        // calls, but the finally block still ends the task.
        pm.beginTask( Resources.executeTaskName, 3 );

        try
        {
            // Create the JDBC module file.

            final IFile newFileHandle = operation.getFile().target();

            try
            {
                // Refreshes only the file itself so that exists() reflects the file system rather
                // than a stale workspace view.
                newFileHandle.refreshLocal( IResource.DEPTH_ZERO, new NullProgressMonitor() );

                if( newFileHandle.exists() )
                {
                    // An existing file is truncated to zero bytes, FORCE overriding an out-of-sync
                    // state, so the skeleton is built from empty content rather than merged into
                    // the old descriptor. A missing file is left as is at this step.
                    newFileHandle.setContents( new ByteArrayInputStream( new byte[ 0 ] ), IResource.FORCE, new NullProgressMonitor() );
                }
            }
            catch( final CoreException e )
            {
                return StatusBridge.create( e.getStatus() );
            }

            pm.worked( 1 );

            // Create the skeleton of the JDBC module.

            try
            {
                final IWebLogicJdbcConfig model = WebLogicDescriptorFactory.getJdbcConfig( newFileHandle );
                // Passing true asks for the root element to be created if it is absent, which is
                // what gives the emptied file its skeleton.
                model.adapt( XmlResource.class ).getXmlElement( true );
                model.setDataSourceType( operation.getDataSourceType().content() );
                try
                {
                    model.resource().save();
                }
                finally
                {
                    // Disposed in finally so the model is released whether or not the save throws.
                    model.dispose();
                }
            }
            catch( final ResourceStoreException e )
            {
                return Status.createErrorStatus( e );
            }

            pm.worked( 1 );

            // Update the application model.

            switch( operation.getAssociationMethod().content() )
            {
                // Adds a reference to the new file under the dependent module in the workspace
                // model, unless an equal reference already exists. Any association method other
                // than the two handled here leaves the application model unchanged.
                case REFERENCE_AS_SYSTEM_MODULE:
                {
                    final IWorkspaceModel wsmodel = WorkspaceModelFactory.create();
                    final IModule module = wsmodel.getModule( operation.getDependentModule().content() );
                    // Workspace-relative portable form with the leading slash dropped, e.g.
                    // /proj/jdbc/a-jdbc.xml becomes proj/jdbc/a-jdbc.xml. Existing reference
                    // locations are compared against this form.
                    final Path newFilePath = new Path( newFileHandle.getFullPath().makeRelative().toPortableString() );
                    boolean found = false;

                    // Stops at the first JDBC config reference whose location equals the new path,
                    // so a repeated run does not add a duplicate.
                    for( IModuleDependency dep : module.getDependencies() )
                    {
                        if( dep instanceof IWebLogicJdbcConfigRef )
                        {
                            final Path depPath = ( (IWebLogicJdbcConfigRef) dep ).getLocation().content();

                            if( depPath != null && depPath.equals( newFilePath ) )
                            {
                                found = true;
                                break;
                            }
                        }
                    }

                    if( ! found )
                    {
                        final IWebLogicJdbcConfigRef dep
                            = (IWebLogicJdbcConfigRef) module.getDependencies().insert( IWebLogicJdbcConfigRef.TYPE );

                        dep.setLocation( newFilePath );

                        try
                        {
                             wsmodel.resource().save();
                        }
                        catch( final ResourceStoreException e )
                        {
                            // Disposed here because the error return skips the dispose that
                            // follows this block.
                            wsmodel.dispose();
                            return Status.createErrorStatus( e );
                        }
                    }

                    wsmodel.dispose();

                    break;
                }

                // Registers the file as a JDBC module in the project's application descriptor,
                // choosing a module name that does not clash with an existing module at a
                // different path.
                case PACKAGE_WITHIN_EAR:
                {
                    final IProject project = newFileHandle.getProject();
                    final IWebLogicAppDescriptor descriptor = WebLogicDescriptorFactory.getAppDescriptor( project );
                    String jdbcModuleBaseName = operation.getFile().text();

                    // Strips the extension at the last dot, e.g. orders-jdbc.xml gives
                    // orders-jdbc. A dot at position 0 is not treated as an extension separator,
                    // so a name like .xml is kept whole.
                    final int index = jdbcModuleBaseName.lastIndexOf( '.' );

                    if( index > 0 )
                    {
                        jdbcModuleBaseName = jdbcModuleBaseName.substring( 0, index );
                    }

                    final Path jdbcModulePath = getRelativePath( project, newFileHandle );
                    int counter = 1;
                    boolean done = false;

                    // Tries orders-jdbc, then orders-jdbc-2, orders-jdbc-3 and so on. The loop
                    // ends once a module with both the same name and the same path is found, or
                    // once a new entry has been saved.
                    while( ! done )
                    {
                        final String jdbcModuleName = 
                            ( counter == 1 ? jdbcModuleBaseName : jdbcModuleBaseName + "-" + String.valueOf( counter ) );

                        boolean foundExact = false;
                        boolean foundNameMatch = false;

                        for( IModuleDefinition module : descriptor.getModules() )
                        {
                            // Only the first module with this name is examined, because of the
                            // break below.
                            if( jdbcModuleName.equals( module.getName().content() ) )
                            {
                                // The same name and the same path mean the file is already
                                // registered. Only its type is corrected to JDBC if needed, and
                                // the descriptor is saved only when that changes something.
                                if( jdbcModulePath.equals( module.getPath().content() ) )
                                {
                                    foundExact = true;

                                    if( module.getType().content() != ModuleType.JDBC )
                                    {
                                        module.setType( ModuleType.JDBC );

                                        try
                                        {
                                            descriptor.resource().save();
                                        }
                                        catch( final ResourceStoreException e )
                                        {
                                            descriptor.dispose();
                                            return Status.createErrorStatus( e );
                                        }
                                    }
                                }
                                else
                                {
                                    // The name is taken by a module at another path, so the next
                                    // suffix is tried.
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
                            // No module uses this name, so a new JDBC module entry is added with
                            // the path relative to the project's content folder.
                            final IModuleDefinition module = descriptor.getModules().insert();
                            module.setName( jdbcModuleName );
                            module.setType( ModuleType.JDBC );
                            module.setPath( getRelativePath( project, newFileHandle ) );

                            try
                            {
                                descriptor.resource().save();
                                done = true;
                            }
                            catch( final ResourceStoreException e )
                            {
                                // Disposed before returning because the error path skips the
                                // dispose after the loop.
                                descriptor.dispose();
                                return Status.createErrorStatus( e );
                            }
                        }
                    }

                    descriptor.dispose();
                }
            }

            pm.worked( 1 );
        }
        finally
        {
            pm.done();
        }

        return Status.createOkStatus();
    }

    /**
     * Scans the underlying folders of the project's virtual root, skipping derived ones, and
     * returns the file location relative to the first folder that contains it. For example, folder
     * /ws/app/EarContent and file /ws/app/EarContent/jdbc/a-jdbc.xml give jdbc/a-jdbc.xml. If
     * there is no component or no folder matches, the absolute file-system location is returned.
     */
    private static Path getRelativePath( final IProject project, final IFile file )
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
                        return new Path( file.getLocation().makeRelativeTo( folder.getLocation() ).toPortableString() );
                    }
                }
            }
        }

        return new Path( file.getLocation().toPortableString() );
    }

    /**
     * Localized messages, loaded by NLS from the properties bundle named after the enclosing
     * class.
     */
    private static final class Resources

        extends NLS

    {
        public static String executeTaskName;

        static
        {
            initializeMessages( CreateWebLogicJdbcConfigOpMethods.class.getName(), Resources.class );
        }
    }

}
