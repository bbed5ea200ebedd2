/*
 * Static helpers that find WebLogic runtimes and servers, create and name new server working
 * copies, and answer deployment questions about WebLogic versions, project facets and fast swap
 * settings. Server creation looks up the server type that matches the runtime type, then picks a
 * name that no runtime or server already uses, ignoring case. Other helpers read WL_HOME out of a
 * domain's setDomainEnv script and list the policy files inside weblogic.jar, keeping each result
 * in a static cache. The deployment helpers build and initialize an IJ2EEDeploymentHelper, and the
 * SSL helper changes JVM-wide trust-store properties and the default HTTPS hostname verifier.
 */
package oracle.eclipse.tools.weblogic;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import oracle.eclipse.tools.common.util.logging.LoggingService;
import oracle.eclipse.tools.common.wtp.core.RuntimeBridgeUtil;
import oracle.eclipse.tools.weblogic.descriptors.IFastSwapSettings;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicAppDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicWebModuleDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.WebLogicDescriptorFactory;
import oracle.eclipse.tools.weblogic.server.CorePlugin;
import oracle.eclipse.tools.weblogic.server.IJ2EEDeploymentHelper;
import oracle.eclipse.tools.weblogic.server.IWeblogicServer;
import oracle.eclipse.tools.weblogic.server.IWeblogicServerRuntime;
import oracle.eclipse.tools.weblogic.server.IWeblogicServerWorkingCopy;
import oracle.eclipse.tools.weblogic.server.IWlsDeployRuntime;
import oracle.eclipse.tools.weblogic.server.WlsDeployRuntimeFactory;
import oracle.eclipse.tools.weblogic.server.internal.WeblogicPublishTask;
import oracle.eclipse.tools.weblogic.server.internal.WeblogicServer;
import oracle.eclipse.tools.weblogic.server.internal.WeblogicServerBehaviour;
import oracle.eclipse.tools.weblogic.server.internal.util.FacetUtil;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jst.j2ee.internal.project.J2EEProjectUtilities;
import org.eclipse.jst.j2ee.project.JavaEEProjectUtilities;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.IRuntime;
import org.eclipse.wst.server.core.IRuntimeType;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.IServerType;
import org.eclipse.wst.server.core.IServerWorkingCopy;
import org.eclipse.wst.server.core.ServerCore;

/**
 * Static utilities for WebLogic runtimes and servers.
 */
public final class WebLogicServerUtil
{
    private static final String BIN_DIRECTORY = "bin";
    /**
     * Completed with CorePlugin.getScriptExtension() to form the platform's script name under the
     * domain's bin directory.
     */
    private static final String SET_DOMAIN_ENV_SCRIPT = "setDomainEnv.";
    private static final String LINUX_WL_HOME_SETTING = "WL_HOME=";
    /**
     * Windows scripts declare the variable as "set WL_HOME=...", while other platforms use a bare
     * "WL_HOME=..." line.
     */
    private static final String WINDOWS_WL_HOME_SETTING = "set " + LINUX_WL_HOME_SETTING;
    private static final String JSF_FACET_ID = "jst.jsf";

    /**
     * Compares the runtime type by identity against IWeblogicServerRuntime.TYPE; a null runtime,
     * or one with a null type, gives false.
     */
    public static boolean isWebLogicRuntime( final IRuntime runtime )
    {
        final IRuntimeType rt = ( runtime != null ? runtime.getRuntimeType() : null );

        if( rt == IWeblogicServerRuntime.TYPE )
        {
            return true;
        }

        return false;
    }

    /**
     * Facet-runtime overload: true only when WlsRuntimeUtil finds a WebLogic runtime component in
     * the given facet runtime.
     */
    public static boolean isWebLogicRuntime( final org.eclipse.wst.common.project.facet.core.runtime.IRuntime runtime )
    {
        if( WlsRuntimeUtil.getWlsRuntimeComponent( runtime ) != null )
        {
            return true;
        }

        return false;
    }

