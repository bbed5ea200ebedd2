/*
 * Adds a publish operation that, for local WebLogic servers, edits a web module's weblogic.xml.
 * The edits turn on full JSP debugging information and kept generated sources, point the JSP
 * working directory under the server's temp directory, and make the context root match the
 * project's. getTasks returns one operation when the server adapts to IWeblogicServer, is not
 * remote and has modules to publish. For each root module, the operation handles a web-faceted
 * module directly and, for an EAR-faceted one, each referenced jst.web project. Edits go to a
 * weblogic.xml copy in WEB-INF of the deployment or generated web root, not to the project's own
 * file.
 */
package oracle.eclipse.tools.weblogic.server.internal;

import java.io.File;
import java.util.List;

import oracle.eclipse.tools.common.util.fileio.FileUtil;
import oracle.eclipse.tools.util.EclipseFileUtil;
import oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicWebModuleDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.WebLogicDescriptorFactory;
import oracle.eclipse.tools.weblogic.server.IWeblogicServer;
import oracle.eclipse.tools.weblogic.server.ServerInfo;
import oracle.eclipse.tools.weblogic.server.internal.util.FacetUtil;
import oracle.eclipse.tools.weblogic.server.model.IWeblogicDeployableModule;
import oracle.eclipse.tools.weblogic.server.model.IWeblogicModule;
import oracle.eclipse.tools.weblogic.server.model.WeblogicPublishOperation;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jst.j2ee.internal.project.J2EEProjectUtilities;
import org.eclipse.jst.j2ee.project.JavaEEProjectUtilities;
import org.eclipse.sapphire.modeling.ResourceStoreException;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualReference;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.internal.DeletedModule;
import org.eclipse.wst.server.core.internal.Server;
import org.eclipse.wst.server.core.model.PublishOperation;
import org.eclipse.wst.server.core.model.PublishTaskDelegate;
import org.eclipse.wst.server.core.model.ServerBehaviourDelegate;

public class UpdateWebAppDescriptorPublishTask extends PublishTaskDelegate
{
    /**
     * Shared zero-length result, returned whenever there is nothing to do.
     */
    private static final PublishOperation[] EMPTY_OP_TASK = new PublishOperation[0];

    /**
     * Descriptor file name, always joined under a WEB-INF folder of an output location.
     */
    public static final String FILENAME_WEBLOGICXML = "weblogic.xml";
    public static final String FILENAME_META_INF = "META-INF";
    public static final String FILENAME_WEB_INF = "WEB-INF";

    public UpdateWebAppDescriptorPublishTask()
    {
        super();
    }

    /**
     * Returns no operation when the adapter is missing, the server is remote, or the module list
     * is null or empty. Otherwise it returns a single operation for the server, and the list
     * itself is not passed on.
     */
    @Override
    public PublishOperation[] getTasks(IServer server, List modules)
    {
        IWeblogicServer ws = (IWeblogicServer) server.loadAdapter( IWeblogicServer.class, null );
        if( ws == null )
            return EMPTY_OP_TASK;
        if( ws.isRemote() )
            return EMPTY_OP_TASK;
        if( modules == null || modules.isEmpty() )
            return EMPTY_OP_TASK;
        else
            return new PublishOperation[] { new UpdateWeblogicXmlOperation( server ) };
    }

    private static class UpdateWeblogicXmlOperation extends WeblogicPublishOperation
    {
        public UpdateWeblogicXmlOperation( final IServer server )
        {
            super( "Update WeblogicXml", "Update weblogic.xml for debugging", server );
        }

        /**
         * Fixed value 101, which the publish framework uses to place this operation among the
         * other publish operations.
         */
        public int getOrder()
        {
            return 101;
        }

        /**
         * A module with both a web and an EAR facet goes through both branches below.
         */
        @Override
        protected void processRootModule( IWeblogicModule mod, IProgressMonitor monitor )
                throws CoreException
        {
            // Modules of kind REMOVED and deleted modules are left untouched.
            if( mod.getKind() == ServerBehaviourDelegate.REMOVED )
                return;

            IModule module = mod.getModule();
            if( module instanceof DeletedModule )
                return;

            // Update descriptor for stand-alone web project.
            if( FacetUtil.hasWebFacet( module ) )
            {
                updateStandAloneWebApp( mod, monitor );
            }

            // Update descriptor for JSP under EAR case.
            if( FacetUtil.hasEarFacet( module ) )
            {
                // The project is taken from the faceted project, which is built from the module's
                // project.
                IFacetedProject facetProject = ProjectFacetsManager.create( module.getProject() );
                IProject project = facetProject.getProject();

                IVirtualComponent earComp = ComponentCore.createComponent( project );
                IVirtualReference[] refs = earComp.getReferences();
                // Walks every reference of the EAR component. Only referenced projects whose J2EE
                // type is exactly "jst.web" get their JSP descriptor updated, and all other module
                // types are skipped.
                for( int i = 0; i < refs.length; i++ )
                {
                    IVirtualComponent c = refs[ i ].getReferencedComponent();
                    IProject p = c.getProject();
                    String projectType = JavaEEProjectUtilities.getJ2EEProjectType( p );
                    if( "jst.web".equals( projectType ) )
                    {
                        updateJspDescriptor( p, monitor );
                    }
                }
            }
        }

