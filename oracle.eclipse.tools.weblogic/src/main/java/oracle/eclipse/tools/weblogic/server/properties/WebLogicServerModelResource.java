/*
 * Adapts a WTP server to a Sapphire model by routing each model property to working-copy
 * attributes, to the WeblogicServer adapter, or to fields held in this resource. The constructor
 * creates one server working copy and loads the adapter from it, so every later read and write
 * goes through that copy. createBinding gives three list properties their own list bindings and
 * binds every other property by reflection to a public readX(String default) / writeX(String) pair
 * on this class. Many read methods return null when the stored value equals the annotation
 * default, so the model shows its default. save() persists the working copy only when it is dirty
 * and always applies the in-memory domain password.
 */
package oracle.eclipse.tools.weblogic.server.properties;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.eclipse.tools.common.wtp.core.RuntimeBridgeUtil;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;
import oracle.eclipse.tools.weblogic.server.CorePlugin;
import oracle.eclipse.tools.weblogic.server.IJ2EEDeploymentHelper;
import oracle.eclipse.tools.weblogic.server.IWeblogicServer;
import oracle.eclipse.tools.weblogic.server.IWlsJMXHelper;
import oracle.eclipse.tools.weblogic.server.ServerInfo;
import oracle.eclipse.tools.weblogic.server.internal.ServerConfiguration;
import oracle.eclipse.tools.weblogic.server.internal.WeblogicServer;
import oracle.eclipse.tools.weblogic.server.internal.WeblogicServerBehaviour;
import oracle.eclipse.tools.weblogic.server.internal.WeblogicServerRuntime;
import oracle.eclipse.tools.weblogic.server.properties.internal.DeploymentTarget;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.LayeredListPropertyBinding;
import org.eclipse.sapphire.ListPropertyBinding;
import org.eclipse.sapphire.Property;
import org.eclipse.sapphire.PropertyBinding;
import org.eclipse.sapphire.PropertyDef;
import org.eclipse.sapphire.Resource;
import org.eclipse.sapphire.ValuePropertyBinding;
import org.eclipse.sapphire.modeling.ResourceStoreException;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponent;
import org.eclipse.wst.server.core.IRuntime;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.IServerWorkingCopy;
import org.eclipse.wst.server.core.internal.ServerWorkingCopy;

/**
 * A resource implements the data touch points for SAPPHIRE. This one implements
 * them for the server working copy, doing any conversions necessary.
 * 
 */
public final class WebLogicServerModelResource extends Resource
{
    // data structures
    private WeblogicServer    weblogicServer;
    /**
     * Created once in the constructor and shared by every binding and accessor; attribute changes
     * stay in this copy until save() writes it back.
     */
    private IServerWorkingCopy swc;

    // instance variables
    private String remotePort = null;
    /**
     * Cache for the auto-publish interval; once filled by the first read, later reads return it
     * instead of re-reading the attribute.
     */
    private String publishInterval = null;
    private IServer server = null;
    /**
     * Cached domain path; it is filled either by the first local read or by writeDomainHome, and
     * then returned as it is.
     */
    private String domainPath = null;
    private String domainName = null;
    /**
     * Only used for remote servers; for a local server readAdminServer ignores it and asks
     * ServerInfo.
     */
    private String adminServer = null;
    /**
     * Recomputed from the original server's state on every read, so a value written here is
     * replaced at the next read.
     */
    private boolean serverDisconnected = true;
    private String publishTimeout = null;
    /**
     * Overwritten from the adapter on each read; the adapter, not this field, is the source of
     * truth.
     */
    private boolean useSSLPort = false;
    private boolean useTunneling = false;
    /**
     * The keystore passwords live only in these fields and are not written to the working copy;
     * they start as null.
     */
    private String identityStorePasswd = null;
    private String trustStorePasswd = null;
    private String owsmKeyStorePasswd = null;
    /**
     * Applied to the adapter by save(); until writePassword runs it is null, so saving first
     * pushes null.
     */
    private String domainPasswd = null;

    /**
     * The working copy must exist before the adapter is loaded, because the adapter is taken from
     * the copy and edits through it mark the copy dirty; super(null) makes this a root resource
     * with no parent.
     */
    public WebLogicServerModelResource( final IServer newServer )
    {
        super( null );

        this.server = newServer;
        this.swc = server.createWorkingCopy();
        this.weblogicServer = (WeblogicServer) swc.loadAdapter( WeblogicServer.class, new NullProgressMonitor() );
    }

    /**
     * Overridden standard save to save the server working copy and apply the domain password.
     */
    @Override
    public void save() throws ResourceStoreException
    {
        // The model is saved first, then the working copy only if something changed. The domain
        // password is kept only in a field, so it is applied here on every save, even when nothing
        // else is dirty. A CoreException is passed to the caller as a ResourceStoreException.
        super.save();

        try
        {
            if( swc.isDirty() )
                swc.save( true, new NullProgressMonitor() );
            //init domainPW
            this.getWeblogic().setPassword( domainPasswd );
        }
        catch( CoreException e )
        {
            throw new ResourceStoreException( e );
        }
    }