    /**
     * The set is created only when the first match is found, so with no matches the caller gets
     * Collections.emptySet(), which cannot be added to.
     */
    public static Set<IRuntime> getWebLogicRuntimes()
    {
        Set<IRuntime> runtimes = null;

        for( final IRuntime runtime : ServerCore.getRuntimes() )
        {
            if( isWebLogicRuntime( runtime ) )
            {
                if( runtimes == null )
                {
                    runtimes = new HashSet<IRuntime>();
                }

                
                runtimes.add(runtime);
            }
        }

        if( runtimes == null )
        {
            runtimes = Collections.emptySet();
        }

        return runtimes;
    }

    /**
     * The server must not be null; a server with no runtime attached counts as not WebLogic.
     */
    public static boolean isWebLogicServer( final IServer server )
    {
        final IRuntime runtime = server.getRuntime();

        if( runtime != null && isWebLogicRuntime( runtime ) )
        {
            return true;
        }

        return false;
    }

    /**
     * Filters all known servers by WlsRuntimeUtil.isWlsRuntime on their runtime; servers without a
     * runtime are skipped, and an unmodifiable empty set is returned when none match.
     */
    public static Set<IServer> getWebLogicServers()
    {
        Set<IServer> servers = null;

        for( final IServer server : ServerCore.getServers() )
        {
            final IRuntime runtime = server.getRuntime();

            if( runtime != null && WlsRuntimeUtil.isWlsRuntime( runtime ) )
            {
                if( servers == null )
                {
                    servers = new HashSet<IServer>();
                }

                servers.add( server );
            }
        }

        if( servers == null )
        {
            servers = Collections.emptySet();
        }

        return servers;
    }

    /**
     * Creates a working copy of the server type bound to this runtime's type, names it, and
     * records the domain directory through the WebLogic adapter. The working copy is returned
     * unsaved. An IllegalArgumentException means no registered server type uses this runtime type.
     */
    public static IServerWorkingCopy createWebLogicServer( final IRuntime runtime, final IPath domainHome, final String serverName ) throws CoreException
    {
        final IServerType serverType = getServerType( runtime.getRuntimeType() );

        if( serverType == null )
        {
            throw new IllegalArgumentException();
        }

        final IServerWorkingCopy serverWC = serverType.createServer( serverName, null, runtime, null );
        serverWC.setName( serverName );

        // The adapter is cast to IWeblogicServerWorkingCopy, so the WebLogic adapter of a working
        // copy must implement that interface.
        IWeblogicServer wlServerWC = (IWeblogicServer)serverWC.loadAdapter( IWeblogicServer.class, null );
        ( (IWeblogicServerWorkingCopy) wlServerWC ).setDomainPath( domainHome );

        return serverWC;
    }

    /**
     * Variant that derives a unique display name from the server type name and the domain folder
     * before delegating.
     */
    public static IServerWorkingCopy createWebLogicServer( final IRuntime runtime, final IPath domainHome ) throws CoreException
    {
        final String serverName = generateServerName( runtime.getRuntimeType(), domainHome );
        return createWebLogicServer( runtime, domainHome, serverName );
    }

    /**
     * Returns the first server type, in ServerCore order, whose runtime type equals the given one,
     * or null if there is none. The assert is checked only when assertions are enabled.
     */
    public static IServerType getServerType( final IRuntimeType runtimeType )
    {
        assert runtimeType != null : "runtimeType parameter to getServerType must not be null";

        for( final IServerType serverType : ServerCore.getServerTypes() )
        {
            if( serverType.getRuntimeType() != null && serverType.getRuntimeType().equals( runtimeType ) )
            {
                return serverType;
            }
        }

        return null;
    }

    /**
     * Builds "<server type name> [<domain folder>]" and appends a counter until the name is free.
     * For type name T and domain /u/base_domain, the first candidate is "T [base_domain]"; if that
     * is taken, "T [base_domain] 2", then "T [base_domain] 3", and so on.
     */
    private static String generateServerName( final IRuntimeType runtimeType, final IPath domainHome )
    {
        final String serverNamePrefix = getServerType( runtimeType ).getName() + " [" + domainHome.lastSegment() + "]";
        String serverName = serverNamePrefix;
        int i = 2;

        while( isNameInUse( serverName ) )
        {
            serverName = serverNamePrefix + " " + i++;
        }

        return serverName;
    }