        /**
         * In split-source deploy mode the copy under the generated web root is used. Otherwise the
         * copy at WEB-INF/weblogic.xml under the module's own deployment path is edited.
         */
        private void updateStandAloneWebApp( IWeblogicModule mod, IProgressMonitor monitor )
                throws CoreException
        {
            IModule module = mod.getModule();
            IProject project = module.getProject();

            // If the behaviour adapter is null, the code falls through to the deployment-path
            // branch.
            WeblogicServerBehaviour behavior = (WeblogicServerBehaviour) _server.loadAdapter(
                    WeblogicServerBehaviour.class, monitor );
            if( behavior != null && behavior.isDeployInSplitSrcMode() )
            {
                updateJspDescriptor( module.getProject(), monitor );
            }
            else
            {
                IFacetedProject facetProject = ProjectFacetsManager.create( project );
                // The cast requires the module to implement IWeblogicDeployableModule.
                IPath deployPath = ( (IWeblogicDeployableModule) mod ).getDeploymentPath();
                File weboutputFolder = deployPath.toFile();
                File weblogicXmlCopy = new File( new File( weboutputFolder, FILENAME_WEB_INF ),
                        FILENAME_WEBLOGICXML );
                // An existing copy is edited in place and saved only if a value had to change.
                if( weblogicXmlCopy.exists() )
                {
                    IWebLogicWebModuleDescriptor desc = WebLogicDescriptorFactory.getWebDescriptor( weblogicXmlCopy );
                    updateWeblogicWebAppDescriptor( desc, facetProject, monitor );
                    desc.dispose();
                }
                else
                {
                    // With no copy yet, a descriptor is built for the missing path, stamped with
                    // server version "9.2" and saved even when no field changed, so the file gets
                    // written. Save failures are printed, not thrown.
                    IWebLogicWebModuleDescriptor desc = WebLogicDescriptorFactory.getWebDescriptor( weblogicXmlCopy );
                    updateWeblogicWebAppDescriptor( desc, facetProject, monitor );
                    desc.setServerVersion( "9.2" );
                    try
                    {
                        desc.resource().save();
                    }
                    catch( ResourceStoreException e )
                    {
                        e.printStackTrace();
                    }
                    desc.dispose();
                }
            }
        }