    /**
     * Picks a binding for each property: the three list properties by identity against the model's
     * PropertyDef constants, and every other property by a reflective value binding.
     */
    @SuppressWarnings( { "unchecked", "rawtypes" } )
    protected PropertyBinding createBinding( final Property property )
    {
        final PropertyDef p = property.definition();

        final DefaultValue dv = p.getAnnotation( DefaultValue.class );

        // The @DefaultValue text is null when the property has no annotation; read methods that
        // call defaultVal.equals then throw, which read() below turns into a logged error and a
        // null result.
        final String defaultVal = dv != null ? dv.text() : null;
        if( p == IWebLogicServerModel.PROP_RUNTIME_COMPONENTS )
        {
            return createRuntimeComponentList( property );
        }
        if( p == IWebLogicServerModel.PROP_MODULE_DEPLOYMENT_OPTIONS )
        {
            return createDeploymentOptionList( property );
        }
        if( p == IWebLogicServerModel.PROP_MODULE_PUBLISHING_TARGETS )
        {
            return createPublishTargetsList( property );
        }
        final String propName = property.name();
        final Class clz = WebLogicServerModelResource.class;
        // Accessor names are built from the property name, e.g. a property named DomainHome binds
        // to readDomainHome(String) and writeDomainHome(String).
        final String getter = new StringBuilder().append( "read" ).append( propName ).toString();
        final String setter = new StringBuilder().append( "write" ).append( propName ).toString();
        // Captured so the anonymous binding can invoke the accessors on this resource.
        final Object obj = this;

        return new ValuePropertyBinding()
        {
            @Override
            public void write( final String value )
            {
                try
                {
                    // The writer is looked up on every write; a property with no writeX method,
                    // such as RuntimeName, gets a NoSuchMethodException that is printed, and the
                    // value is dropped.
                    final Method m = clz.getMethod( setter, String.class );

                    m.invoke( obj, value );
                }
                catch( final SecurityException e )
                {
                    e.printStackTrace();
                }
                catch( final NoSuchMethodException e )
                {
                    e.printStackTrace();
                }
                catch( final IllegalArgumentException e )
                {
                    e.printStackTrace();
                }
                catch( final IllegalAccessException e )
                {
                    e.printStackTrace();
                }
                catch( final InvocationTargetException e )
                {
                    e.printStackTrace();
                }
            }

            public String read()
            {
                Object ret = null;

                try
                {
                    // Every reader takes one String parameter, the annotation default, even when
                    // it ignores it.
                    final Method m = clz.getMethod( getter, String.class );

                    ret = m.invoke( obj, defaultVal );
                }
                catch( final SecurityException e )
                {
                    e.printStackTrace();
                }
                catch( final NoSuchMethodException e )
                {
                    e.printStackTrace();
                }
                catch( final IllegalArgumentException e )
                {
                    e.printStackTrace();
                }
                catch( final IllegalAccessException e )
                {
                    e.printStackTrace();
                }
                catch( final InvocationTargetException e )
                {
                    // An InvocationTargetException means the read method itself threw, e.g. a
                    // NullPointerException from a missing runtime or a null default; only a
                    // generic message is logged and ret stays null.
                    String msg = CorePlugin.getString( "errorServerInvalid" );
                    WlsCorePlugin.logError( msg );
                }

                // A null result stays null, which Sapphire treats as "use the default".
                return ret == null ? null : ret.toString();
            }
        };
    }

