/*
 * Base for library provider operations that edit a project's system library container definition.
 * The final execute resolves the project, loads the definition, hands it to the subclass's
 * execute, saves it and always disposes it, reporting one unit of progress. findMatchInList gives
 * subclasses the identity rule for telling whether a library is already defined.
 */
package oracle.eclipse.tools.weblogic.syslib.internal;

import oracle.eclipse.tools.common.util.ObjectUtil;
import oracle.eclipse.tools.util.ProgressMonitorUtil;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;
import oracle.eclipse.tools.weblogic.syslib.IModuleReferenceSystemLibrary;
import oracle.eclipse.tools.weblogic.syslib.IPathBasedSystemLibrary;
import oracle.eclipse.tools.weblogic.syslib.ISystemLibrariesContainerDef;
import oracle.eclipse.tools.weblogic.syslib.ISystemLibrary;
import oracle.eclipse.tools.weblogic.syslib.SystemLibrariesContainer;
import oracle.eclipse.tools.weblogic.syslib.SystemLibraryProviderOperationConfig;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jst.common.project.facet.core.libprov.LibraryProviderOperation;
import org.eclipse.jst.common.project.facet.core.libprov.LibraryProviderOperationConfig;
import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.ResourceStoreException;
import org.eclipse.wst.common.project.facet.core.IFacetedProjectWorkingCopy;

public abstract class SystemLibraryProviderOperation extends LibraryProviderOperation
{
    @Override
    public final void execute( final LibraryProviderOperationConfig config,
                               final IProgressMonitor monitor ) 
    
        throws CoreException
    {
        ProgressMonitorUtil.beginTask( monitor, "", 1 );
        
        try
        {
            // The faceted project may be a working copy with no project yet; then the project
            // handle is looked up by the working copy's name.
            IProject project = config.getFacetedProject().getProject();
            
            if( project == null )
            {
                final String name = ( (IFacetedProjectWorkingCopy) config.getFacetedProject() ).getProjectName();
                project = ResourcesPlugin.getWorkspace().getRoot().getProject( name );
            }
            
            try
            {
                final ISystemLibrariesContainerDef definition = SystemLibrariesContainer.getContainerDef( project );
                
                try
                {
                    // The config must be a SystemLibraryProviderOperationConfig; any other type
                    // throws ClassCastException.
                    final SystemLibraryProviderOperationConfig cfg = (SystemLibraryProviderOperationConfig) config;
                    
                    execute( definition, cfg );
                    
                    // Saved only if the subclass returns normally; the definition is disposed
                    // either way.
                    definition.resource().save();
                }
                finally
                {
                    definition.dispose();
                }
            }
            catch( ResourceStoreException e )
            {
                // Store failures from loading or saving reach the caller as a CoreException
                // carrying an error status.
                throw new CoreException( WlsCorePlugin.createErrorStatus( e ) );
            }
            
            // Work is marked only on success, while done is always called.
            ProgressMonitorUtil.worked( monitor, 1 );
        }
        finally
        {
            ProgressMonitorUtil.done( monitor );
        }
    }
    
    protected abstract void execute( ISystemLibrariesContainerDef definition, 
                                     SystemLibraryProviderOperationConfig config );
    
    /**
     * Two libraries match when they have the same runtime class and equal identity fields:
     * location key and relative path for path-based ones, module id otherwise. Source and javadoc
     * locations are ignored, so a library differing only in attachments counts as present. Returns
     * the first match, or null.
     */
    protected final ISystemLibrary findMatchInList( final ElementList<ISystemLibrary> libraries,
                                                    final ISystemLibrary library )
    {
        for( ISystemLibrary lib : libraries )
        {
            if( lib.getClass() == library.getClass() )
            {
                if( lib instanceof IPathBasedSystemLibrary )
                {
                    final IPathBasedSystemLibrary x = (IPathBasedSystemLibrary) lib;
                    final IPathBasedSystemLibrary y = (IPathBasedSystemLibrary) library;
                    
                    if( equal( x.getLocationKey(), y.getLocationKey() ) &&
                        equal( x.getRelativePath(), y.getRelativePath() ) )
                    {
                        return lib;
                    }
                }
                else
                {
                    final IModuleReferenceSystemLibrary x = (IModuleReferenceSystemLibrary) lib;
                    final IModuleReferenceSystemLibrary y = (IModuleReferenceSystemLibrary) library;
                    
                    if( equal( x.getModuleId(), y.getModuleId() ) )
                    {
                        return lib;
                    }
                }
            }
        }
        
        return null;
    }
    
    /**
     * Compares text(true), which includes default values, so an unset value matches one explicitly
     * set to its default; the texts are compared with ObjectUtil.equal.
     */
    private static <T> boolean equal( final Value<T> x,
                                      final Value<T> y )
    {
        return ObjectUtil.equal( x.text( true ), y.text( true ) );
    }
    
}