        /**
         * Keeps the generated-root copy in step with the project's WEB-INF/weblogic.xml under the
         * component's root folder, then applies the debug settings to the copy.
         */
        private void updateJspDescriptor( IProject project, IProgressMonitor monitor )
                throws CoreException
        {
            IFacetedProject facetProject = ProjectFacetsManager.create( project );
            IPath genWebRoot = new Path( WeblogicPublishTask.getGeneratedWebRoot( project ) );
            File weboutputFolder = new File( genWebRoot.toOSString() );
            File weblogicXmlCopy = new File( new File( weboutputFolder, FILENAME_WEB_INF ),
                    FILENAME_WEBLOGICXML );
            IVirtualComponent webComp = ComponentCore.createComponent( project );
            IContainer fodler = webComp.getRootFolder().getUnderlyingFolder();
            IFolder f = fodler.getFolder( new Path( FILENAME_WEB_INF ) );
            IFile webXml = f.getFile( FILENAME_WEBLOGICXML );
            File wlsXml = webXml.getLocation().toFile();

            //Synchronize the weblogic XML deployed with user's change.
            if( weblogicXmlCopy.exists() )
            {
                // A copy older than the project file is deleted so it is copied again below. For
                // example, a copy stamped 1000 and a project file stamped 2000 makes the copy go.
                // When the project file is absent, File.lastModified gives 0, so the copy is kept.
                if( weblogicXmlCopy.lastModified() < wlsXml.lastModified() )
                    FileUtil.deleteWithStatus( weblogicXmlCopy ).required();
            }
            
            try
            {
                // Use the project's weblogic.xml if it exists
                if( wlsXml.exists() )
                {
                    if( !weblogicXmlCopy.exists() )
                    {
                        // The copy is taken only when none exists, so edits made by earlier
                        // publishes survive until the project file changes.
                        FileUtil.copy( wlsXml, weblogicXmlCopy );
                        IFile ifile = EclipseFileUtil.getWorkspaceFile(weblogicXmlCopy);
                        if (ifile != null)
                        {
                            // Refreshing lets the workspace see a copy that lies inside it; a null
                            // result means the copy is outside the workspace.
                            ifile.refreshLocal(IResource.DEPTH_ONE, new NullProgressMonitor());
                        }
                    }
                    IWebLogicWebModuleDescriptor desc = WebLogicDescriptorFactory.getWebDescriptor( weblogicXmlCopy );
                    updateWeblogicWebAppDescriptor( desc, facetProject, monitor );
                    desc.dispose();
                }
                else
                {
                        // Without a project file, a new descriptor is created at the copy path,
                        // versioned "9.2" and saved. dispose runs in finally, even when the update
                        // or save fails.
                        IWebLogicWebModuleDescriptor desc = WebLogicDescriptorFactory.getWebDescriptor( weblogicXmlCopy );
                        try
                        {
                            updateWeblogicWebAppDescriptor( desc, facetProject, monitor );
                            desc.setServerVersion( "9.2" );
                            desc.resource().save();
                        }
                        finally
                        {
                            desc.dispose();
                        }
                }
            }
            catch( Exception e )
            {
                // Any failure here, including a failed copy or save, is printed and swallowed, so
                // publishing goes on.
                e.printStackTrace();
            }
        }

        /**
         * Applies four settings and tracks with needUpdate whether any of them changed, so the
         * file is saved once at the end, and only if needed. A null descriptor is ignored.
         */
        private void updateWeblogicWebAppDescriptor( IWebLogicWebModuleDescriptor desc,
                IFacetedProject facetProject, IProgressMonitor monitor ) throws CoreException
        {
            if( desc == null )
                return;
            try
            {
                boolean needUpdate = false;
                IJspDescriptorSection jspDesc = desc.getJspDescriptorSection();
                if( !jspDesc.isGenerateAllDebuggingInformation().content()
                        .booleanValue() )
                {
                    jspDesc.setGenerateAllDebuggingInformation( Boolean.valueOf( true ) );
                    needUpdate = true;
                }
                if( !jspDesc.isKeepGenerated().content().booleanValue() )
                {
                    needUpdate = true;
                    jspDesc.setKeepGenerated( Boolean.valueOf( true ) );
                }
                // The working directory is built from the server's temp directory, which is
                // reached through the internal Server class.
                IPath path = ( (Server) _server ).getTempDirectory();
                WeblogicServerBehaviour weblogicServer = (WeblogicServerBehaviour) _server
                        .loadAdapter( WeblogicServerBehaviour.class, monitor );
                ServerInfo serverInfo = weblogicServer.getServerInfo();
                // Yields <temp>/<domain name>/work/<project name>. For example, temp /t, domain d1
                // and project shop give /t/d1/work/shop.
                IPath dirPath = path.append( serverInfo.getDomainName() ).append( "work" ).append(
                        facetProject.getProject().getName() );
                File workingDir = dirPath.toFile();
                // The working directory is rewritten when it is absent or when its text differs
                // from the absolute path computed above.
                if( jspDesc.getWorkingDir() == null
                        || ( !workingDir.getAbsolutePath().equals(
                                jspDesc.getWorkingDir().text() ) ) )
                {
                    needUpdate = true;
                    jspDesc.setWorkingDir( workingDir.getAbsolutePath() );
                }

                // Calculate the context root using JST API.
                String projContextRoot = J2EEProjectUtilities
                        .getServerContextRoot( facetProject.getProject() );
                // A missing context root is treated as the empty string.
                if( projContextRoot == null )
                    projContextRoot = "";
                // Drops one leading slash only when more characters follow, so "/shop" becomes
                // "shop" while "/" stays "/".
                if( projContextRoot.length() > 1 && projContextRoot.charAt( 0 ) == '/' )
                    projContextRoot = projContextRoot.substring( 1 );
                if( !projContextRoot.equals( desc.getContextRoot().content() ) )
                {
                    needUpdate = true;
                    desc.setContextRoot( projContextRoot );
                }
                if( needUpdate )
                    desc.resource().save();
            }
            catch( Exception e )
            {
                // Exceptions from reading, setting or saving are printed, not rethrown.
                e.printStackTrace();
            }
        }
    }
}