    /**
     * Binds publishing targets to the "deployment_targets" attribute, a comma-terminated list of
     * server names such as "AdminServer,ms1,"; targetList is built on the first read and then
     * served from memory.
     */
    @SuppressWarnings( "hiding" )
    private PropertyBinding createPublishTargetsList( Property property )
    {
        ListPropertyBinding listBinding = new LayeredListPropertyBinding()
        {

            List<DeploymentTarget> targetList = null;

            @SuppressWarnings( "rawtypes" )
            @Override
            protected List<?> readUnderlyingList()
            {
                if( targetList == null )
                {
                    targetList = new ArrayList<DeploymentTarget>();
                    String deployTargets = getServerWorkingCopy().getAttribute( "deployment_targets", "" );
                    // An empty attribute means no target was ever stored, so one default target is
                    // chosen and recorded below.
                    if( deployTargets.length() == 0 )
                    {
                        // Starts from the configured server name, or "localhost" info when the
                        // adapter has none.
                        String adminServerName = getServerInfo().getServerName();
                        // For a remote server the name depends on state: when the server is not
                        // started the literal "AdminServer" is used; when it is started, the JMX
                        // helper is asked for the real admin server name.
                        if( weblogicServer.isRemote() )
                        {
                            if( weblogicServer.getServer().getServerState() != IServer.STATE_STARTED )
                                adminServerName = "AdminServer";
                            else
                            {
                                WeblogicServerBehaviour behavior =
                                    (WeblogicServerBehaviour) server.loadAdapter( WeblogicServerBehaviour.class,
                                        new NullProgressMonitor() );
                                if( server.getServerState() == IServer.STATE_STARTED )
                                {
                                    IJ2EEDeploymentHelper helper = behavior.getPublisher();
                                    // The JMX query only runs when the publisher exists; any
                                    // exception leaves the name from ServerInfo in place.
                                    if( helper != null )
                                    {
                                        try
                                        {
                                            IWlsJMXHelper JMXHelper = helper.getWlsJMXHelper();
                                            adminServerName = JMXHelper.getAdminServerName();
                                        }
                                        catch( Exception e )
                                        {
                                        }
                                    }
                                }
                            }
                        }
                        // Writing the seed back keeps the attribute and the cached list in step;
                        // the trailing comma keeps the "name," format that remove() matches
                        // against.
                        getServerWorkingCopy().setAttribute( "deployment_targets", adminServerName + "," );
                        targetList.add( new DeploymentTarget( adminServerName ) );
                    }
                    else
                    {
                        // split drops the trailing empty piece of "a,b,", and the length check
                        // skips empty pieces from input such as "a,,b,".
                        String[] targets = deployTargets.split( "," );
                        if( targets.length > 0 )
                        {
                            for( String e : targets )
                            {
                                if( e.length() > 0 )
                                {
                                    targetList.add( new DeploymentTarget( e ) );
                                }
                            }
                        }
                    }
                }
                return targetList;

            }

            @Override
            protected Object insertUnderlyingObject( ElementType type, int position )
            {
                // The new target starts with an empty name and is appended to the cached list
                // only; this method does not change the stored attribute.
                DeploymentTarget ret = new DeploymentTarget( "" );
                targetList.add( ret );
                return ret;
            }

            public void remove( Resource resource )
            {
                ModulePublishingTargetResource res = (ModulePublishingTargetResource) resource;
                String deployTargets = getServerWorkingCopy().getAttribute( "deployment_targets", "" );
                // Removes the "name," entry from the stored text, e.g. removing ms1 from
                // "AdminServer,ms1," leaves "AdminServer,".
                deployTargets = deployTargets.replace( res.getTarget().getName() + ',', "" );
                // swc is the same object getServerWorkingCopy() returns, so the read and write hit
                // one copy.
                swc.setAttribute( "deployment_targets", deployTargets );
                Iterator<DeploymentTarget> it = targetList.iterator();
                while( it.hasNext() )
                {
                    // Only the first cached target equal to the removed one is dropped, then the
                    // loop stops.
                    if( it.next().equals( res.getTarget() ) )
                    {
                        it.remove();
                        break;
                    }
                }
            }

            @Override
            protected Resource resource( Object obj )
            {
                // Each DeploymentTarget is wrapped in a child resource whose parent is this
                // resource.
                ModulePublishingTargetResource res = new ModulePublishingTargetResource( WebLogicServerModelResource.this, obj );
                return res;
            }

            @SuppressWarnings( "unchecked" )
            public ElementType type( Resource obj )
            {
                return IModulePublishingTarget.TYPE;
            }
        };
        return listBinding;

    }

