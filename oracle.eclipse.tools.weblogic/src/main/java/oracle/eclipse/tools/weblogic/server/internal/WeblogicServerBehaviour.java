/*
 * Runs a WebLogic server for WTP: starts and stops it through the domain's scripts, turns a
 * ServerWatcher's state changes into WTP server states, and publishes modules through a deploy
 * helper. A publish runs in this order: publishStart builds the module tree and resets the publish
 * state, performTasks hands the tree to the staging tasks, publishModule deploys each root module
 * and marks its children, and publishFinish deploys the generated split-source application, cleans
 * removed stages and reports warnings. The tree, the path-keyed map and the failure set exist only
 * between publishStart and publishFinish. The publisher, deployment targets and shared libraries
 * are created lazily under this object's lock and released in dispose.
 */
package oracle.eclipse.tools.weblogic.server.internal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import oracle.eclipse.tools.weblogic.WebLogicServerUtil;
import oracle.eclipse.tools.weblogic.WlsRuntimeUtil;
import oracle.eclipse.tools.weblogic.server.CorePlugin;
import oracle.eclipse.tools.weblogic.server.CredentialInfo;
import oracle.eclipse.tools.weblogic.server.IJ2EEDeploymentHelper;
import oracle.eclipse.tools.weblogic.server.IWeblogicServer;
import oracle.eclipse.tools.weblogic.server.IWeblogicServerDeployment;
import oracle.eclipse.tools.weblogic.server.IWlsAdapterListener;
import oracle.eclipse.tools.weblogic.server.IWlsDeployRuntime;
import oracle.eclipse.tools.weblogic.server.ServerInfo;
import oracle.eclipse.tools.weblogic.server.WlsDeployRuntimeFactory;
import oracle.eclipse.tools.weblogic.server.internal.util.BrowserLauncher;
import oracle.eclipse.tools.weblogic.server.internal.util.FacetUtil;
import oracle.eclipse.tools.weblogic.server.internal.util.ModuleUtil;
import oracle.eclipse.tools.weblogic.server.internal.util.ServerLaunchUtils;
import oracle.eclipse.tools.weblogic.server.model.IWeblogicDeployableModule;
import oracle.eclipse.tools.weblogic.server.model.IWeblogicModule;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.debug.core.model.IProcess;
import org.eclipse.jdt.launching.IJavaLaunchConfigurationConstants;
import org.eclipse.jdt.launching.IVMConnector;
import org.eclipse.jdt.launching.JavaRuntime;
import org.eclipse.jst.server.core.IEnterpriseApplication;
import org.eclipse.jst.server.core.IWebModule;
import org.eclipse.jst.server.core.PublishUtil;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.internal.Server;
import org.eclipse.wst.server.core.model.IModuleResource;
import org.eclipse.wst.server.core.model.IModuleResourceDelta;
import org.eclipse.wst.server.core.model.PublishOperation;
import org.eclipse.wst.server.core.model.ServerBehaviourDelegate;
import org.eclipse.wst.server.core.util.ProjectModule;

/**
 * Server behaviour of the server type weblogic.server: starts the domain's start script and
 * attaches the debugger, stops the server, watches its state through a ServerWatcher, and
 * publishes modules. Publishing builds one IWeblogicModule tree per publish (the task-model entry
 * "weblogic_modules" read by the publish operations), lets the publish tasks stage the module
 * content, then deploys, redeploys or undeploys each root module through the deploy helper of
 * the server's runtime. In split-source mode standalone web modules go into one generated
 * application, deployed once at the end of the publish.
 */
@SuppressWarnings( "restriction" )
public class WeblogicServerBehaviour extends ServerBehaviourDelegate implements IWeblogicServerDeployment
{
    /**
     * Mode strings passed to setMode and compared with the launch mode given to attach.
     */
    private static final String DEBUG_MODE = "debug"; //$NON-NLS-1$
    private static final String RUN_MODE = "run"; //$NON-NLS-1$

    /** Working location, per project, of the stages of its modules. RemoveOperation cleans it. */
    private static final String DEPLOY_FOLDER = "beadep"; //$NON-NLS-1$

    /**
     * Milliseconds that validatePingable waits for a socket connection before reporting the server
     * unreachable.
     */
    private static final int PING_TIMEOUT = 2000;
    /**
     * Seconds that launch waits for the server to start when the server's own start timeout is
     * zero or less.
     */
    private static final int DEFAULT_START_TIMEOUT = 300;
    /**
     * Seconds the stop guard thread waits before it ends the launch's processes when the server's
     * stop timeout is zero or less.
     */
    private static final int DEFAULT_STOP_TIMEOUT = 120;
    /**
     * Attach tries to connect the debugger up to this many times, sleeping one second after each
     * failure, so a local server gets about a minute to open its debug port.
     */
    private static final int ATTACH_RETRIES = 60;