    /**
     * A null name counts as taken. Names are compared case-insensitively against every runtime and
     * every server, so "Foo" clashes with an existing "foo".
     */
    private static boolean isNameInUse( final String name )
    {
        if( name == null )
        {
            return true;
        }

        for( final IRuntime runtime :  ServerCore.getRuntimes() )
        {
            if( runtime.getName().equalsIgnoreCase( name ) )
            {
                return true;
            }
        }

        for( final IServer server :  ServerCore.getServers() )
        {
            if( server.getName().equalsIgnoreCase( name ) )
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Extract the WL_HOME setting from the setDomainEnv script. Look for the
     * WL_HOME=(some value) or, for Windows, set WL_HOME=(some value)
     * declaration, and pull the value out of that declaration.
     * 
     * 
     * @param domainPath
     * @return WebLogic home path, if found.
     * @throws IOException
     * @throws FileNotFoundException
     */
    public static IPath getWeblogicHomeFromDomainEnvScript( IPath domainPath ) throws FileNotFoundException, IOException
    {

        // Resolves to <domain>/bin/setDomainEnv.<ext>, with the extension chosen by CorePlugin for
        // the current platform.
        IPath scriptPath = domainPath.append( BIN_DIRECTORY ).append( SET_DOMAIN_ENV_SCRIPT + CorePlugin.getScriptExtension() );

        File script = scriptPath.toFile();
        // A missing script raises FileNotFoundException here, before the try block. Once the
        // reader exists, closing it in the finally block also closes this stream.
        FileInputStream fis = new FileInputStream( script );
        BufferedReader reader = new BufferedReader( new InputStreamReader( fis, StandardCharsets.UTF_8 ) );

        try
        {
            String prefix = WINDOWS_WL_HOME_SETTING;

            if( !CorePlugin.IS_WINDOWS )
            {
                prefix = LINUX_WL_HOME_SETTING;
            }

            String cur = reader.readLine();
            String runtimePath = null;

            // Stops at the first line that begins exactly with the prefix. A line with leading
            // whitespace, or one that sets WL_HOME in some other form, is not recognised.
            while( cur != null )
            {
                if( cur.startsWith( prefix ) )
                {
                    break;
                }

                cur = reader.readLine();
            }

            if( cur != null )
            {
                // A line holding only the prefix, such as "WL_HOME=", has no value, so null is
                // returned.
                if( cur.length() <= prefix.length() )
                {
                    return null;
                }

                // On non-Windows systems one pair of surrounding double quotes is removed after
                // trimming. For example, WL_HOME="/opt/wls/wlserver" yields /opt/wls/wlserver. On
                // Windows the trimmed text is used as it is.
                runtimePath = cur.substring( prefix.length() ).trim();

                if( !CorePlugin.IS_WINDOWS )
                {
                    if( runtimePath.startsWith( "\"" ) && runtimePath.endsWith( "\"" ) )
                    {
                        runtimePath = runtimePath.substring( 1, runtimePath.length() - 1 );
                    }
                }
            }
            else
            {
                // No matching declaration anywhere in the script also yields null rather than an
                // exception.
                return null;
            }

            return new Path( runtimePath );
        }

        finally
        {
            reader.close();
        }
    }
    /**
     * Shared, unbounded cache of policy lists keyed by jar path plus the JAX-WS flag, for example
     * "/rt/server/lib/weblogic.jar|true". Entries are never removed.
     */
    private static Map<String, List<String>> _wlsQueryCache = new HashMap<String, List<String>>();
    public static final String WLS_POLICY_PACKAGE = "weblogic/wsee/policy/runtime/";
    private static final CharSequence RELIABILITY_TEXT = "Reliability";
    private static final CharSequence RELIABLE_MESSAGING_TEXT = "ReliableMessaging";
    private static final CharSequence MTOM_TEXT = "Mtom.xml";
    static final CharSequence WSSP_2007 = "Wssp1.2-2007";
    static final CharSequence WSSC = "Wssp1.2-2007-Wssc";

    public static List<String> getWlsPolicies(IRuntime runtime, boolean forJaxWs)
    {
        String runtimeLoc = runtime.getLocation().toPortableString();
        String weblogicJarLocation =  runtimeLoc + "/server/lib/weblogic.jar";
        final String cacheKey = weblogicJarLocation + "|" + forJaxWs;
        // A cache hit returns the same list instance that was stored, so changes a caller makes to
        // it are seen by later callers.
        List<String> policyList = _wlsQueryCache.get(cacheKey);
        if(policyList != null)
        {
            return policyList;
        }

        policyList = new ArrayList<String>();

        File jar = new File(weblogicJarLocation);

        // A missing jar returns a new empty list without caching it, so the next call scans again.
        if ( jar.exists() )
        {
            JarFile jarFile = null;

            try
            {
                jarFile = new JarFile(weblogicJarLocation);
                Enumeration<JarEntry> e = jarFile.entries();

                while ( e.hasMoreElements() )
                {
                    JarEntry jarEntry = e.nextElement();
                    String name = jarEntry.getName();

                    if ( name.startsWith(WLS_POLICY_PACKAGE)
                            && name.endsWith(".xml") )
                    {
                        // For JAX-WS, entries naming reliability, reliable messaging or MTOM are
                        // dropped, and so is any entry that lacks "Wssp1.2-2007". The WSSC
                        // variants contain that text, so they are kept.
                        if (forJaxWs && (name.contains(RELIABLE_MESSAGING_TEXT)
                                || name.contains(RELIABILITY_TEXT) || name.contains(MTOM_TEXT)
                                || !name.contains(WSSP_2007)))
                        {
                            continue;
                        }

                        // Keeps only the last path segment. For example,
                        // weblogic/wsee/policy/runtime/Wssp1.2-2007-X.xml becomes
                        // "policy:Wssp1.2-2007-X.xml".
                        String policy = "policy:" + name.substring(name.lastIndexOf("/") + 1);

                        policyList.add(policy);
                    }
                }

                // The list is cached only after the whole jar has been read. If an IOException
                // occurs, the partial list gathered so far is returned but not cached.
                _wlsQueryCache.put(cacheKey, policyList);
            }
            catch (IOException ioe)
            {
                ioe.printStackTrace();
            }
            finally
            {
                if (jarFile != null)
                {
                    try
                    {
                        jarFile.close();
                    }
                    catch (IOException ioe)
                    {
                        ioe.printStackTrace();
                    }
                }
            }
        }

        return policyList;
    }
    private static final String SYS_PROP_DEBUG = "Oracle.Weblogic.Debug";

    /**
     * True only when the system property is set to "true", ignoring case, as Boolean.parseBoolean
     * decides; an unset or other value gives false.
     */
    public static boolean isDebugMode()
    {
        boolean result = false;

        String sysprop = System.getProperty(SYS_PROP_DEBUG);
        if (sysprop != null)
        {
            result = Boolean.parseBoolean(sysprop);
        }

        return result;
    }

    /**
     * Like getWebLogicServers, but keeps only servers whose WeblogicServer adapter reports a JCS
     * instance. If WebLogic servers exist but none is JCS, the result is an empty modifiable
     * HashSet rather than Collections.emptySet().
     */
    public static Set<IServer> getJcsInstances()
    {
        Set<IServer> servers = null;

        for( IServer server : ServerCore.getServers() )
        {
            IRuntime runtime = server.getRuntime();

            if( runtime != null && WlsRuntimeUtil.isWlsRuntime( runtime ) )
            {
                if( servers == null )
                {
                    servers = new HashSet<IServer>();
                }

                // The adapter is used without a null check, so every server with a WLS runtime
                // must adapt to WeblogicServer.
                WeblogicServer wls = server.getAdapter( WeblogicServer.class );
                if (wls.isJcsInstance())
                {
                    servers.add( server );
                }
            }
        }

        if( servers == null )
        {
            servers = Collections.emptySet();
        }

        return servers;
    }

    /**
     * Returns an initialized deployment helper for the given connection settings, or null if the
     * deploy runtime or its helper cannot be obtained. Failures are logged rather than thrown.
     */
    public static IJ2EEDeploymentHelper createPublisher(
        final IRuntime runtime, final String hostName, final String port,
        final String userName, final String passWord, final String protocol )
    {
        IJ2EEDeploymentHelper h = null;

        try
        {
            final IWlsDeployRuntime wlsDeployRuntime = WlsDeployRuntimeFactory.create( runtime );

            if( wlsDeployRuntime == null )
            {
                CorePlugin.getLevelLog().logDebug( 
                    CorePlugin.createInfoStatus( "Cannot load DeploymentManager for " + 
                        runtime.toString() ) );

                return null;
            }

            final boolean debugClassLoader = false;

            if( debugClassLoader )
            {
                ClassLoader pluginClassLoader = Thread.currentThread().getContextClassLoader();
                System.out.println( pluginClassLoader );

                ClassLoader wlsJarLoader = wlsDeployRuntime.getClass().getClassLoader();
                System.out.println( wlsJarLoader );
            }

            // The helper comes from the runtime-specific deploy runtime, so its classes are loaded
            // from the WebLogic installation rather than from this plugin.
            h = wlsDeployRuntime.getJ2EEDeploymentHelper();

            if( h == null )
            {
                CorePlugin.getLevelLog().logDebug( 
                    CorePlugin.createInfoStatus( "Cannot load DeploymentManager for " + 
                        runtime.toString() ) );

                return null;
            }

            // The trust store handed to the helper is always the runtime's
            // server/lib/DemoTrust.jks.
            String trustStore = runtime.getLocation().append( "/server/lib/DemoTrust.jks" ).toPortableString();
            h.initialize( hostName, port, userName, passWord, protocol, trustStore );

        }
        catch( Throwable e )
        {
            // Because Throwable is caught, errors such as linkage failures raised while loading or
            // initializing the WebLogic classes also end in a logged message and a null return.
            CorePlugin.getLevelLog().logInfo( 
                CorePlugin.createErrorStatus( "Cannot load DeploymentManager for " + 
                    runtime.toString(), e ) );
            h = null;
        }

        return h;
    }

    /**
     * True when the project is faceted and has a WebLogic runtime component among its target
     * runtimes. A null project, a non-faceted project or a CoreException all give false.
     */
    public static boolean isTargetedToWeblogicRuntime( IProject project )
    {
        boolean ret = false;
        
        if ( project != null )
        {
            try
            {
                final IFacetedProject fproj = ProjectFacetsManager.create( project );
                
                if ( fproj != null )
                {
                    if ( WlsRuntimeUtil.getWlsRuntimeComponent( fproj ) != null )
                    {
                        ret = true;
                    }
                }
            }
            catch ( CoreException e )
            {
            }
        }
        
        return ret;
    }
    /**
     * The following WLS version need to apply a fix in order to run fast swap
     * 10.3.0, 10.3.1, 10.3.2
     * @param runtime WLS runtime
     * @return true if fix is needed for the given WLS version
     */
    public static boolean isRequireFastSwapFix(IRuntime runtime)
    {
        // detect may return null for an unrecognised runtime, which counts as not needing the fix.
        // Matching is by identity against the three version constants.
        final WebLogicServerVersion version = WebLogicServerVersion.detect( runtime );
        
        if ( version != null )
        {
            if ( version == WebLogicServerVersion.VERSION_10_3_0 ||
                 version == WebLogicServerVersion.VERSION_10_3_1 ||
                 version == WebLogicServerVersion.VERSION_10_3_2 )
            {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Decide if fast swap is enabled for an application
     * For web module:
     *      Fast swap is enabled if it's enabled in its own WebLogic web descriptor
     *      or it's enabled in one of its parent EAR modules
     * For other modules:
     *      Fast swap is enabled if it's enabled in one of the referencing web modules
     *      or in one of its parent EAR modules
     * @param proj
     * @return true if fast swap is enabled
     */
    public static boolean isFastSwapEnabled(final IProject proj)
    {
        IFastSwapSettings fastSwap  = null;
        boolean isFastSwapEnabled = false;
        
        // For a non-web project, each web project that references it is checked through a
        // recursive call. That call always takes the web-descriptor branch, so the recursion goes
        // only one level deep. After that, the EARs that reference the project are checked.
        if ( ! JavaEEProjectUtilities.isDynamicWebProject( proj ) )
        {
            // check for EJB, and connector module, and utility module                
            IProject[] webProjects = J2EEProjectUtilities.getReferencingWebProjects( proj );
            
            for ( IProject webProj : webProjects )
            {
                isFastSwapEnabled = isFastSwapEnabled( webProj );
                
                if ( isFastSwapEnabled )
                {
                    return true;
                }
            }
            
            // check if fast swap is supported in parent EAR modules
            isFastSwapEnabled = isFastSwapEnabledInReferencingEAR( proj );
            
            if ( isFastSwapEnabled )
            {
                return true;
            }
            
            return false;
        }
        
        // The WebLogic web descriptor is disposed on both the enabled and the not-enabled path. It
        // may be null, for example when the module has none, and then only the EARs decide.
        final IWebLogicWebModuleDescriptor weblogicWebDescriptor 
            = WebLogicDescriptorFactory.getWebDescriptor( proj );
        
        if ( weblogicWebDescriptor != null )
        {
            fastSwap = weblogicWebDescriptor.getFastSwapSettings();
            
            if ( fastSwap.isEnabled().content() )
            {
                weblogicWebDescriptor.dispose();
                return true;
            }

            weblogicWebDescriptor.dispose();
        }
        
        // A web module whose own descriptor does not enable fast swap can still inherit the
        // setting from an EAR that references it.
        isFastSwapEnabled = isFastSwapEnabledInReferencingEAR( proj );
        
        if ( isFastSwapEnabled )
        {
            return true;
        }
        
        return false;
    }
    
    /**
     * Check if fast swap is enabled in the referencing EAR modules
     * @param proj
     * @return true if fast swap is enabled in any referencing EAR module
     */
    public static boolean isFastSwapEnabledInReferencingEAR(final IProject proj)
    {
        IFastSwapSettings fastSwap = null;
        
        // Stops at the first referencing EAR whose WebLogic application descriptor enables fast
        // swap. EARs with no descriptor are skipped, and each descriptor that is opened is
        // disposed before moving on or returning.
        IProject[] earProjects = J2EEProjectUtilities.getReferencingEARProjects( proj );
        
        for ( IProject earProj : earProjects )
        {
            final IWebLogicAppDescriptor appDesc 
                = WebLogicDescriptorFactory.getAppDescriptor( earProj );
            
            if (appDesc != null)
            {
                fastSwap = appDesc.getFastSwapSettings();
                
                if ( fastSwap.isEnabled().content() )
                {
                    appDesc.dispose();
                    return true;
                }

                appDesc.dispose();
            }
        }
        
        return false;
    }
    public static String encrypt( final IServer server,
                                  final IJ2EEDeploymentHelper helper,
                                  final File domainDir,
                                  final String password )
    {
        // A domain directory that does not exist on this machine is treated as a remote domain. In
        // that case a publish warning is attached to the server's WeblogicServerBehaviour, nothing
        // is encrypted, and the method returns null.
        if(!domainDir.exists())
        {
            final String msgJsmEncryption =
                CorePlugin.getString("remoteJmsEncryptionNotSupported");

            WeblogicServerBehaviour weblogicServer = (WeblogicServerBehaviour)
                server.loadAdapter(WeblogicServerBehaviour.class,
                new NullProgressMonitor());

            weblogicServer.addPublishWarnings(WeblogicPublishTask.ID_WARNING_ENCRYPTION_ON_REMOTE_NOT_SUPPORT, msgJsmEncryption);
        }
        else
        {
            if (helper != null)
            {
                // Encryption is left to the deployment helper, using the local domain directory.
                // With no helper the method also returns null.
                return helper.encrypt(domainDir, password);
            }
        }
        return null;
    }
    /**
     * For JSF 2.0 on WLS before 10.3.4, running web modules from the workspace (split source)
     * does not work. The work around is to not let split source take effect.
     * @param server the server
     * @return true if the work around is needed
     */
    final static public boolean needWorkAroundForJSF20( IServer server )
    {
        // The workspace-run setting defaults to true when the server has no such attribute stored.
        final boolean isSplitSource = server.getAttribute( "RUN_WEB_MODULE_FROM_WORKSPACE",
                true );
        if( !isSplitSource )
        {
            // nothing needs to be done
            return false;
        }
        final IRuntime runtime = server.getRuntime();
        // The facet runtime produced by RuntimeBridgeUtil is used for version detection. An
        // unknown version is treated like 10.3.4 or later, so no workaround is applied.
        final WebLogicServerVersion v = WebLogicServerVersion.detect( RuntimeBridgeUtil.bridge( runtime ) );
        if( v == null || v.compareTo( WebLogicServerVersion.VERSION_10_3_4 ) >= 0 )
        {
            // no work around needed from weblogic 10.3.4 on
            return false;
        }
        final IModule[] modules = server.getModules();
        if( modules.length == 0 )
        {
            // no modules deployed
            return false;
        }
        // Top-level web modules are checked directly. For EAR modules only their direct child
        // modules that have the web facet are checked. Other module kinds are ignored, and the
        // first JSF 2.0 match ends the search.
        for( int i = 0; i < modules.length; i++ )
        {
            IModule module = modules[ i ];
            if( FacetUtil.hasWebFacet( module ) )
            {
                if( hasJSF20Facet( module ) )
                    return true;
            }
            else if( FacetUtil.hasEarFacet( module ) )
            {
                // EAR project, find the web modules and check if they use JSF 2.0
                IModule[] childModules = server.getChildModules( new IModule[] {
                    module
                }, new NullProgressMonitor() );
                for( int j = 0, length = childModules.length; j < length; j++ )
                {
                    IModule child = childModules[ j ];
                    // just query the facets
                    if( FacetUtil.hasWebFacet( child ) )
                    {
                        if( hasJSF20Facet( child ) )
                            return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Does the module have JSF 2.0 facet
     * 
     * @param module module
     * @return true if the module's project has the JSF 2.0 facet
     */
    public static boolean hasJSF20Facet( IModule module )
    {
        boolean ret = false;
        
        try
        {
            // Facets are read from the module's project. If that project is not faceted, the
            // answer is false.
            IFacetedProject facetProject = ProjectFacetsManager.create( module.getProject() );
            
            if ( facetProject == null )
            {
                return ret;
            }
            
            Iterator iterator = facetProject.getProjectFacets().iterator();

            while( iterator.hasNext() )
            {
                IProjectFacetVersion fv = (IProjectFacetVersion)iterator.next();
                String id = fv.getProjectFacet().getId();
                // Matches the "jst.jsf" facet only at version string "2.0" exactly, so JSF 2.1 or
                // 2.2 projects return false.
                if( id.equals( JSF_FACET_ID ) && fv.getVersionString().equals( "2.0" ) )
                {
                    return true;
                }
            }
        }
        catch( CoreException e )
        {
            // A CoreException is printed and the method falls through to return false.
            e.printStackTrace();
        }
        
        return ret;
    }
     /**
     * Set the keystore and the hostname verifier
     * @param trustStorePath path of the trust store
     * @param hostname  host name
     */
    public static void setSSLKeyStoreAndHostnameVerifier(String trustStorePath,
        final  String hostname)
    {
        
        // These are JVM-wide system properties, so every later SSL connection in the process that
        // reads them uses this trust store. When the path is null the existing values are left
        // unchanged.
        if (trustStorePath != null)
        {
          LoggingService.logInfo("oracle.eclipse.tools.weblogic", "Using trust store: " + trustStorePath);
            
            System.setProperty("weblogic.security.SSL.trustedCAKeyStore",
                    trustStorePath);
            System.setProperty("javax.net.ssl.trustStore", 
                    trustStorePath);
        }
        
        // Hostname verification is switched off for the WebLogic SSL layer here. For standard
        // HttpsURLConnection instances, the default verifier installed below takes its place.
        System.setProperty("weblogic.security.SSL.ignoreHostnameVerification", "true");
        HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier()
        {
            @Override
            public boolean verify(String host, SSLSession sslSession )
            {
                // if the host name is the same, we don't need to compare the IP addresses
                if (host.equals(hostname))
                {
                    return true;
                }
                
                // if the passed hostname is the IP address
                // the ip address of the host in WLS URL should be the same as the ip address
                try
                {
                    // Both names are resolved on every check, which can mean DNS lookups during
                    // the SSL handshake. Only the first address that each name resolves to is
                    // compared.
                    InetAddress wlsAddr = InetAddress.getByName(host);
                    InetAddress verifyAddr = InetAddress.getByName(hostname);
                    
                    if (!wlsAddr.equals(verifyAddr))
                    {
                        return false;
                    }
                    else
                    {
                        return true;
                    }
                }
                catch (UnknownHostException e)
                {
                  e.printStackTrace();
                  // If either name cannot be resolved, the stack trace is printed and the
                  // connection is rejected.
                  return false;
                }
            }
        });
        
    }
}
