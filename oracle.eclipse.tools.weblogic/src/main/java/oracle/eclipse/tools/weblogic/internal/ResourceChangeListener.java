/*
 * Keeps a dynamic web project's context root consistent between the WTP component metadata and its
 * WEB-INF/weblogic.xml descriptor. After each workspace change, it checks every changed dynamic
 * web project. If the component settings file changed, a job copies the metadata value into the
 * descriptor. If weblogic.xml changed, a job copies the descriptor value into the metadata. Both
 * jobs compare the two values and write only when they differ, so the change event caused by one
 * write finds them equal and stops there.
 */
package oracle.eclipse.tools.weblogic.internal;

import oracle.eclipse.tools.common.util.ObjectUtil;
import oracle.eclipse.tools.common.util.wtp.WtpProjectUtil;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicWebModuleDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.WebLogicDescriptorFactory;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.modeling.xml.XmlResource;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.internal.util.ComponentUtilities;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualFile;

@SuppressWarnings( "restriction" )
public final class ResourceChangeListener implements IResourceChangeListener
{
    /**
     * The project-relative location of the WTP component settings file whose change triggers the
     * descriptor update.
     */
    private static final IPath PATH_COMPONENT_FILE = new Path( ".settings/org.eclipse.wst.common.component" );
    
    /**
     * Each call adds a new listener instance that receives only POST_CHANGE events.
     */
    public static void register()
    {
        final IWorkspace ws = ResourcesPlugin.getWorkspace();
        ws.addResourceChangeListener( new ResourceChangeListener(), IResourceChangeEvent.POST_CHANGE );
    }
    
    public void resourceChanged( final IResourceChangeEvent event )
    {
        // The root delta's direct children are project deltas, which is what makes the IProject
        // cast hold.
        for( IResourceDelta subdelta : event.getDelta().getAffectedChildren() )
        {
            final IProject project = (IProject) subdelta.getResource();
            
            if( WtpProjectUtil.isDynamicWebProject( project ) )
            {
                // findMember returns non-null only when this path is part of the change.
                if( subdelta.findMember( PATH_COMPONENT_FILE ) != null )
                {
                    scheduleContextRootUpdateInDescriptor( project );
                }
                
                // Finds weblogic.xml through the virtual component's root folder, so the project's
                // configured web content folder is used rather than a fixed project path.
                final IVirtualComponent vc = ComponentCore.createComponent( project );
                final IVirtualFile vf = vc.getRootFolder().getFile( "WEB-INF/weblogic.xml" );
                final IFile file = vf.getUnderlyingFile();
                
                // This check is independent of the one above: if both files changed in one event,
                // both jobs are scheduled.
                if( subdelta.findMember( file.getProjectRelativePath() ) != null )
                {
                    scheduleContextRootUpdateInMetadata( project );
                }
            }
        }
    }
    
    /**
     * Copies the context root from weblogic.xml into the component metadata.
     */
    private static void scheduleContextRootUpdateInMetadata( final IProject project )
    {
        final Job job = new Job( Resources.contextRootUpdateJobName )
        {
            @Override
            protected IStatus run( final IProgressMonitor monitor )
            {
                final IWebLogicWebModuleDescriptor descriptor = WebLogicDescriptorFactory.getWebDescriptor( project );
                
                try
                {
                    // Projects without a WebLogic web descriptor are skipped, and the job still
                    // finishes normally.
                    if( descriptor != null )
                    {
                        final XmlResource resource = descriptor.adapt( XmlResource.class );
                        
                        // Passing false looks for the root element without creating one, so an
                        // empty or absent weblogic.xml leaves the metadata unchanged.
                        if( resource.getXmlElement( false ) != null )
                        {
                            final String contextRootInDescriptor = descriptor.getContextRoot().text( true );
                            final String contextRootInMetadata = ComponentUtilities.getServerContextRoot( project );
                            
                            if( ! ObjectUtil.equal( contextRootInDescriptor, contextRootInMetadata ) )
                            {
                                ComponentUtilities.setServerContextRoot( project, contextRootInDescriptor );
                            }
                        }
                    }
                }
                catch( Exception e )
                {
                    WlsCorePlugin.logException( e );
                }
                finally
                {
                    // The descriptor is disposed on every path out of the try, including failures.
                    if( descriptor != null )
                    {
                        descriptor.dispose();
                    }
                }
                
                return Status.OK_STATUS;
            }
        };
        
        job.setPriority( Job.SHORT );
        // Uses the workspace root as scheduling rule, so this job excludes every other job holding
        // any workspace rule. The descriptor-side job uses only the project.
        job.setRule( ResourcesPlugin.getWorkspace().getRoot() );
        job.schedule();
    }
    
    /**
     * Copies the context root from the component metadata into weblogic.xml and saves the
     * descriptor.
     */
    private static void scheduleContextRootUpdateInDescriptor( final IProject project )
    {
        final Job job = new Job( Resources.contextRootUpdateJobName )
        {
            @Override
            protected IStatus run( final IProgressMonitor monitor )
            {
                final IWebLogicWebModuleDescriptor descriptor = WebLogicDescriptorFactory.getWebDescriptor( project );
                
                try
                {
                    if( descriptor != null )
                    {
                        final XmlResource resource = descriptor.adapt( XmlResource.class );
                        
                        if( resource.getXmlElement( false ) != null )
                        {
                            final String contextRootInDescriptor = descriptor.getContextRoot().text( true );
                            final String contextRootInMetadata = ComponentUtilities.getServerContextRoot( project );
                            
                            if( ! ObjectUtil.equal( contextRootInDescriptor, contextRootInMetadata ) )
                            {
                                descriptor.setContextRoot( contextRootInMetadata );
                                // Saving rewrites weblogic.xml, which raises a new change event.
                                // The metadata job it schedules then finds the values equal and
                                // writes nothing.
                                descriptor.resource().save();
                            }
                        }
                    }
                }
                catch( Exception e )
                {
                    WlsCorePlugin.logException( e );
                }
                finally
                {
                    if( descriptor != null )
                    {
                        descriptor.dispose();
                    }
                }
                
                return Status.OK_STATUS;
            }
        };
        
        job.setPriority( Job.SHORT );
        // Scheduled under the project rule, so it does not run alongside other jobs holding that
        // project or the workspace root.
        job.setRule( project );
        job.schedule();
    }
    
    /**
     * Fills contextRootUpdateJobName, the name shown for both jobs, from the message bundle named
     * after ResourceChangeListener.
     */
    private static final class Resources extends NLS
    {
        public static String contextRootUpdateJobName;
        
        static
        {
            initializeMessages( ResourceChangeListener.class.getName(), Resources.class );
        }
    }
    
}