    /** File name patterns whose changes are copied to a deployed web module without redeploy. */
    private static final String[] AUTO_DEPLOY_PATTERNS = { "*.jsp", "*.jspf", "*.jspx", "*.tag", "*.tagx", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
            "*.tld", "*.htm", "*.html", "*.xhtml", "*.css", "*.js", "*.gif", "*.jpg", "*.jpeg", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$
            "*.png", "*.ico", "*.svg", "*.txt" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

    /**
     * Polls the server and reports changes through stateListener; it is started lazily by
     * startWatcher and stopped in dispose.
     */
    private ServerWatcher watcher;
    /**
     * Created on first use by getPublisher and reinitialized when publisherKey no longer matches
     * the server's settings.
     */
    private IJ2EEDeploymentHelper publisher;
    /**
     * The getPublisherKey value that the publisher was last initialized with.
     */
    private String publisherKey;
    private DeploymentTargets deploymentTargets;
    private SharedLibraries sharedLibraries;

    /**
     * Volatile, so isPublishing called from another thread sees the flag that publishStart sets
     * and publishFinish clears.
     */
    private volatile boolean publishing;
    /**
     * Keyed by warning id in insertion order: a second warning with the same id replaces the
     * message but keeps its first position in the report.
     */
    private final Map<Integer, String> publishWarnings = new LinkedHashMap<Integer, String>();
    /**
     * The module tree of the running publish; null outside a publish, so that the next
     * getWeblogicModules builds a fresh one.
     */
    private List<IWeblogicModule> weblogicModules;
    /**
     * Tree nodes by pathKey, used to find a node again in publishModule and to attach children to
     * their parent.
     */
    private final Map<String, IWeblogicModule> modulesByPath = new HashMap<String, IWeblogicModule>();
    /**
     * Path keys of root modules whose deployment failed in this publish; their child modules then
     * fail as well.
     */
    private final Set<String> failedRoots = new HashSet<String>();
    /**
     * Set when a split-source web module was added, changed or removed, so the generated
     * application is deployed once in publishFinish.
     */
    private boolean autoEarChanged;
    /**
     * Cleared by any failed deployment; publishFinish uses it to decide the adapter notification
     * and the server publish state.
     */
    private boolean publishOk;

    /**
     * Kept as given by setLaunchMode and reset to null when the server stops.
     */
    private String launchMode;
    /**
     * The launch of the running server; stop ends its processes and debug targets.
     */
    private ILaunch launch;
    /**
     * When set, openBrowser does not log a warning for a missing web module.
     */
    private boolean surpassNoWebModuleWarning;

    /**
     * Routes every watcher change to mapWatcherState.
     */
    private final IServerStateListener stateListener = new IServerStateListener()
    {
        public void serverStateChanged()
        {
            mapWatcherState();
        }
    };

    // ///////////////////////////////////////////////////////////////////////
    // Life cycle
    // ///////////////////////////////////////////////////////////////////////

    @Override
    protected void initialize( IProgressMonitor monitor )
    {
        // The listener is registered before the watcher starts, so the first state the watcher
        // reports is already mapped.
        watcher = new ServerWatcher( this );
        watcher.addServerStateListeners( stateListener );

        // The first poll starts after a random delay, so the watcher is started off the caller's
        // thread; launch and stop start it at once if it is not running yet.
        Thread starter = new Thread( "Start WebLogic Server Monitor" ) //$NON-NLS-1$
        {
            @Override
            public void run()
            {
                startWatcher();
            }
        };
        // A daemon thread, so it never keeps the VM alive on shutdown.
        starter.setDaemon( true );
        starter.start();
    }

    @Override
    public void dispose()
    {
        // The listener is removed before the watcher stops, so a late change is not mapped onto a
        // disposed behaviour.
        if( watcher != null )
        {
            watcher.removeServerStateListeners( stateListener );
            watcher.stopWatcher();
        }

        // Taken on this object because getPublisher, getDeploymentTargets and getSharedLibraries
        // create these fields under the same lock; after dispose the next accessor call would
        // create them anew.
        synchronized( this )
        {
            if( publisher != null )
            {
                publisher.disconnect();
                publisher = null;
            }
            if( deploymentTargets != null )
            {
                deploymentTargets.dispose();
                deploymentTargets = null;
            }
            if( sharedLibraries != null )
            {
                sharedLibraries.dispose();
                sharedLibraries = null;
            }
        }
        super.dispose();
    }

    private void startWatcher()
    {
        // Read once into a local so a concurrent dispose cannot change it between the test and the
        // start; a watcher that is already running is left alone.
        ServerWatcher w = watcher;
        if( w != null && w.isWatcherStopped() )
        {
            w.startWatcher();
        }
    }

    /**
     * Maps a change of the watcher's state to the WTP server state. Called by the watcher while
     * it holds its own lock.
     */
    private void mapWatcherState()
    {
        ServerWatcher w = watcher;
        if( w == null )
        {
            return;
        }

        // Each branch calls setServerState only when the WTP state differs, so repeated reports of
        // the same watcher state fire no extra events or adapter callbacks.
        int current = getServer().getServerState();
        switch( w.getServerState() )
        {
            case ServerWatcher.SERVER_STATE_MATCHED:
                // Clears the starting flag that launch set, and the mode follows the watcher's
                // view of whether the server runs with debugging.
                w.setServerStarting( false );
                setMode( w.isDebuggingOnServer() ? DEBUG_MODE : RUN_MODE );
                if( current != IServer.STATE_STARTED )
                {
                    setServerState( IServer.STATE_STARTED );
                    IWlsAdapterListener adapter = WlsRuntimeUtil.getWlsAdapter();
                    if( adapter != null )
                    {
                        adapter.serverStart( this );
                    }
                }
                break;

            case ServerWatcher.SERVER_STATE_STOPPED:
                if( current != IServer.STATE_STOPPED )
                {
                    // The stopping flag that stop set is cleared once the stop is seen.
                    boolean wasStopping = w.isServerStopping();
                    if( wasStopping )
                    {
                        w.setServerStopping( false );
                    }
                    // A stopped server has no launch mode, so the next start begins without a
                    // stale one.
                    launchMode = null;
                    setServerState( IServer.STATE_STOPPED );
                    IWlsAdapterListener adapter = WlsRuntimeUtil.getWlsAdapter();
                    if( adapter != null )
                    {
                        adapter.serverStop( this );
                    }
                }
                break;

            case ServerWatcher.SERVER_STATE_STARTING:
                if( current != IServer.STATE_STARTING )
                {
                    setServerState( IServer.STATE_STARTING );
                }
                break;

            case ServerWatcher.SERVER_STATE_STOPPING:
                if( current != IServer.STATE_STOPPING )
                {
                    setServerState( IServer.STATE_STOPPING );
                }
                break;

            // All five error states show the server as unknown; the watcher's status, when it has
            // one, explains why.
            case ServerWatcher.SERVER_STATE_INVALID:
            case ServerWatcher.SERVER_STATE_NOT_CONNECTED:
            case ServerWatcher.SERVER_STATE_AUTH_ERR:
            case ServerWatcher.SERVER_STATE_DRIVER_ERR:
            case ServerWatcher.SERVER_STATE_MISMATCHED:
                if( current != IServer.STATE_UNKNOWN )
                {
                    setServerState( IServer.STATE_UNKNOWN );
                }
                IStatus status = w.getServerStatus();
                if( status != null )
                {
                    setServerStatus( status );
                }
                break;

            default:
                break;
        }
    }

    // ///////////////////////////////////////////////////////////////////////
    // Accessors
    // ///////////////////////////////////////////////////////////////////////

    public WeblogicServer getWeblogicServer()
    {
        // The server's WebLogic-specific delegate; this can be null, which getServerInfo handles.
        return (WeblogicServer) getServer().loadAdapter( WeblogicServer.class, null );
    }

    public ServerInfo getServerInfo()
    {
        WeblogicServer ws = getWeblogicServer();
        return ws == null ? null : ws.getServerInfo();
    }

    /**
     * The deploy helper of the server's runtime, created and initialized on first use and
     * initialized again when the host, port, domain or user of the server changes.
     */
    public synchronized IJ2EEDeploymentHelper getPublisher()
    {
        // The key is computed on every call, so a change of host, port, user, domain or remote
        // flag is noticed on the next use.
        WeblogicServer ws = getWeblogicServer();
        String key = getPublisherKey( ws );

        // An existing helper is reused: it is disconnected from the old server and initialized
        // again; for example, moving the port from 7001 to 7003 changes the key and causes this
        // reinitialization.
        if( publisher != null && !key.equals( publisherKey ) )
        {
            publisher.disconnect();
            publisher.initialize( ws );
            publisherKey = key;
        }

        if( publisher == null )
        {
            // A runtime without a deploy helper makes every publish and remote validation fail
            // with this unchecked exception; validateRemote turns it into an error status.
            IWlsDeployRuntime runtime = WlsDeployRuntimeFactory.create( getServer().getRuntime() );
            IJ2EEDeploymentHelper helper = runtime == null ? null : runtime.getJ2EEDeploymentHelper();
            if( helper == null )
            {
                String msg = CorePlugin.getString( "errorPublisherUnavailable", getServer().getName() ); //$NON-NLS-1$
                throw new IllegalStateException( msg );
            }
            helper.initialize( ws );
            publisher = helper;
            publisherKey = key;
        }
        return publisher;
    }

    private static String getPublisherKey( WeblogicServer ws )
    {
        ServerInfo info = ws.getServerInfo();
        StringBuilder key = new StringBuilder();
        // Fields are joined with '|', so the key looks like false|<domain
        // path>|<user>|localhost:7001|AdminServer; without server info the host, port and name
        // part is left off.
        key.append( ws.isRemote() ).append( '|' ).append( ws.getDomainPath() ).append( '|' );
        key.append( ws.getUsername() ).append( '|' );
        if( info != null )
        {
            key.append( info.getHostName() ).append( ':' ).append( info.getPortNumber() ).append( '|' )
                    .append( info.getServerName() );
        }
        return key.toString();
    }

    public synchronized DeploymentTargets getDeploymentTargets()
    {
        // Created lazily under this object's lock and released in dispose.
        if( deploymentTargets == null )
        {
            deploymentTargets = new DeploymentTargets( this );
        }
        return deploymentTargets;
    }

    public synchronized SharedLibraries getSharedLibraries()
    {
        if( sharedLibraries == null )
        {
            sharedLibraries = new SharedLibraries( this );
        }
        return sharedLibraries;
    }

    public boolean isPublishing()
    {
        return publishing;
    }

    /**
     * Standalone web modules run from the workspace as one generated application when the server
     * is local, is set to run web modules from the workspace, and needs no JSF 2.0 work around.
     */
    public boolean isDeployInSplitSrcMode()
    {
        WeblogicServer ws = getWeblogicServer();
        // All three conditions must hold; a remote server never uses split-source mode.
        return !ws.isRemote() && ws.isSplitSourceDeployment()
                && !WebLogicServerUtil.needWorkAroundForJSF20( getServer() );
    }

    public void setSurpassNoWebModuleWarning( boolean surpass )
    {
        surpassNoWebModuleWarning = surpass;
    }

    /**
     * Keeps the literal it is given: the launch delegate compares the result with its own
     * constant by identity.
     */
    public void setLaunchMode( String mode )
    {
        // A null mode clears only launchMode; the server's current mode is left as it is.
        launchMode = mode;
        if( mode != null )
        {
            setMode( mode );
        }
    }

    public String getLaunchMode()
    {
        return launchMode;
    }

    // ///////////////////////////////////////////////////////////////////////
    // Validation and ping
    // ///////////////////////////////////////////////////////////////////////

    public IStatus validateConfiguration()
    {
        WeblogicServer ws = getWeblogicServer();
        // Remote servers are checked by their own rules, since they have no local domain.
        if( ws.isRemote() )
        {
            return ws.validateRemote();
        }
        return ws.validate();
    }

    /**
     * OK when the server's listen port (the SSL port when the plain one is disabled) accepts a
     * connection.
     */
    public IStatus validatePingable()
    {
        ServerInfo info = getServerInfo();
        if( info == null )
        {
            return CorePlugin.createErrorStatus( CorePlugin.getString( "errorServerConfigProbe" ) ); //$NON-NLS-1$
        }

        // With the plain port disabled the SSL port is pinged; for example, listen port 7001
        // disabled and SSL port 7002 gives a connection attempt to 7002.
        int port = info.isListenPortDisabled() ? info.getHttpsPort() : info.getPortNumber();
        // The socket is closed in finally whether or not the connection succeeds.
        Socket socket = new Socket();
        try
        {
            socket.connect( new InetSocketAddress( info.getHostName(), port ), PING_TIMEOUT );
            return CorePlugin.STATUS_OK;
        }
        catch( IOException e )
        {
            // The failure status names host, port and the connect error, for example
            // "localhost:7001 Connection refused".
            return CorePlugin.createErrorStatus( info.getHostName() + ":" + port + " " + e.getMessage() ); //$NON-NLS-1$ //$NON-NLS-2$
        }
        finally
        {
            try
            {
                socket.close();
            }
            catch( IOException e )
            {
            }
        }
    }

    public IStatus validateRemote()
    {
        try
        {
            // getPublisher may throw when the runtime has no deploy helper; that and any other
            // runtime exception become an error status.
            return getPublisher().validateRemote( getWeblogicServer() );
        }
        catch( RuntimeException e )
        {
            return CorePlugin.createErrorStatus( String.valueOf( e.getMessage() ), e );
        }
    }

    // ///////////////////////////////////////////////////////////////////////
    // Launch, attach, stop
    // ///////////////////////////////////////////////////////////////////////

    @Override
    public void setupLaunchConfiguration( ILaunchConfigurationWorkingCopy workingCopy, IProgressMonitor monitor )
            throws CoreException
    {
        // Fills a launch configuration with the delegate's defaults, the server and the server's
        // debug port.
        WeblogicServerLaunchConfigurationDelegate delegate = new WeblogicServerLaunchConfigurationDelegate();
        delegate.setDefaults( workingCopy );
        delegate.setServer( workingCopy, getServer() );
        delegate.setDebugPort( workingCopy, String.valueOf( getWeblogicServer().getDebugPort() ) );
    }

    /**
     * Runs the start command in the domain directory, adds the process to the launch and waits
     * until the watcher sees the server running, the process ends, the start timeout passes or the
     * monitor is cancelled. In the last three cases the monitor is cancelled and the server is
     * stopped.
     */
    public void launch( String[] cmd, String[] env, ILaunchConfigurationWorkingCopy config, ILaunch launch,
                        IProgressMonitor monitor ) throws CoreException
    {
        // The watcher must run before the wait loop below, which ends only when the watcher
        // reports the server started.
        startWatcher();

        // Only an ERROR blocks the start; warnings are let through.
        IStatus status = watcher.validateServerStartable();
        if( status.getSeverity() == IStatus.ERROR )
        {
            throw new CoreException( status );
        }

        WeblogicServer ws = getWeblogicServer();
        ServerInfo info = ws.getServerInfo();
        File dir = ws.getDomainPath().toFile();

        // The launch is kept here for stop and handed to the watcher, which takes its processes
        // into account.
        this.launch = launch;
        watcher.setLaunch( launch );
        // The starting flag and the STARTING state are set before the process runs, so the
        // watcher's first reports are read as a start in progress.
        watcher.setServerStarting( true );
        setServerState( IServer.STATE_STARTING );
        setMode( launch.getLaunchMode() );

        IProcess process;
        try
        {
            Process p = DebugPlugin.exec( cmd, dir, env );
            String label = getServer().getName();
            if( info != null )
            {
                // For example, server "WLS" with domain "base_domain" gives the process label "WLS
                // [base_domain]".
                label = label + " [" + info.getDomainName() + "]"; //$NON-NLS-1$ //$NON-NLS-2$
            }
            process = DebugPlugin.newProcess( launch, p, label );
        }
        catch( CoreException ce )
        {
            watcher.setServerStarting( false );
            setServerState( IServer.STATE_STOPPED );
            monitor.setCanceled( true );
            throw ce;
        }

        // For example, a start timeout of 0 becomes 300 s, so the loop gives up 300000 ms after
        // this point.
        int timeout = getServer().getStartTimeout();
        if( timeout <= 0 )
        {
            timeout = DEFAULT_START_TIMEOUT;
        }
        long end = System.currentTimeMillis() + timeout * 1000L;

        String failure = null;
        // Polls every 500 ms; each of the three failure checks records its own message and leaves
        // the loop.
        while( !watcher.isServerStarted() )
        {
            if( monitor.isCanceled() )
            {
                failure = CorePlugin.getString( "errorServerStartGeneral" ); //$NON-NLS-1$
                break;
            }
            if( process.isTerminated() )
            {
                failure = CorePlugin.getString( "errorServerStartGeneral" ) + " (exit " + exitValue( process ) + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                break;
            }
            if( System.currentTimeMillis() > end )
            {
                failure = CorePlugin.getString( "errorServerStartGeneral" ) + " (timeout " + timeout + " s)"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                break;
            }
            monitor.worked( 500 );
            sleep( 500 );
        }

        // A failed start ends the launch's processes and debug targets, so no half-started server
        // remains.
        if( failure != null )
        {
            watcher.setServerStarting( false );
            terminate( launch );
            setServerState( IServer.STATE_STOPPED );
            monitor.setCanceled( true );
            throw new CoreException( CorePlugin.createErrorStatus( failure ) );
        }

        // Reached only after a successful start.
        openBrowser();
    }

    private static String exitValue( IProcess process )
    {
        try
        {
            // getExitValue throws when the process has not yet terminated; the message then shows
            // "?".
            return String.valueOf( process.getExitValue() );
        }
        catch( DebugException e )
        {
            return "?"; //$NON-NLS-1$
        }
    }

    /**
     * With the server attribute LAUNCH_BROWSER_AFTER_START set, opens the module chosen to launch,
     * or the first web module on the server.
     */
    private void openBrowser()
    {
        // The attribute defaults to false, so the browser opens only when it is turned on.
        if( !getServer().getAttribute( IWeblogicServer.LAUNCH_BROWSER_AFTER_START, false ) )
        {
            return;
        }

        WeblogicServer ws = getWeblogicServer();
        IModule module = ServerLaunchUtils.getModuleToLaunch( getServer() );
        URL url = null;
        if( module != null )
        {
            url = ws.getModuleRootURL( module );
        }
        else
        {
            // Without a chosen module, the first web project on the server is used; a module of
            // that project gives its own root URL, while an EAR contributes a URL only as long as
            // none was found before it.
            IProject web = ServerLaunchUtils.getFirstWebModuleInServer( getServer() );
            if( web != null )
            {
                for( IModule m : getServer().getModules() )
                {
                    if( web.equals( m.getProject() ) )
                    {
                        url = ws.getModuleRootURL( m );
                    }
                    else if( ModuleUtil.isEARModule( m ) && url == null )
                    {
                        URL base = ws.getModuleRootURL( m );
                        if( base != null )
                        {
                            String s = ServerLaunchUtils.findOpenURLFromEAProject( base.toString(), m.getProject() );
                            try
                            {
                                // URL's constructor throws MalformedURLException, a kind of
                                // IOException, for text it cannot parse; url then stays null.
                                url = new URL( s );
                            }
                            catch( IOException e )
                            {
                            }
                        }
                    }
                }
            }
        }

        if( url == null )
        {
            // With no URL found the browser is not opened, and only a warning is logged unless
            // suppressed.
            if( !surpassNoWebModuleWarning )
            {
                CorePlugin.getLevelLog().log( CorePlugin.createWarnStatus( "No web module to open in a browser" ) ); //$NON-NLS-1$
            }
            return;
        }

        try
        {
            BrowserLauncher.displayURL( url.toString() );
        }
        catch( IOException e )
        {
            CorePlugin.getLevelLog().log( CorePlugin.createWarnStatus( e.getMessage(), e ) );
        }
    }

    /**
     * Records the launch. In debug mode also connects the debugger with the launch
     * configuration's VM connector (JDT's socket attach by default) and its connect map; a local
     * server's debug port may open a little after its process starts, so the connection is
     * retried while the process runs.
     */
    public void attach( ILaunchConfigurationWorkingCopy config, String mode, ILaunch launch, IProgressMonitor monitor )
            throws CoreException
    {
        // Both run and debug launches are recorded, so stop can end them later.
        startWatcher();
        this.launch = launch;
        watcher.setLaunch( launch );

        if( !DEBUG_MODE.equals( mode ) )
        {
            return;
        }

        // Both attributes may be missing: a null connect map is passed on as it is, and a null
        // connector id selects the default connector.
        @SuppressWarnings( "unchecked" )
        Map<String, String> connectMap = config.getAttribute( IJavaLaunchConfigurationConstants.ATTR_CONNECT_MAP,
                (Map<String, String>) null );
        String connectorId = config.getAttribute( IJavaLaunchConfigurationConstants.ATTR_VM_CONNECTOR, (String) null );
        IVMConnector connector = connectorId == null ? JavaRuntime.getDefaultVMConnector()
                : JavaRuntime.getVMConnector( connectorId );
        if( connector == null )
        {
            String msg = CorePlugin.getString( "errorServerStartConnectionRefused" ); //$NON-NLS-1$
            throw new CoreException( CorePlugin.createErrorStatus( msg + " " + connectorId ) ); //$NON-NLS-1$
        }

        // Only a local server is retried, since its debug port may open late; a remote attach
        // fails on its first error.
        boolean retry = !getWeblogicServer().isRemote();
        CoreException failure = null;
        for( int i = 0; i < ATTACH_RETRIES; i++ )
        {
            try
            {
                // failure is reset on success so that an earlier failed attempt is not thrown.
                connector.connect( connectMap, monitor, launch );
                failure = null;
                break;
            }
            catch( CoreException ce )
            {
                failure = ce;
                // Retrying stops when it is a remote server, the monitor is cancelled or the
                // launch's processes have ended; otherwise it sleeps one second and tries again.
                if( !retry || monitor.isCanceled() || !isRunning( launch ) )
                {
                    break;
                }
                sleep( 1000 );
            }
        }
        if( failure != null )
        {
            // After the last attempt, or an early stop, the last connection error is thrown.
            throw failure;
        }

        // The mode changes to debug only after a successful connection.
        setMode( DEBUG_MODE );
        IWlsAdapterListener adapter = WlsRuntimeUtil.getWlsAdapter();
        if( adapter != null )
        {
            adapter.handleDebugAttach();
        }
    }

    private static boolean isRunning( ILaunch launch )
    {
        // A launch with no processes counts as running, so a hot attach keeps retrying.
        IProcess[] processes = launch.getProcesses();
        if( processes == null || processes.length == 0 )
        {
            // Hot attach to a server started outside this launch.
            return true;
        }
        // Any process that has not terminated counts as running.
        for( IProcess process : processes )
        {
            if( !process.isTerminated() )
            {
                return true;
            }
        }
        return false;
    }

    /**
     * A forced stop ends the launch's processes at once. Otherwise the domain's stop script is run
     * with the administration credentials; the watcher reports the server stopped once its port is
     * closed and the launch's processes have ended, and the processes are ended if the stop
     * timeout passes first. A remote server is not stopped: the debugger is detached only.
     */
    @Override
    public void stop( boolean force )
    {
        startWatcher();
        WeblogicServer ws = getWeblogicServer();

        // Debug targets are disconnected first, so breakpoints cannot hold the server while it
        // shuts down.
        if( watcher != null )
        {
            watcher.disconnectDebugTargets();
        }

        // A remote server stops only its launch: the launch is ended and removed, and only a
        // forced stop marks the server stopped; otherwise the watcher decides the state.
        if( ws.isRemote() )
        {
            launchMode = null;
            if( launch != null )
            {
                terminate( launch );
                DebugPlugin.getDefault().getLaunchManager().removeLaunch( launch );
                launch = null;
            }
            setMode( RUN_MODE );
            if( force )
            {
                setServerState( IServer.STATE_STOPPED );
            }
            return;
        }

        int state = getServer().getServerState();
        // A server already shown as stopped is left alone unless the stop is forced.
        if( state == IServer.STATE_STOPPED && !force )
        {
            return;
        }

        // A forced stop skips the script, ends the launch's processes, and sets the state directly
        // rather than waiting for the watcher.
        if( force )
        {
            if( launch != null )
            {
                terminate( launch );
            }
            watcher.setServerStarting( false );
            launchMode = null;
            setServerState( IServer.STATE_STOPPED );
            IWlsAdapterListener adapter = WlsRuntimeUtil.getWlsAdapter();
            if( adapter != null )
            {
                adapter.serverStop( this );
            }
            return;
        }

        setServerState( IServer.STATE_STOPPING );
        // The stopping flag lets mapWatcherState clear it once the watcher sees the server
        // stopped.
        watcher.setServerStopping( true );

        // The script is <domain>/bin/stopWebLogic with the plug-in's script extension for this
        // platform.
        final File script = ws.getDomainPath().append( "bin" ) //$NON-NLS-1$
                .append( "stopWebLogic." + CorePlugin.getScriptExtension() ).toFile(); //$NON-NLS-1$
        // Captured in a final local so the guard thread acts on this launch even when the launch
        // field changes later.
        final ILaunch stopped = launch;
        // Without a stop script, a server started from this launch is stopped by ending its
        // processes.
        if( !script.isFile() )
        {
            if( stopped != null )
            {
                terminate( stopped );
            }
            else
            {
                // Nothing can stop a server started elsewhere without its stop script.
                watcher.setServerStopping( false );
                // The earlier state is put back, since the server was not stopped.
                setServerState( state );
                String msg = CorePlugin.getString( "errorRequiredFile", script.getAbsolutePath() ); //$NON-NLS-1$
                CorePlugin.getLevelLog().log( CorePlugin.createErrorStatus( msg ) );
            }
            return;
        }

        try
        {
            // The script's output goes to a log in the server's temp directory.
            File log = ( (Server) getServer() ).getTempDirectory().append( "stopWebLogic.log" ).toFile(); //$NON-NLS-1$
            // redirectOutput with a File replaces the log's contents on each stop; the script runs
            // in the domain directory and is not waited for.
            log.getParentFile().mkdirs();
            new ProcessBuilder( getStopCommand( ws, script ) ).directory( ws.getDomainPath().toFile() )
                    .redirectErrorStream( true ).redirectOutput( log ).start();
        }
        catch( IOException e )
        {
            // If the script cannot be started, the error is logged and the launch, when present,
            // is ended instead.
            CorePlugin.getLevelLog().log( CorePlugin.createErrorStatus( e.getMessage(), e ) );
            if( stopped != null )
            {
                terminate( stopped );
            }
            return;
        }

        // For example, a stop timeout of 0 gives a wait of 120000 ms.
        int timeout = getServer().getStopTimeout();
        final long wait = ( timeout <= 0 ? DEFAULT_STOP_TIMEOUT : timeout ) * 1000L;
        // Checks the server state once a second; it returns as soon as the watcher shows the
        // server stopped, and ends the launch's processes only when the whole wait passes first.
        Thread guard = new Thread( "Stop WebLogic Server " + getServer().getName() ) //$NON-NLS-1$
        {
            @Override
            public void run()
            {
                long end = System.currentTimeMillis() + wait;
                while( System.currentTimeMillis() < end )
                {
                    if( getServer().getServerState() == IServer.STATE_STOPPED )
                    {
                        return;
                    }
                    WeblogicServerBehaviour.sleep( 1000 );
                }
                if( stopped != null )
                {
                    terminate( stopped );
                }
            }
        };
        // A daemon thread, so a pending guard never keeps the VM alive.
        guard.setDaemon( true );
        guard.start();
    }

    private String[] getStopCommand( WeblogicServer ws, File script )
    {
        List<String> cmd = new ArrayList<String>();
        // The script runs through cmd.exe /C on Windows and through sh elsewhere.
        if( CorePlugin.IS_WINDOWS )
        {
            cmd.add( "cmd.exe" ); //$NON-NLS-1$
            cmd.add( "/C" ); //$NON-NLS-1$
        }
        else
        {
            cmd.add( "sh" ); //$NON-NLS-1$
        }
        cmd.add( script.getAbsolutePath() );

        CredentialInfo cred = ws.getCredentialInfo();
        ServerInfo info = ws.getServerInfo();
        // Credentials and URL are added only when user name, password and server info are all
        // present; otherwise the script runs with no arguments.
        if( cred != null && cred.getUsername() != null && cred.getPassword() != null && info != null )
        {
            cmd.add( cred.getUsername() );
            cmd.add( cred.getPassword() );
            // For example, host localhost and port 7001 give <protocol>://localhost:7001 as the
            // script's third argument.
            cmd.add( ws.getProtocol() + "://" + info.getHostName() + ":" + info.getPortNumber() ); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return cmd.toArray( new String[ cmd.size() ] );
    }

    private static void terminate( ILaunch launch )
    {
        try
        {
            // Debug targets are disconnected before the processes are terminated, so the debugger
            // lets go first.
            for( IDebugTarget target : launch.getDebugTargets() )
            {
                if( !target.isTerminated() && !target.isDisconnected() && target.canDisconnect() )
                {
                    target.disconnect();
                }
            }
            for( IProcess process : launch.getProcesses() )
            {
                if( !process.isTerminated() )
                {
                    process.terminate();
                }
            }
        }
        catch( DebugException e )
        {
            // A DebugException is logged and ends the walk, so the remaining targets and processes
            // are left untouched.
            CorePlugin.getLevelLog().log( e.getStatus() );
        }
    }

    private static void sleep( long millis )
    {
        try
        {
            // An interrupt only ends the sleep early.
            Thread.sleep( millis );
        }
        catch( InterruptedException e )
        {
        }
    }

    // ///////////////////////////////////////////////////////////////////////
    // Deployment paths and deltas
    // ///////////////////////////////////////////////////////////////////////

    /**
     * The local stage of a root module: &lt;project working location&gt;/beadep/&lt;domain&gt;/&lt;module&gt;,
     * or under the server's temp directory for a module without a project. Remote servers get the
     * archive &lt;stage&gt;.war|.ear|.jar|.rar|.gar next to it.
     */
    public IPath getDeploymentPath( IModule module )
    {
        ServerInfo info = getServerInfo();
        // Stages are grouped by domain name, or by server id when the domain name is unknown.
        String stage = info != null && info.getDomainName() != null ? info.getDomainName() : getServer().getId();
        IProject project = module.getProject();
        // For example, project "shop" on domain "base_domain" stages module "shop" at <working
        // location>/beadep/base_domain/shop; a module whose project is gone goes under the
        // server's temp directory instead.
        if( project != null && project.exists() )
        {
            return project.getWorkingLocation( DEPLOY_FOLDER ).append( stage ).append( module.getName() );
        }
        return ( (Server) getServer() ).getTempDirectory().append( DEPLOY_FOLDER ).append( stage )
                .append( module.getName() );
    }

    /**
     * The changes of the module since it was last published.
     */
    public IModuleResourceDelta[] getUnfilteredResourceDelta( IModule[] modules )
    {
        // Unlike the publish tree, this returns the delta without any filtering by kind.
        return getPublishedResourceDelta( modules );
    }

    public static String[] getAutoDeployPatterns()
    {
        // A copy, so callers cannot change the shared pattern list.
        return AUTO_DEPLOY_PATTERNS.clone();
    }

    /**
     * Case-insensitive match of a file name against wildcard patterns ("*" any run of
     * characters, "?" one character).
     */
    public static boolean matchesPattern( String fileName, String[] patterns )
    {
        if( fileName == null || patterns == null )
        {
            return false;
        }
        // Both name and pattern are lower-cased with the English locale, so the match does not
        // depend on the default locale; for example, "Index.JSP" matches "*.jsp".
        String name = fileName.toLowerCase( Locale.ENGLISH );
        for( String pattern : patterns )
        {
            // Null patterns in the array are skipped; the first matching pattern ends the search.
            if( pattern != null && wildcardMatch( name, 0, pattern.toLowerCase( Locale.ENGLISH ), 0 ) )
            {
                return true;
            }
        }
        return false;
    }

    private static boolean wildcardMatch( String text, int t, String pattern, int p )
    {
        // Walks the pattern from index p against the text from index t; matches only when both are
        // used up together.
        while( p < pattern.length() )
        {
            char c = pattern.charAt( p );
            if( c == '*' )
            {
                // A '*' tries every split of the rest of the text, the empty one included; for
                // "a.jsp" against "*.jsp" the split at index 0 fails on '.', and the split at
                // index 1 matches.
                for( int i = t; i <= text.length(); i++ )
                {
                    if( wildcardMatch( text, i, pattern, p + 1 ) )
                    {
                        return true;
                    }
                }
                return false;
            }
            // '?' takes exactly one character, and any other character must be equal; running out
            // of text fails.
            if( t >= text.length() || ( c != '?' && c != text.charAt( t ) ) )
            {
                return false;
            }
            t++;
            p++;
        }
        return t == text.length();
    }

    // ///////////////////////////////////////////////////////////////////////
    // Publishing
    // ///////////////////////////////////////////////////////////////////////

    /**
     * Collects a warning of the running publish, reported when it finishes, unless the user chose
     * to ignore warnings with that id.
     */
    public void addPublishWarnings( int id, String message )
    {
        // A warning whose id the user chose to ignore is dropped at once and never reaches the
        // report.
        TreeSet<Integer> ignored = getWeblogicServer().getUserIgnoredWarnings();
        if( ignored.contains( Integer.valueOf( id ) ) )
        {
            return;
        }
        // Held on the map itself, as publishStart and publishFinish also take this lock.
        synchronized( publishWarnings )
        {
            publishWarnings.put( Integer.valueOf( id ), message );
        }
    }

    @Override
    protected void publishStart( IProgressMonitor monitor ) throws CoreException
    {
        // Per-publish state is reset here, so a failure from the last publish does not carry over.
        publishing = true;
        publishOk = true;
        autoEarChanged = false;
        failedRoots.clear();
        synchronized( publishWarnings )
        {
            publishWarnings.clear();
        }

        IWlsAdapterListener adapter = WlsRuntimeUtil.getWlsAdapter();
        if( adapter != null )
        {
            adapter.publishStarted( this, monitor );
        }

        // The module tree is built once here; performTasks, publishModule and publishFinish reuse
        // it until publishFinish drops it.
        getWeblogicModules();

        // The deploy helper starts a session only on a running server; publishModule fails later
        // with checkStarted if a module needs deploying.
        if( getServer().getServerState() == IServer.STATE_STARTED )
        {
            getPublisher().deployStart( monitor );
        }
    }

    /**
     * Hands the module tree to every publish operation under "weblogic_modules" before running
     * them.
     */
    @Override
    protected MultiStatus performTasks( PublishOperation[] tasks, IProgressMonitor monitor )
    {
        List<IWeblogicModule> modules = getWeblogicModules();
        if( tasks != null )
        {
            for( PublishOperation task : tasks )
            {
                // Tasks without a task model are run without the tree.
                if( task.getTaskModel() != null )
                {
                    task.getTaskModel().putObject( TASK_WEBLOGIC_MODULES, modules );
                }
            }
        }
        return super.performTasks( tasks, monitor );
    }

    /**
     * Deploys, redeploys or undeploys a root module; child modules are deployed with their root.
     * A failure is thrown, so the module stays unpublished and is tried again by the next publish.
     */
    @Override
    protected void publishModule( int kind, int deltaKind, IModule[] module, IProgressMonitor monitor )
            throws CoreException
    {
        if( monitor == null )
        {
            monitor = new NullProgressMonitor();
        }

        // Modules taken off the server are not in the tree built at the start, so they are added
        // now with the delta kind WTP gives.
        IWeblogicModule node = modulesByPath.get( pathKey( module ) );
        if( node == null )
        {
            node = addModule( module, deltaKind );
        }

        // A child module is not deployed on its own; it only mirrors its root.
        if( module.length > 1 )
        {
            // Its root's deployment failed earlier in this publish, so the child fails too and
            // stays unpublished.
            if( failedRoots.contains( pathKey( new IModule[] { module[ 0 ] } ) ) )
            {
                String msg = CorePlugin.getString( "errorPublishDeployModule", module[ 0 ].getName() ); //$NON-NLS-1$
                throw new CoreException( CorePlugin.createErrorStatus( msg ) );
            }
            // A removed child keeps its publish state, since it is leaving the server.
            if( deltaKind != REMOVED )
            {
                setModulePublishState( module, IServer.PUBLISH_STATE_NONE );
            }
            return;
        }

        try
        {
            publishRootModule( kind, node, monitor );
            // A removed root gets no publish state, since it is no longer on the server.
            if( node.getKind() != REMOVED )
            {
                setModulePublishState( module, IServer.PUBLISH_STATE_NONE );
            }
        }
        catch( CoreException ce )
        {
            // The failure is recorded for the publish, for the root's children and on the node,
            // and the module is marked for a full publish next time before the error goes up.
            publishOk = false;
            failedRoots.add( pathKey( module ) );
            if( node instanceof IWeblogicDeployableModule )
            {
                ( (IWeblogicDeployableModule) node ).setPublishStatus( ce.getStatus() );
            }
            setModulePublishState( module, IServer.PUBLISH_STATE_FULL );
            throw ce;
        }
    }

    private void publishRootModule( int publishKind, IWeblogicModule node, IProgressMonitor monitor )
            throws CoreException
    {
        IModule module = node.getModule();
        // Web modules in split-source mode are deployed only as part of the generated application.
        boolean auto = ModuleUtil.isWebModule( module ) && isDeployInSplitSrcMode();
        int kind = node.getKind();
        // A full or clean publish redeploys even modules without changes.
        boolean full = publishKind == IServer.PUBLISH_FULL || publishKind == IServer.PUBLISH_CLEAN;

        // Nothing changed in the module or anywhere below it, so nothing is deployed.
        if( kind == NO_CHANGE && !full && !hasChildChanges( node ) )
        {
            return;
        }

        // Any deploy step needs a running server; this throws otherwise, which publishModule
        // records as a failure.
        checkStarted();

        // A removed split-source web module only marks the generated application for redeploy.
        if( kind == REMOVED )
        {
            if( auto )
            {
                autoEarChanged = true;
            }
            else
            {
                getPublisher().undeploy( node, monitor );
            }
            return;
        }

        if( kind == ADDED )
        {
            if( auto )
            {
                autoEarChanged = true;
                return;
            }
            // A remote server gets the module as an archive before the helper deploys it; for a
            // local server this does nothing.
            prepareRemoteArchive( node, monitor );
            getPublisher().deploy( node, monitor );
            return;
        }

        // Changed, or published again in full.
        if( ModuleUtil.isWebModule( module ) && kind == CHANGED && !full
                && !hasChildChanges( node )
                && new WebProjectContentUpdater( this ).processModuleChange( node.getModulePath() ) )
        {
            // Only static files changed; they were copied into place.
            return;
        }

        if( auto )
        {
            autoEarChanged = true;
            return;
        }

        // An incremental change to an EAR redeploys only what markEarChildren flags; when nothing
        // is flagged, the static files have already been copied and nothing more is needed.
        if( ModuleUtil.isEARModule( module ) && !full )
        {
            markEarChildren( node );
            if( !node.redeploy() && !hasMarkedChild( node ) )
            {
                // Only static files of web children changed; they were copied into place.
                return;
            }
        }
        else
        {
            // Every other changed or fully published module is redeployed whole.
            node.setRedeploy( true );
        }

        prepareRemoteArchive( node, monitor );
        IProject project = module.getProject();
        // FastSwap is used only for a local server with a project that has it enabled.
        boolean fastSwap = project != null && !getWeblogicServer().isRemote()
                && WebLogicServerUtil.isFastSwapEnabled( project );
        getPublisher().redeploy( node, fastSwap, monitor );
    }

    /**
     * Marks the changed children of an EAR for redeploy. Web children whose changes are static
     * files only are copied instead. A changed EAR, or an added or removed child, redeploys the
     * whole application.
     */
    private void markEarChildren( IWeblogicModule ear )
    {
        // A change to the EAR's own resources flags the EAR itself for redeploy.
        if( ear.getKind() == CHANGED )
        {
            ear.setRedeploy( true );
        }

        for( IWeblogicModule child : ear.getChildModules() )
        {
            int kind = child.getKind();
            // An added or removed child changes the application's structure, so the whole EAR is
            // redeployed.
            if( kind == ADDED || kind == REMOVED )
            {
                ear.setFullRedeploy();
                ear.setRedeploy( true );
            }
            else if( kind == CHANGED || hasChildChanges( child ) )
            {
                // A web child whose only changes are static files is updated in place and needs no
                // redeploy; the updater returns false when it cannot handle the change.
                if( ModuleUtil.isWebModule( child.getModule() ) && kind == CHANGED
                        && !hasChildChanges( child )
                        && new WebProjectContentUpdater( this ).processModuleChange( child.getModulePath() ) )
                {
                    continue;
                }
                child.setRedeploy( true );
            }
        }
    }

    @Override
    protected void publishFinish( IProgressMonitor monitor ) throws CoreException
    {
        // The result collects failures first and warnings last; any entry makes it non-OK and
        // causes the throw at the end.
        MultiStatus result = new MultiStatus( "oracle.eclipse.tools.weblogic", 0, //$NON-NLS-1$
                CorePlugin.getString( "msgPublishFinished" ), null ); //$NON-NLS-1$
        List<IWeblogicModule> modules = getWeblogicModules();
        try
        {
            // The generated application is deployed once for all split-source web modules, and
            // only on a running server.
            if( autoEarChanged && isStarted() )
            {
                try
                {
                    getPublisher().deployAutoGenerateEarApplication( (Server) getServer(), modules, monitor );
                }
                catch( CoreException ce )
                {
                    publishOk = false;
                    result.add( ce.getStatus() );
                    // If that deployment fails, every standalone WAR still on the server is marked
                    // for a full publish, so the next publish tries again.
                    for( IWeblogicModule m : modules )
                    {
                        if( m instanceof WeblogicStandaloneWARModule && m.getKind() != REMOVED )
                        {
                            setModulePublishState( m.getModulePath(), IServer.PUBLISH_STATE_FULL );
                        }
                    }
                }
            }

            // Runs after the deployments so that the stages of removed modules are cleaned with
            // the same tree.
            RemoveOperation remove = new RemoveOperation( getServer() );
            remove.getTaskModel().putObject( TASK_WEBLOGIC_MODULES, modules );
            try
            {
                remove.execute( monitor, null );
            }
            catch( CoreException ce )
            {
                result.add( ce.getStatus() );
            }

            if( isStarted() )
            {
                getPublisher().deployFinish( monitor );
            }
        }
        finally
        {
            // Reset in finally, so a thrown error cannot leave the next publish with this
            // publish's tree or flag.
            publishing = false;
            weblogicModules = null;
            modulesByPath.clear();

            IWlsAdapterListener adapter = WlsRuntimeUtil.getWlsAdapter();
            if( adapter != null )
            {
                // The adapter hears publishFailed before publishFinished when a deployment failed.
                if( !publishOk )
                {
                    adapter.publishFailed();
                }
                adapter.publishFinished( this, publishOk );
            }
        }

        // The server counts as published only when no module failed and neither the generated
        // application nor the cleanup added an error.
        if( publishOk && result.isOK() )
        {
            setServerPublishState( IServer.PUBLISH_STATE_NONE );
        }

        synchronized( publishWarnings )
        {
            // Collected warnings are appended after the errors, each with its id as the status
            // code; warnings alone also make the result non-OK, so they are thrown too.
            for( Map.Entry<Integer, String> warning : publishWarnings.entrySet() )
            {
                result.add( CorePlugin.createWarnStatus( warning.getValue(), null, warning.getKey().intValue() ) );
            }
            publishWarnings.clear();
        }

        if( !result.isOK() )
        {
            throw new CoreException( result );
        }
    }

    private boolean isStarted()
    {
        return getServer().getServerState() == IServer.STATE_STARTED;
    }

    private void checkStarted() throws CoreException
    {
        if( !isStarted() )
        {
            String msg = CorePlugin.getString( "errorPublishServerNotStarted", getServer().getName() ); //$NON-NLS-1$
            throw new CoreException( CorePlugin.createErrorStatus( msg ) );
        }
    }

    /**
     * The module tree of the running publish: one node per root module (an EAR, a standalone WAR,
     * EJB, GAR or other module with its stage), and one child node per module path below it,
     * each with its delta kind (ADDED when never published, CHANGED when its resources or its
     * publish state changed) and its resource delta. Modules taken off the server join the tree
     * as REMOVED when the server publishes them, after the publish tasks, which skip them.
     */
    private synchronized List<IWeblogicModule> getWeblogicModules()
    {
        // Later calls within one publish return the same tree until publishFinish resets the field
        // to null.
        if( weblogicModules != null )
        {
            return weblogicModules;
        }

        // The field is set before the loop, so addModule, which calls back here when the field is
        // null, finds the tree and does not recurse.
        weblogicModules = new ArrayList<IWeblogicModule>();
        modulesByPath.clear();

        // getAllModules includes child paths as well as roots; a child whose parent is not yet in
        // the map has its parent added first.
        for( IModule[] path : getAllModules() )
        {
            addModule( path, computeDeltaKind( path ) );
        }
        return weblogicModules;
    }

    private int computeDeltaKind( IModule[] path )
    {
        // Never published gives ADDED; otherwise a resource delta or a publish state above NONE
        // gives CHANGED, and anything else NO_CHANGE.
        if( !hasBeenPublished( path ) )
        {
            return ADDED;
        }
        IModuleResourceDelta[] delta = getPublishedResourceDelta( path );
        if( delta != null && delta.length > 0 )
        {
            return CHANGED;
        }
        if( getServer().getModulePublishState( path ) > IServer.PUBLISH_STATE_NONE )
        {
            return CHANGED;
        }
        return NO_CHANGE;
    }

    private synchronized IWeblogicModule addModule( IModule[] path, int kind )
    {
        if( weblogicModules == null )
        {
            getWeblogicModules();
        }

        String key = pathKey( path );
        IWeblogicModule existing = modulesByPath.get( key );
        // A path already in the tree keeps its first node and kind; a later call does not change
        // them.
        if( existing != null )
        {
            return existing;
        }

        // The last element of the path is the module itself; the ones before it are its parents.
        IModule module = path[ path.length - 1 ];
        WeblogicModule node;
        // A root gets a node type chosen by its module type, plus a stage path from
        // getDeploymentPath; these nodes make up the tree's top level.
        if( path.length == 1 )
        {
            IPath deployPath = getDeploymentPath( module );
            if( ModuleUtil.isEARModule( module ) )
            {
                node = new WeblogicEARModule( deployPath, module );
            }
            else if( ModuleUtil.isWebModule( module ) )
            {
                node = new WeblogicStandaloneWARModule( deployPath, module, module.getName() );
            }
            else if( ModuleUtil.isEJBModule( module ) )
            {
                node = new WeblogicStandaloneEJBModule( deployPath, module );
            }
            else if( ModuleUtil.isCoherenceGarModule( module ) )
            {
                node = new WeblogicStandaloneGARModule( deployPath, module );
            }
            else
            {
                node = new StandaloneModule( deployPath, module );
            }
            weblogicModules.add( node );
        }
        else
        {
            IModule[] parentPath = new IModule[ path.length - 1 ];
            System.arraycopy( path, 0, parentPath, 0, parentPath.length );
            IWeblogicModule parent = modulesByPath.get( pathKey( parentPath ) );
            if( parent == null )
            {
                // A missing parent is added first; when the child is REMOVED the parent is added
                // as NO_CHANGE, so losing one child does not mark the whole application removed.
                parent = addModule( parentPath, kind == REMOVED ? NO_CHANGE : kind );
            }
            node = new WeblogicModule( parent, module, getChildDeployName( parentPath, module ) );
            parent.getChildModules().add( node );
        }

        node.setModulePath( path );
        node.setKind( kind );
        // Only CHANGED nodes carry a resource delta; ADDED ones are deployed whole anyway.
        if( kind == CHANGED )
        {
            node.setDelta( getPublishedResourceDelta( path ) );
        }
        modulesByPath.put( key, node );
        return node;
    }

    /**
     * A child of an EAR is named by its URI in the application, without ".jar" for EJB modules
     * (the deploy helper adds it back); other children by their module name.
     */
    private String getChildDeployName( IModule[] parentPath, IModule child )
    {
        IModule parent = parentPath[ parentPath.length - 1 ];
        String uri = null;
        // A parent that is not an enterprise application gives no URI, so the child is named after
        // its module name.
        IEnterpriseApplication ear = (IEnterpriseApplication) parent.loadAdapter( IEnterpriseApplication.class, null );
        if( ear != null )
        {
            uri = ear.getURI( child );
        }
        if( uri == null )
        {
            return child.getName();
        }
        // For example, an EJB child at URI "orders.jar" is named "orders", while a web child at
        // "shop.war" keeps its full URI.
        if( ModuleUtil.isEJBModule( child ) && uri.endsWith( ".jar" ) ) //$NON-NLS-1$
        {
            uri = uri.substring( 0, uri.length() - 4 );
        }
        return uri;
    }

    private static String pathKey( IModule[] path )
    {
        // Module ids each followed by '/'; for example, ids ear1 and web1 give "ear1/web1/", and
        // the root alone gives "ear1/".
        StringBuilder key = new StringBuilder();
        for( IModule m : path )
        {
            key.append( m.getId() ).append( '/' );
        }
        return key.toString();
    }

    /**
     * Remote servers are given an archive, &lt;stage&gt; plus the module's extension: the module's
     * resources, with each child module (at its URI in the application or web module) packed as
     * an archive of its own.
     */
    private void prepareRemoteArchive( IWeblogicModule node, IProgressMonitor monitor ) throws CoreException
    {
        // Only deployable nodes on a remote server are archived; local servers deploy from the
        // stage.
        if( !getWeblogicServer().isRemote() || !( node instanceof IWeblogicDeployableModule ) )
        {
            return;
        }

        IModule module = node.getModule();
        IPath stage = ( (IWeblogicDeployableModule) node ).getDeploymentPath();
        // For example, stage .../beadep/base_domain/shop with a .war extension gives the archive
        // .../beadep/base_domain/shop.war.
        File archive = new File( stage.toOSString() + FacetUtil.getResourceExtension( module.getProject() ) );
        try
        {
            File dir = stage.toFile();
            // The stage folder is cleared before assembly, so files left from earlier runs do not
            // end up in the archive, and it is removed again once zipped so that only the archive
            // remains.
            deleteTree( dir );
            assemble( new IModule[] { module }, dir, monitor );
            zip( dir, archive );
            deleteTree( dir );
        }
        catch( IOException e )
        {
            String msg = CorePlugin.getString( "errorPublishTaskArchive" ) + " " + archive; //$NON-NLS-1$ //$NON-NLS-2$
            throw new CoreException( CorePlugin.createErrorStatus( msg, e ) );
        }
    }

    private void assemble( IModule[] path, File dir, IProgressMonitor monitor ) throws CoreException, IOException
    {
        IModule module = path[ path.length - 1 ];
        // Only project modules have resources to copy; other modules contribute only their
        // children.
        ProjectModule pm = (ProjectModule) module.loadAdapter( ProjectModule.class, monitor );
        if( pm != null )
        {
            IModuleResource[] members = pm.members();
            // publishFull copies all members into the folder; any ERROR status stops the assembly.
            IStatus[] statuses = PublishUtil.publishFull( members,
                    new org.eclipse.core.runtime.Path( dir.getAbsolutePath() ), monitor );
            for( IStatus s : statuses )
            {
                if( s.getSeverity() == IStatus.ERROR )
                {
                    throw new CoreException( s );
                }
            }
        }

        IEnterpriseApplication ear = (IEnterpriseApplication) module.loadAdapter( IEnterpriseApplication.class, monitor );
        IWebModule web = (IWebModule) module.loadAdapter( IWebModule.class, monitor );
        for( IModule child : getServer().getChildModules( path, monitor ) )
        {
            // Children are placed at their URI in the enterprise application or web module; a
            // child without a URI is left out.
            String uri = ear != null ? ear.getURI( child ) : web != null ? web.getURI( child ) : null;
            if( uri == null )
            {
                continue;
            }
            IModule[] childPath = new IModule[ path.length + 1 ];
            System.arraycopy( path, 0, childPath, 0, path.length );
            childPath[ path.length ] = child;

            // For example, a child at URI lib/util.jar is assembled in lib/util.jar.stage, zipped
            // to lib/util.jar and its staging folder removed, so only the nested archive stays.
            File childDir = new File( dir, uri + ".stage" ); //$NON-NLS-1$
            assemble( childPath, childDir, monitor );
            File childArchive = new File( dir, uri );
            childArchive.getParentFile().mkdirs();
            zip( childDir, childArchive );
            deleteTree( childDir );
        }
    }

    private static void zip( File dir, File archive ) throws IOException
    {
        archive.getParentFile().mkdirs();
        // The stream is closed in finally, so a failed copy does not leave the archive file open.
        ZipOutputStream out = new ZipOutputStream( new FileOutputStream( archive ) );
        try
        {
            zipFolder( dir, "", out ); //$NON-NLS-1$
        }
        finally
        {
            out.close();
        }
    }

    private static void zipFolder( File dir, String prefix, ZipOutputStream out ) throws IOException
    {
        // listFiles returns null for a missing folder or an I/O error; that adds no entries.
        File[] files = dir.listFiles();
        if( files == null )
        {
            return;
        }
        byte[] buf = new byte[ 8192 ];
        for( File f : files )
        {
            // Entry names are relative to the zipped folder with '/' separators; folders get an
            // entry of their own with a trailing '/'.
            String name = prefix + f.getName();
            if( f.isDirectory() )
            {
                out.putNextEntry( new ZipEntry( name + "/" ) ); //$NON-NLS-1$
                out.closeEntry();
                zipFolder( f, name + "/", out ); //$NON-NLS-1$
            }
            else
            {
                out.putNextEntry( new ZipEntry( name ) );
                InputStream in = new FileInputStream( f );
                try
                {
                    int n;
                    // Copies the file in 8192-byte blocks into the current entry.
                    while( ( n = in.read( buf ) ) > 0 )
                    {
                        out.write( buf, 0, n );
                    }
                }
                finally
                {
                    in.close();
                }
                out.closeEntry();
            }
        }
    }

    private static void deleteTree( File f )
    {
        // Children are deleted before their folder, since File.delete cannot remove a folder that
        // still has content; failures are ignored.
        File[] files = f.listFiles();
        if( files != null )
        {
            for( File c : files )
            {
                deleteTree( c );
            }
        }
        f.delete();
    }

    // ///////////////////////////////////////////////////////////////////////
    // Server view
    // ///////////////////////////////////////////////////////////////////////

    /**
     * Undeploys an application from one target of the server.
     */
    public void undeploy( String moduleName, String targetName, IProgressMonitor monitor ) throws CoreException
    {
        // Goes straight to the deploy helper by name and target, outside the publish tree.
        getPublisher().undeploy( moduleName, targetName, monitor );
    }

    /**
     * A root module that is neither an EAR nor a web, EJB or Coherence module, such as a resource
     * adapter: deployed from its stage under its module name.
     */
    private static final class StandaloneModule extends WeblogicDeployableModule
    {
        StandaloneModule( IPath deployPath, IModule module )
        {
            super( deployPath, module, module.getName() );
        }
    }

    private static boolean hasMarkedChild( IWeblogicModule module )
    {
        // Looks only at direct children, which markEarChildren flags.
        for( IWeblogicModule child : module.getChildModules() )
        {
            if( child.redeploy() )
            {
                return true;
            }
        }
        return false;
    }

    /**
     * True when a module below the given one was added, changed or removed.
     */
    private static boolean hasChildChanges( IWeblogicModule module )
    {
        for( IWeblogicModule child : module.getChildModules() )
        {
            // Recursive, so a change at any depth below the module counts.
            if( child.getKind() != NO_CHANGE || hasChildChanges( child ) )
            {
                return true;
            }
        }
        return false;
    }
}