    /**
     * Binds module deployment options to the "module_deploy_options" list attribute, each entry a
     * string such as "name=app,deployplan=plan.xml"; unlike the other lists, it is re-read from
     * the working copy on every read.
     */
    @SuppressWarnings( { "unchecked", "rawtypes" } )
    private PropertyBinding createDeploymentOptionList( final Property property )
    {

        ListPropertyBinding listBinding = new LayeredListPropertyBinding()
        {

            List<String> moduleDeployOptions = null;

            @Override
            protected List<?> readUnderlyingList()
            {
                // Load deployment options from server working copy
                moduleDeployOptions = swc.getAttribute( "module_deploy_options", new ArrayList() );
                StringBuilder moduleDeployplans = new StringBuilder();
                for( String s : moduleDeployOptions )
                {
                    // Each option is split on commas and the text after the first '=' is taken,
                    // e.g. "name=app,deployplan=plan.xml" yields name app and deployplan plan.xml;
                    // a missing part stays null.
                    final String[] options = s.split( "," );
                    String name = null;
                    String deployplan = null;
                    for( String option : options )
                    {
                        if( option.startsWith( "deployplan=" ) )
                        {
                            deployplan = option.substring( option.indexOf( '=' ) + 1 );
                        }
                        if( option.startsWith( "name=" ) )
                        {
                            name = option.substring( option.indexOf( '=' ) + 1 );
                        }
                    }
                    moduleDeployplans.append( name + "=" + deployplan + "," );
                }
                return moduleDeployOptions;
            }

            @Override
            protected Object insertUnderlyingObject( ElementType type, int position )
            {
                String name = "";
                String deployplan = "plan.xml";
                // A new entry has an empty name and the plan.xml default, i.e.
                // "name=,deployplan=plan.xml".
                String newOption = "name=" + name + ',' + "deployplan=" + deployplan;
                // The list is fetched fresh, extended and written back with setAttribute so the
                // working copy records the change and becomes dirty.
                List<String> moduleDeployOptions = swc.getAttribute( "module_deploy_options", new ArrayList() );
                moduleDeployOptions.add( newOption );
                swc.setAttribute( "module_deploy_options", moduleDeployOptions );
                return newOption;
            }

            public void remove( Resource resource )
            {

                ModuleDeploymentOptionsModelResource res = (ModuleDeploymentOptionsModelResource) resource;
                List<String> moduleDeployOptions = swc.getAttribute( "module_deploy_options", new ArrayList() );
                // Entries are matched by exact string equality with the child resource's option
                // string; only the first equal entry is removed.
                moduleDeployOptions.remove( res.getOptionString() );
                swc.setAttribute( "module_deploy_options", moduleDeployOptions );
            }

            @Override
            protected Resource resource( Object obj )
            {
                ModuleDeploymentOptionsModelResource res =
                    new ModuleDeploymentOptionsModelResource( WebLogicServerModelResource.this, obj );
                return res;
            }

            @SuppressWarnings( "unchecked" )
            public ElementType type( Resource obj )
            {
                return IModuleDeploymentOptionsModel.TYPE;
            }

        };
        return listBinding;

    }

    // handler for runtime component list
    @SuppressWarnings( "unchecked" )
    private ListPropertyBinding createRuntimeComponentList( final Property property )
    {
        ListPropertyBinding listBinding = new LayeredListPropertyBinding()
        {

            List<IRuntimeComponent> runtimeComps = null;

            @Override
            protected List<?> readUnderlyingList()
            {
                if( runtimeComps == null )
                {
                    runtimeComps = new ArrayList<IRuntimeComponent>();
                    // The runtime comes from the original server rather than the working copy, and
                    // RuntimeBridgeUtil converts it to a facet runtime whose components are copied
                    // into the list.
                    IRuntime runtime = server.getRuntime();
                    for( IRuntimeComponent rc : RuntimeBridgeUtil.bridge( runtime ).getRuntimeComponents() )
                    {
                        runtimeComps.add( rc );
                    }
                }
                return runtimeComps;
            }

            @Override
            protected Resource resource( Object obj )
            {
                return new RuntimeComponentModelResource( WebLogicServerModelResource.this, obj );
            }

            @SuppressWarnings( "unchecked" )
            public ElementType type( Resource obj )
            {
                return IRuntimeComponentModel.TYPE;
            }
        };
        return listBinding;
    }

    public IServerWorkingCopy getServerWorkingCopy()
    {
        return this.swc;
    }

    // returns the Name of the runtime
    public String readRuntimeName( String defaultVal )
    {
        // Taken from the original server's runtime and ignores the default; there is no writer, so
        // edits to this property are dropped by the binding.
        String runtimeName = this.server.getRuntime().getName();
        return runtimeName;
    }

    // returns the WebLogic Home
    public String readWeblogicHome( String defaultVal )
    {
        // Reads the location of the working copy's runtime in OS-specific form; it has no writer.
        String ret = this.getServerWorkingCopy().getRuntime().getLocation().toOSString();
        return ret;
    }

    /**
     * Falls back to localhost:7001 when the adapter has no server info, so callers here always
     * receive a non-null ServerInfo.
     */
    private ServerInfo getServerInfo()
    {
        ServerInfo ret = weblogicServer.getServerInfo();
        if( ret == null )
        {
            ret = new ServerInfo( "localhost", 7001 );
        }
        return ret;
    }

    // returns the admin server
    public String readAdminServer( String defaultVal )
    {
        // Local servers report the name from the domain's server info; remote servers return only
        // what writeAdminServer stored, which is null before the first write.
        if( !this.weblogicServer.isRemote() )
        {
            return getServerInfo().getServerName();
        }
        return adminServer;
    }

    // writes the admin server
    public void writeAdminServer( String val )
    {
        adminServer = val;
    }

    // returns the domain path
    public String readDomainHome( String defaultVal )
    {
        // The first local read caches the adapter's domain path; a remote server with nothing
        // written returns null.
        if( domainPath != null )
        {
            return domainPath;
        }
        if( !weblogicServer.isRemote() )
        {
            IPath path = weblogicServer.getDomainPath();
            domainPath = path.toOSString();
            return domainPath;
        }
        return null;
    }

