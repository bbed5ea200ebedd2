/*
 * Facet install step for a WebLogic EAR project, done in four monitored units. It creates APP-INF
 * with lib and classes subfolders under the component's root content folder. It writes the facet
 * version and a default UTF-8 webapp encoding parameter into the WebLogic application descriptor
 * and saves it, then adds each source (non-binary) referenced module project to the EAR's
 * application libraries classpath and adds the validation builder. A descriptor save failure is
 * rethrown as a CoreException, which stops the later steps.
 */
package oracle.eclipse.tools.weblogic.facets.internal;

import oracle.eclipse.tools.util.ProgressMonitorUtil;
import oracle.eclipse.tools.weblogic.applib.AppLibrariesContainer;
import oracle.eclipse.tools.weblogic.descriptors.IApplicationParam;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicAppDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.WebLogicDescriptorFactory;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;
import oracle.eclipse.tools.weblogic.j2eelib.J2EELibraryToolsFramework;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.sapphire.modeling.ResourceStoreException;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualFolder;
import org.eclipse.wst.common.componentcore.resources.IVirtualReference;
import org.eclipse.wst.common.project.facet.core.IDelegate;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;

/**
 * The {@link WlsEarFacetInstallDelegate} configures the Weblogic specific application deployment descriptor, and the default classpath configuration.
 * <ul>
 *  <li>Creates the APP-INF, APP-INF/lib and APP-INF/classes directories</li>
 *  <li>Sets the server version in the WebLogic application descriptor</li>
 *  <li>Sets the default webapp encoding to UTF-8</li>
 *  <li>Adds the referenced source projects to the application libraries classpath</li>
 *  <li>Adds the validation builder to the project</li>
 * </ul>
 * 
 */
public final class WlsEarFacetInstallDelegate
    
    implements IDelegate
    
{
    public void execute( final IProject project,
                         final IProjectFacetVersion fv,
                         final Object cfg,
                         final IProgressMonitor monitor )
    
        throws CoreException

    {
        ProgressMonitorUtil.beginTask( monitor, "", 4 );
        
        try
        {
            final IVirtualComponent vc = ComponentCore.createComponent( project );
            final IVirtualFolder vfolder = vc.getRootFolder();
            // APP-INF is placed under the folder backing the root virtual folder, not under the
            // project root, so it lands in the EAR content directory.
            final IContainer contentroot = vfolder.getUnderlyingFolder();
            final IFolder appinf = contentroot.getFolder( new Path( "APP-INF" ) );
            final IFolder appinflib = appinf.getFolder( "lib" );
            final IFolder appinfclasses = appinf.getFolder( "classes" );
            
            // mkdirs on lib would create APP-INF anyway; calling it first just makes the
            // parent-before-child order explicit, and folders that already exist are left alone.
            mkdirs( appinf );
            mkdirs( appinflib );
            mkdirs( appinfclasses );
        
            ProgressMonitorUtil.worked( monitor, 1 );
            
            try
            {
                final IWebLogicAppDescriptor descriptor = WebLogicDescriptorFactory.getAppDescriptor( project );
                
                // The recorded server version is the version string of the facet being installed,
                // for example 12.1.3.
                descriptor.setServerVersion( fv.getVersionString() );
                final IApplicationParam param = descriptor.getApplicationParams().insert();
                param.setName( "webapp.encoding.default" );
                param.setValue( "UTF-8" );
                
                // dispose runs whether or not save throws; a ResourceStoreException from save is
                // then caught below and wrapped.
                try
                {
                    descriptor.resource().save();
                }
                finally
                {
                    descriptor.dispose();
                }
            }
            catch( final ResourceStoreException e )
            {
                throw new CoreException( WlsCorePlugin.createErrorStatus( e ) );
            }
            
            ProgressMonitorUtil.worked( monitor, 1 );
            
            for( IVirtualReference ref : vc.getReferences() )
            {
                final IVirtualComponent refcomp = ref.getReferencedComponent();
                
                // Only source components have their projects added; binary references are left off
                // the application libraries classpath.
                if( ! refcomp.isBinary() )
                {
                    final IProject refpj = refcomp.getProject();
                    AppLibrariesContainer.addToClasspath( refpj, project );
                }
            }
            
            ProgressMonitorUtil.worked( monitor, 1 );
            
            J2EELibraryToolsFramework.addValidationBuilder( project.getProject() );
            
            ProgressMonitorUtil.worked( monitor, 1 );
        }
        finally
        {
            ProgressMonitorUtil.done( monitor );
        }
    }
    
    /**
     * Recurses through missing parent folders until it reaches one that exists or a parent that is
     * not a folder, such as the project, then creates them top down with force and local set to
     * true and no monitor. Example: with EarContent missing, mkdirs(EarContent/APP-INF) creates
     * EarContent, then APP-INF.
     */
    private static void mkdirs( final IFolder folder ) throws CoreException
    {
        if( ! folder.exists() )
        {
            if( folder.getParent() instanceof IFolder )
            {
                mkdirs( (IFolder) folder.getParent() );
            }
            
            folder.create( true, true, null );
        }
    }
        
}
