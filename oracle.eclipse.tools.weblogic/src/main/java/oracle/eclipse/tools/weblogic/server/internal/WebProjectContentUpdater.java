package oracle.eclipse.tools.weblogic.server.internal;

import oracle.eclipse.tools.weblogic.server.CorePlugin;
import oracle.eclipse.tools.weblogic.server.IWeblogicServerDeployment;
import oracle.eclipse.tools.weblogic.server.internal.util.ModuleUtil;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jst.server.core.IEnterpriseApplication;
import org.eclipse.jst.server.core.PublishUtil;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.internal.Server;
import org.eclipse.wst.server.core.model.IModuleFile;
import org.eclipse.wst.server.core.model.IModuleFolder;
import org.eclipse.wst.server.core.model.IModuleResource;
import org.eclipse.wst.server.core.model.IModuleResourceDelta;

/**
 * Decides whether a web module change can be handled by copying the changed files into the
 * deployed location instead of doing a full redeploy.
 */
public final class WebProjectContentUpdater
{
    private final WeblogicServerBehaviour _serverBehaviour;
    
    public WebProjectContentUpdater( final WeblogicServerBehaviour serverBehaviour )
    {
        super();
        _serverBehaviour = serverBehaviour;
    }

    private WeblogicServer getWeblogicServer( final IServer server )
    {
        return (WeblogicServer) server.loadAdapter( WeblogicServer.class, null );
    }
    
    /**
     * 
     * @param modules
     *      The first module is the EAR, the last module is the child WAR.
     *      The EAR is also the last module if the project is not a child of a EAR
     * @return
     *      If true, structure of the project and the project itself reflects the content of
     * the deployed module, so if the only available changes are in the content (resources) of
     * the module, we can avoid plain redeployment of the whole module to the server but just
     * copy the new content to the destination. If false, we need to republish the module
     * as whole.
     */
    public boolean processModuleChange( final IModule[] modules )
    {
        final WeblogicServer _weblogicServer = getWeblogicServer( _serverBehaviour.getServer() );
        
        // Compute the path of the module
        
        WeblogicStandaloneWARModule webModule = null;
        // A lone web module is deployed under its own deployment path. Inside an EAR, the WAR's
        // path is the EAR deployment path plus the WAR's URI, and that URI is also its deploy
        // name.
        if( modules.length == 1 && ModuleUtil.isWebModule( modules[ 0 ] ) )
        {
            final String deployName = _weblogicServer.getModuleRootPath( modules[ 0 ] );
            final IPath deployRoot = _serverBehaviour.getDeploymentPath( modules[ 0 ] );
            webModule = new WeblogicStandaloneWARModule( deployRoot, modules[ 0 ], deployName );
        }
        else if( ModuleUtil.isWebModule( modules[ modules.length - 1 ] ) )
        {
            try
            {
                final IModule childModule = modules[ modules.length - 1 ];
                final IEnterpriseApplication earApp = 
                 (IEnterpriseApplication)modules[0].loadAdapter(IEnterpriseApplication.class, new NullProgressMonitor());
                String uri = earApp.getURI(childModule);
                final IPath deployPath = getEarDeploymentPath( modules[ 0 ] ).append( uri );
                String deployName = uri; 
                webModule = new WeblogicStandaloneWARModule( deployPath, childModule, deployName );
            }
            catch( CoreException e )
            {
                // webModule stays null here, or when no module is a web module.
                // processResourceDeltas uses it only when a changed file matches an auto-deploy
                // pattern.
                e.printStackTrace();
            }
        }

        final IModuleResourceDelta[] deltas = _serverBehaviour.getUnfilteredResourceDelta( modules );
        // No delta means there is nothing to redeploy, so the deployed content counts as current.
        if( deltas == null || deltas.length == 0 )
        {
            return true;
        }
        boolean onlyStaticChanges = processResourceDeltas( webModule, deltas );
        
        // Publish state is set to NONE - if something was just copied.
        if (onlyStaticChanges){
        // The publish state is set in a job, so it may change only after this method has returned.
        Job job = new Job( "" ) {
            protected IStatus run( IProgressMonitor monitor ) {
            	Server server = (Server) _serverBehaviour.getServer();
                server.setModulePublishState(modules, IServer.PUBLISH_STATE_NONE );
                return Status.OK_STATUS;
            }
        };
        job.schedule();
        }
        return onlyStaticChanges;
    }

    protected IPath getEarDeploymentPath( final IModule module ) throws CoreException
    {
        final IWeblogicServerDeployment wsDeployment = (IWeblogicServerDeployment)_serverBehaviour.getServer().loadAdapter( IWeblogicServerDeployment.class,
          null );
        if (wsDeployment==null){
            final String msg = CorePlugin.getString( "errorPublishTaskDelegate" ); 
            throw new CoreException( CorePlugin.createErrorStatus(msg) );
        }
        return wsDeployment.getDeploymentPath( module );
    }

    /**
     * Walks the deltas recursively and copies each added or changed file that matches an
     * auto-deploy pattern to the deployment path. A non-matching change, a removal or an unknown
     * resource type makes the result false, and copying continues for the other deltas.
     */
    private boolean processResourceDeltas( final WeblogicStandaloneWARModule webModule,
            final IModuleResourceDelta[] deltas )
    {
        if( deltas == null )
        {
            return true;
        }
        boolean onlyStaticChanges = true;
        for( final IModuleResourceDelta delta : deltas )
        {
            final IModuleResource resource = delta.getModuleResource();
            // If it is a folder than recurse into it - * an added/removed
            // folder might only signal a lack of recursion in getModuleResources
            if( resource instanceof IModuleFolder )
            {
                if( !processResourceDeltas( webModule, delta.getAffectedChildren() ) )
                {
                    onlyStaticChanges = false;
                }
            }
            // For the moment - if a file was removed
            // we republish for good measure (besides the work above of 
            // detecting folders that were added or removed).
            else if( resource instanceof IModuleFile )
            {
                final int kind = delta.getKind();
                if( kind == IModuleResourceDelta.CHANGED || kind == IModuleResourceDelta.ADDED )
                {
                    final String[] autoDeployPatterns = WeblogicServerBehaviour.getAutoDeployPatterns();
                    // With no patterns configured, the walk ends at once with false, and the
                    // remaining deltas at this level are not examined.
                    if( autoDeployPatterns.length == 0 ) 
                        return false;
                    if( webModule != null && WeblogicServerBehaviour.matchesPattern( resource.getName(), autoDeployPatterns ) )
                    {
                        final IStatus[] status = PublishUtil.publishFull( new IModuleResource[] { resource },
                                webModule.getDeploymentPath(), new NullProgressMonitor() );
                        for( final IStatus s : status )
                        {
                            if( s.getSeverity() == IStatus.ERROR )
                            {
                                onlyStaticChanges = false;
                            }
                        }
                    }
                    else
                    {
                        onlyStaticChanges = false;
                        System.out.println( "Resource changed: " + resource.getName() );
                    }
                }
                else if( kind == IModuleResourceDelta.REMOVED )
                {
                    onlyStaticChanges = false;
                }
            }
            // Not a folder or file - can't get here - but if we do
            // require a full republish.
            else
            {
                onlyStaticChanges = false;
            }
        }
        return onlyStaticChanges;
    }
}