    // writes the domain path
    public void writeDomainHome( String path )
    {
        // The field is set first, so later reads return the new path even when the adapter is not
        // updated.
        domainPath = path;
        if( !weblogicServer.isRemote() )
        {
            try
            {
                // For local servers the path is checked by loading its configuration; if that
                // throws a CoreException the adapter keeps its previous domain path and no error
                // is reported.
                ServerConfiguration cfg = new ServerConfiguration( new Path( path ) );
                cfg.getServerInfo();
                weblogicServer.setDomainPath( new Path( path ) );
            }
            catch( CoreException e )
            {
            }
        }
    }

    // returns the domain name
    public String readDomainName( String defaultVal )
    {
        // Local values come from the domain config; remote values come only from writeDomainName.
        if( !this.weblogicServer.isRemote() )
        {
            return getServerInfo().getDomainName();
        }
        return this.domainName;
    }

    // writes the domain name
    public void writeDomainName( String val )
    {
        this.domainName = val;
    }

    // returns the domain version
    public String readDomainVersion( String defaultVal )
    {
        // The version is known only from a local domain's config; remote servers always read null.
        if( !this.weblogicServer.isRemote() )
        {
            return getServerInfo().getConfigVersion();
        }
        return null;
    }

    // returns the listen address
    public String readListeningAddress( String defaultVal )
    {

        // Comes from ServerInfo, so it is "localhost" when the adapter has no server info.
        ServerInfo info = getServerInfo();
        return info.getHostName();

    }

    // returns the https port
    public String readHttpsPort( String defaultVal )
    {
        ServerInfo info = getServerInfo();
        if( this.weblogicServer.isRemote() )
        {
            // Remote servers keep the port as an attribute; a value equal to the default reads as
            // null, and this needs a non-null default or the read fails.
            String httpsPort = swc.getAttribute( "weblogic_https_port", "" );
            return defaultVal.equals( httpsPort ) ? null : httpsPort;
        }
        // Local servers report the configured port, or an empty string when ServerInfo holds -1.
        return info.getHttpsPort() != -1 ? Integer.toString( info.getHttpsPort() ) : "";
    }

    // writes the https port
    public void writeHttpsPort( String value )
    {
        if( value == null )
        {
            // A cleared value is stored as "7002".
            value = "7002";
        }
        swc.setAttribute( "weblogic_https_port", value );
        // Every write of an HTTPS port also turns the SSL-port flag off in the adapter.
        writeUseSSLPort( Boolean.FALSE.toString() );

    }

    // returns the port
    public String readPort( String defaultVal )
    {
        ServerInfo info = getServerInfo();
        String port = Integer.toString( info.getPortNumber() );
        // With a default of "7001" and a configured port of 7001, this returns null and the model
        // shows its default.
        return defaultVal.equals( port ) ? null : port;
    }

    // returns the remote host
    public String readRemoteHost( String defaultVal )
    {
        // Returns null when the attribute is unset, because the fallback is null.
        String remoteHost = swc.getAttribute( "weblogic_host_name", (String) null );
        return remoteHost;
    }

    // returns the user name
    public String readUserName( String defaultVal )
    {
        String username = swc.getAttribute( "weblogic_username", (String) null );
        return username;
    }

    // returns the debug port
    public String readDebugPort( String defaultVal )
    {
        // Because an unset attribute falls back to the default, both unset and equal-to-default
        // values read as null.
        String debugPort = swc.getAttribute( "weblogic_debug_port", defaultVal );
        return debugPort.equals( defaultVal ) ? null : debugPort;
    }

    public String readServerType( String defaultVal )
    {
        // Remote servers are always REMOTE_SERVER; a local domain with any cluster or managed
        // server is LOCAL_MUTIL_SERVERS, and any other local domain is LOCAL_SERVER.
        boolean isRemote = this.weblogicServer.isRemote();
        if( isRemote )
        {
            return ServerType.REMOTE_SERVER.toString();
        }
        ServerInfo serverInfo = getServerInfo();
        if( serverInfo != null )
        {
            Set<String> clusterNames = serverInfo.getClusterNames();
            List<ServerInfo> serverInfoList = getServerInfo().getManagedServerList();

            if( clusterNames.size() > 0 || serverInfoList.size() > 0 )
            {
                return ServerType.LOCAL_MUTIL_SERVERS.toString();
            }
        }
        return ServerType.LOCAL_SERVER.toString();
    }

    public void writeServerType( String value )
    {
        // The type is derived only; the reflective write wraps this exception in an
        // InvocationTargetException, which is printed.
        throw new UnsupportedOperationException();
    }

    public void writeDebugPort( String value )
    {
        swc.setAttribute( "weblogic_debug_port", value );
    }

    // writes the remote host
    public void writeRemoteHost( String value )
    {
        swc.setAttribute( "weblogic_host_name", value );
    }

    // returns the remote port
    public String readRemotePort( String defaultVal )
    {
        // Seeded once from ServerInfo, e.g. 7001 from the fallback, then served from the field.
        if( remotePort == null )
        {
            ServerInfo info = getServerInfo();
            remotePort = Integer.toString( info.getPortNumber() );
        }
        return defaultVal.equals( remotePort ) ? null : remotePort;
    }

    // sets the value of the remote port
    public void writeRemotePort( String value )
    {
        if( value == null )
        {
            // A cleared value becomes "7001".
            value = "7001";
        }
        // The field is set before parsing, so a non-numeric value is kept here while the attribute
        // keeps its old value; a numeric value is stored as an int attribute.
        remotePort = value;
        try
        {
            int val = Integer.parseInt( value );
            swc.setAttribute( "weblogic_port", val );
        }
        catch( Exception e )
        {
        }
    }

    public void writeUserName( String value )
    {
        swc.setAttribute( "weblogic_username", value );
    }

    public void writePort( String value )
    {
        // Same "weblogic_port" key as writeRemotePort, but stored as a string, with "7001" used
        // for a cleared value.
        if( value == null )
        {
            swc.setAttribute( "weblogic_port", "7001" );
        }
        else
        {
            swc.setAttribute( "weblogic_port", value );
        }
    }

    // gets the pass
    public String readPassword( String defaultVal )
    {
        // Returns the in-memory value, which is null until written; it is not read back from the
        // server.
        return this.domainPasswd;
    }

    // sets the pass
    public void writePassword( String value )
    {
        // Stored only here; save() passes it to the adapter's setPassword.
        this.domainPasswd = value;
    }

    public String readUseSSLPort( String defaultVal )
    {
        // Reads the flag from the adapter each time; false reads as null so the model falls back
        // to its default.
        useSSLPort = this.weblogicServer.isUseSSLPort();
        if( !useSSLPort )
            return null;

        return "true";
    }

    public void writeUseSSLPort( String value )
    {
        if( value == null )
        {
            // A cleared value switches the flag off.
            this.weblogicServer.setUseSSLPort( false );
        }
        else
        {
            this.weblogicServer.setUseSSLPort( Boolean.valueOf( value ) );
        }

    }

    public String readUseTunneling( String defaultVal )
    {
        useTunneling = this.weblogicServer.isTunneling();
        if( !useTunneling )
            return null;

        return "true";
    }

    public void writeUseTunneling( String value )
    {
        if( value == null )
        {
            this.weblogicServer.setTunneling( false );
        }
        else
        {
            this.weblogicServer.setTunneling( Boolean.valueOf( value ) );
        }

    }

    public String readExpressMode( String defaultVal )
    {
        // The boolean attributes below share one pattern: true reads as "true", false as null, and
        // writes use parseBoolean, so null or any text other than "true" stores false.
        boolean isExpressMode = this.swc.getAttribute( "start_as_wlx", false );
        return isExpressMode ? Boolean.toString( isExpressMode ) : null;
    }

    public void writeExpressMode( String value )
    {
        this.swc.setAttribute( "start_as_wlx", Boolean.parseBoolean( value ) );
    }

    public String readLaunchBrowser( String defaultVal )
    {
        boolean isLaunchBrowser = this.swc.getAttribute( "LAUNCH_BROWSER_AFTER_START", false );
        return isLaunchBrowser ? Boolean.toString( isLaunchBrowser ) : null;
    }

    public void writeLaunchBrowser( String value )
    {
        this.swc.setAttribute( "LAUNCH_BROWSER_AFTER_START", Boolean.parseBoolean( value ) );
    }

    public String readLaunchInConsole( String defaultVal )
    {
        // Inverted pattern, since the attribute defaults to true: true reads as null and false as
        // "false"; clearing it writes parseBoolean(null), which is false.
        boolean isLaunchInConsole = this.swc.getAttribute( "START_SERVER_IN_CONSOLE", true );
        return isLaunchInConsole ? null : Boolean.toString( isLaunchInConsole );
    }

    public void writeLaunchInConsole( String value )
    {
        this.swc.setAttribute( "START_SERVER_IN_CONSOLE", Boolean.parseBoolean( value ) );
    }

    public String readStartInDebug( String defaultVal )
    {
        boolean isLaunchInDebug = this.swc.getAttribute( "start_with_debug", false );
        return isLaunchInDebug ? Boolean.toString( isLaunchInDebug ) : null;
    }

    public void writeStartInDebug( String value )
    {
        this.swc.setAttribute( "start_with_debug", Boolean.parseBoolean( value ) );
    }

    public String readStartTimeout( String defaultVal )
    {
        // An unset attribute falls back to the default, so it reads as null; the default must be
        // non-null.
        String val = this.swc.getAttribute( "start-timeout", defaultVal );
        return defaultVal.equals( val ) ? null : val;
    }

    public void writeStartTimeout( String value )
    {
        this.swc.setAttribute( "start-timeout", value );
    }

    public String readStopTimeout( String defaultVal )
    {
        String val = this.swc.getAttribute( "stop-timeout", defaultVal );
        return defaultVal.equals( val ) ? null : val;
    }

    public void writeStopTimeout( String value )
    {
        this.swc.setAttribute( "stop-timeout", value );
    }

    public String readPublishMode( String defaultVal )
    {
        // Remote servers always read EXPLODED_ARCHIVE; for local servers an unset attribute reads
        // as null, otherwise true means SPLIT_SOURCE.
        if( this.weblogicServer.isRemote() )
        {
            return PublishMode.EXPLODED_ARCHIVE.toString();
        }
        // Cast to the internal class because only it offers isAttributeSet, which tells "never
        // set" apart from a stored value.
        ServerWorkingCopy swc2 = (ServerWorkingCopy) swc;
        if( !swc2.isAttributeSet( "RUN_WEB_MODULE_FROM_WORKSPACE" ) )
            return null;

        boolean isSplitSource = this.swc.getAttribute( "RUN_WEB_MODULE_FROM_WORKSPACE", true );
        return isSplitSource ? PublishMode.SPLIT_SOURCE.toString() : PublishMode.EXPLODED_ARCHIVE.toString();
    }

    public void writePublishMode( String value )
    {
        if( value == null )
        {
            // Clearing stores true for local servers and false for remote ones.
            this.swc.setAttribute( "RUN_WEB_MODULE_FROM_WORKSPACE", !this.weblogicServer.isRemote() );
            return;
        }
        // Any value other than SPLIT_SOURCE's text, including unknown text, stores false.
        boolean isSplitSource = PublishMode.SPLIT_SOURCE.toString().equals( value );
        this.swc.setAttribute( "RUN_WEB_MODULE_FROM_WORKSPACE", isSplitSource );
    }

    public String readIgnoreBuildError( String defaultVal )
    {
        boolean isIgnoreErr = this.swc.getAttribute( "IGNORE_COMPILER_ERRORS", false );
        return isIgnoreErr ? Boolean.toString( isIgnoreErr ) : null;
    }

    public void writeIgnoreBuildError( String value )
    {
        this.swc.setAttribute( "IGNORE_COMPILER_ERRORS", Boolean.parseBoolean( value ) );
    }

    public String readAutoPublishSetting( String defaultVal )
    {
        // Stored as an int with 1 as fallback: 3 maps to AUTO_AFTER_BUILD, 2 to
        // AUTO_AFTER_RES_CHANGE, and anything else, including 1, reads as null.
        int setting = this.swc.getAttribute( "auto-publish-setting", 1 );

        if( setting == 3 )
        {
            return AutoPublishSetting.AUTO_AFTER_BUILD.toString();
        }
        else if( setting == 2 )
        {
            return AutoPublishSetting.AUTO_AFTER_RES_CHANGE.toString();
        }

        return null;
    }

    public void writeAutoPublishSetting( String value )
    {
        // The reverse mapping: AUTO_AFTER_BUILD stores 3, AUTO_AFTER_RES_CHANGE stores 2, and any
        // other value or null stores 1.
        if( AutoPublishSetting.AUTO_AFTER_BUILD.toString().equals( value ) )
        {
            this.swc.setAttribute( "auto-publish-setting", 3 );
        }
        else if( AutoPublishSetting.AUTO_AFTER_RES_CHANGE.toString().equals( value ) )
        {
            this.swc.setAttribute( "auto-publish-setting", 2 );
        }
        else
        {
            this.swc.setAttribute( "auto-publish-setting", 1 );
        }
    }

    public String readPublishInterval( String defaultVal )
    {
        // Only the first read consults the attribute; afterwards the cached field is compared with
        // the default.
        if( publishInterval == null )
        {
            String val = this.swc.getAttribute( "auto-publish-time", defaultVal );
            publishInterval = val;
        }
        return defaultVal.equals( publishInterval ) ? null : publishInterval;
    }

    public void writePublishInterval( String value )
    {
        // Updates the cache and the attribute together so the cached read stays consistent.
        this.publishInterval = value;
        this.swc.setAttribute( "auto-publish-time", value );
    }

    public void writeServerDisconnected( String value )
    {
        // Only updates the field; readServerDisconnected recomputes it, so written values never
        // reach the server.
        serverDisconnected = Boolean.parseBoolean( value );
    }

    public String readServerDisconnected( String defaultVal )
    {
        IServer server = swc.getOriginal();
        // Uses the original server's live state: anything other than STATE_STARTED, such as
        // stopped or starting, reads as "true".
        serverDisconnected = server.getServerState() != IServer.STATE_STARTED;

        return String.valueOf( serverDisconnected );

    }

    public String readPublishTimeout( String defaultVal )
    {
        // Cached like the publish interval: the attribute is read once, then the field is compared
        // with the default.
        if( publishTimeout == null )
        {
            String val = this.swc.getAttribute( "deployment_timeout", defaultVal );
            publishTimeout = val;
        }
        return publishTimeout.equals( defaultVal ) ? null : publishTimeout;
    }

    public void writePublishTimeout( String value )
    {
        this.publishTimeout = value;
        this.swc.setAttribute( "deployment_timeout", value );
    }

    /**
     * The adapter is fetched from the working copy on each call; the keystore readers and save()
     * use it.
     */
    private WeblogicServer getWeblogic()
    {
        WeblogicServer weblogic = this.getServerWorkingCopy().getAdapter( WeblogicServer.class );

        return weblogic;
    }

    public String readKeystoreType( String defaultValue )
    {
        KeystoreType type = getWeblogic().getKeystoreType();
        return type.toString();
    }

    public String readIdentityStore( String defaultValue )
    {
        KeystoreType type = getWeblogic().getKeystoreType();
        // The demo type always reports the runtime's demo identity store; other types report the
        // custom identity keystore path.
        if( type == KeystoreType.DemoIdentityAndDemoTrust )
            return getDemoIdentityStore();
        String path = getWeblogic().getCustomIdentityKeystore();
        return path;
    }

    public String readIdentityStorePasswd( String defaultValue )
    {
        KeystoreType type = getWeblogic().getKeystoreType();
        // The demo type reports the fixed demo passphrase; other types report only what was
        // written into the field, initially null.
        if( type == KeystoreType.DemoIdentityAndDemoTrust )
            return "DemoIdentityKeyStorePassPhrase";
        return identityStorePasswd;
    }

    public void writeIdentityStorePasswd( String value )
    {
        identityStorePasswd = value;
    }

    public String readTrustStore( String defaultValue )
    {
        KeystoreType type = getWeblogic().getKeystoreType();
        // Both keystore types with demo trust report the runtime's demo trust store; only a custom
        // trust type reports the custom path.
        if( type == KeystoreType.DemoIdentityAndDemoTrust || type == KeystoreType.CustomIdentityAndDemoTrust )
            return getDemoTrustStore();
        String path = getWeblogic().getCustomTrustKeystore();
        return path;
    }

    public String readTrustStorePasswd( String defaultValue )
    {
        KeystoreType type = getWeblogic().getKeystoreType();
        if( type == KeystoreType.DemoIdentityAndDemoTrust )
            return "DemoTrustKeyStorePassPhrase";
        return trustStorePasswd;
    }

    public void writeTrustStorePasswd( String value )
    {
        this.trustStorePasswd = value;
    }

    public String getDemoIdentityStore()
    {
        IRuntime rt = this.getServerWorkingCopy().getRuntime();
        // Built from the runtime location plus a relative path; returns null when the file does
        // not exist.
        Path p = new Path( rt.getLocation().toPortableString() + "/server/lib/DemoIdentity.jks" );
        if( p.toFile().exists() )
            return p.toOSString();
        return null;
    }

    public String getDemoTrustStore()
    {
        IRuntime rt = this.getServerWorkingCopy().getRuntime();
        Path p = new Path( rt.getLocation().toPortableString() + "/server/lib/DemoTrust.jks" );
        if( p.toFile().exists() )
            return p.toOSString();
        return null;
    }

    public String readJavaStandardTrustStore( String defaultValue )
    {
        IRuntime rt = this.getServerWorkingCopy().getRuntime();
        WeblogicServerRuntime wlsRt = rt.getAdapter( WeblogicServerRuntime.class );
        // Looks for cacerts under the runtime's JVM install at jre/lib/security; when that file is
        // absent, the default is returned.
        File loc = wlsRt.getVMInstall().getInstallLocation();
        Path path = new Path( loc.getAbsolutePath() + "/jre/lib/security/cacerts" );
        if( path.toFile().exists() )
            return path.toOSString();
        return defaultValue;
    }

    public String readOwsmKeystore( String defaultValue )
    {
        IWeblogicServer weblogic = this.getServerWorkingCopy().getAdapter( IWeblogicServer.class );
        // Remote servers have no local domain, so they always get the default.
        if( weblogic.isRemote() )
            return defaultValue;
        // Looks in the local domain's config/fmwconfig folder and uses the default when the
        // keystore file is not there.
        IPath path = weblogic.getDomainPath().append( "/config/fmwconfig/default-keystore.jks" );
        if( path.toFile().exists() )
            return path.toOSString();
        return defaultValue;
    }

    public String readOwsmKeystorePasswd( String defaultValue )
    {
        // Held only in memory and null until written.
        return owsmKeyStorePasswd;
    }

    public void writeOwsmKeystorePasswd( String value )
    {
        this.owsmKeyStorePasswd = value;
    }
}
