/*
 * Backs the server properties model with a WebLogic server. setServer must run before any read or
 * write, because it loads the WeblogicServer adapter and creates the IServerWorkingCopy that the
 * accessors use. Many read methods pull from the working copy or from the adapter's ServerInfo and
 * return null when the value equals its default, so only non-default values show. Write methods
 * put attributes back into the working copy. Two nested list controllers map delimited strings
 * held in working-copy attributes to list elements. Password, re-entered password, remote port,
 * publish interval and publish timeout are cached in fields after their first read, and save
 * persists the model and then the working copy.
 */
package oracle.eclipse.tools.weblogic.server.properties;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import oracle.eclipse.tools.common.util.StringEncrypter;
import oracle.eclipse.tools.common.wtp.core.RuntimeBridgeUtil;
import oracle.eclipse.tools.weblogic.server.ServerInfo;
import oracle.eclipse.tools.weblogic.server.internal.WeblogicServer;
import oracle.eclipse.tools.weblogic.server.properties.internal.ModuleDeploymentOptionsModel;
import oracle.eclipse.tools.weblogic.server.properties.internal.ModulePublishingTarget;
import oracle.eclipse.tools.weblogic.server.properties.internal.RuntimeComponentModel;
import oracle.eclipse.tools.weblogic.server.properties.internal.WebLogicServerModelStub;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.sapphire.modeling.DelimitedListController;
import org.eclipse.sapphire.modeling.LayeredModelElementListController;
import org.eclipse.sapphire.modeling.ModelElementList;
import org.eclipse.sapphire.modeling.ModelElementListController;
import org.eclipse.sapphire.modeling.ModelStore;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponent;
import org.eclipse.wst.server.core.IRuntime;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.IServerWorkingCopy;

/*******************************************************************************
* WebLogicServerModel has the getters/setters of all the properties for the Server
* object.
*******************************************************************************/
@SuppressWarnings("restriction")
public class WebLogicServerModel extends WebLogicServerModelStub
{
    /**
     * Adapter loaded in setServer. Reads of admin server, domain, host, ports and credentials go
     * through it and its ServerInfo.
     */
    private WeblogicServer weblogicServer;
    /**
     * Working copy created in setServer. Attribute writes land here and reach the server only when
     * save runs.
     */
    private IServerWorkingCopy swc;
    
    /**
     * Maps the module_deploy_options list attribute to one string of name=plan pairs, which the
     * base controller splits on the delimiter given to the constructor (',' in
     * initModuleDeploymentOptions).
     */
    class ModuleDeploymentOptionsModelController extends DelimitedListController<IModuleDeploymentOptionsModel>
    {
        public ModuleDeploymentOptionsModelController(char delimiter) 
        {
            super(delimiter);
        }
        
        /**
         * Convert the list of module deploy options 
         * which is like: "name=module1,deployplan=plan1.xml","name=module2.war,deployplan=web/plan2.xml" to string 
         * which is like: "module1=plan1.xml,module2.war=someplan.xml
         */
        @Override
        protected String read()
        {
            // A missing attribute is returned as null, not as an empty string.
            List<String> moduleDeployOptions = swc.getAttribute("module_deploy_options", (List)null);
            
            if(moduleDeployOptions == null)
            {
                return null;
            }
            
            StringBuilder moduleDeployplans = new StringBuilder();
            
            for (String s : moduleDeployOptions)
            {
                // Each stored entry holds comma-separated key=value options. Only the name and
                // deployplan keys are used, and if a key repeats, the last one wins.
                String[] options = s.split(",");
                
                String name = null;
                String deployplan = null;
                
                for (String option : options)
                {
                    if(option.startsWith("deployplan="))
                    {
                        // Takes everything after the first '=', so a plan path that contains '='
                        // stays whole.
                        deployplan = option.substring(option.indexOf('=')+1);
                    }
                    
                    if(option.startsWith("name="))
                    {
                        name = option.substring(option.indexOf('=')+1);
                    }
                }
                
                // Commas go only between pairs, so the single entry 'name=a,deployplan=p.xml'
                // gives 'a=p.xml'.
                if(moduleDeployplans.length() > 0)
                {
                    moduleDeployplans.append(',');
                }
                
                // A missing key appends the text null. For example, an entry holding only name=a
                // gives 'a=null'.
                moduleDeployplans.append(name + '=' + deployplan);
            }
            
            return moduleDeployplans.toString(); // Return something like: "module1=plan1.xml,module2.war=someplan.xml"
        }

        /**
         * Convert the string 
         * which is like: "module1=plan1.xml,module2.war=someplan.xml
         * to the list of module deploy options 
         * which is like: "name=module1,deployplan=plan1.xml","name=module2.war,deployplan=web/plan2.xml"
         */
        @Override
        protected void write(String moduleDeployPlan)
        {
            // Each non-empty pair such as 'a=p.xml' becomes the option string
            // 'name=a,deployplan=p.xml'.
            List<String> moduleDeployOptions = new ArrayList<String>();
            
            // Null clears the attribute instead of storing an empty list.
            if (moduleDeployPlan == null)
            {
                swc.setAttribute("module_deploy_options", (List)null);
                return;
            }
            
            // String.split drops trailing empty strings, so 'a=p.xml,' splits to just ['a=p.xml'].
            // The trailing-comma check below restores the blank entry.
            String[] maps = moduleDeployPlan.split(",");
            
            for (String s : maps)
            {
                // skip empty entries, e.g. from ",,"
                if(s.length() != 0)
                {
                    // Split an entry like "module1=plan1.xml" into name and plan
                    String name = s.substring(0, s.indexOf('='));
                    
                    String deployplan = s.substring(s.indexOf('=')+1);
                    
                    moduleDeployOptions.add("name=" + name + ',' + "deployplan=" + deployplan);
                }
            }
            
            // if string ends with a ',', then we need to add an empty entry to the last
            if(moduleDeployPlan.endsWith(","))
            {
                // Only one blank entry is added, however many commas end the string.
                moduleDeployOptions.add("name=" + ',' + "deployplan=");
            }
            
            swc.setAttribute("module_deploy_options", moduleDeployOptions);
        }

        @Override
        protected IModuleDeploymentOptionsModel wrap( Entry obj )
        {
            // Each delimited entry is wrapped in a ModuleDeploymentOptionsModel bound to this list
            // and its property.
            return new ModuleDeploymentOptionsModel( getList(), WebLogicServerModel.PROP_MODULE_DEPLOYMENT_OPTIONS, obj );
        }

        @Override
        protected Entry unwrap( IModuleDeploymentOptionsModel obj )
        {
            // The cast relies on every element having been created by wrap.
            ModuleDeploymentOptionsModel target = (ModuleDeploymentOptionsModel) obj;
            return target.getBase();
        }
    }
    
    /**
     * The deployment_targets attribute is already a delimited string, so it passes through to the
     * list without reformatting.
     */
    class ModulePublishingTargeController extends DelimitedListController<IModulePublishingTarget>
    {
        public ModulePublishingTargeController(char delimiter) 
        {
            super(delimiter);
        }
        
        /**
         * Read the module publishing targets, delimited by ','
         */
        @Override
        protected String read()
        {
            // Goes through getServerWorkingCopy, which returns the same working copy as swc.
            String deployTargets = getServerWorkingCopy( ).getAttribute("deployment_targets", (String)null);
            return deployTargets;
        }

        @Override
        protected void write(String deployTargets)
        {
            getServerWorkingCopy( ).setAttribute("deployment_targets", deployTargets); 
        }

        @Override
        protected IModulePublishingTarget wrap( Entry obj )
        {
            return new ModulePublishingTarget( getList(), WebLogicServerModel.PROP_MODULE_PUBLISHING_TARGETS, obj );
        }

        @Override
        protected Entry unwrap( IModulePublishingTarget obj )
        {
            // The cast relies on every element having been created by wrap above.
            ModulePublishingTarget target = (ModulePublishingTarget) obj;
            return target.getBase();
        }
    }
    
    /**
     * The password and its re-entry are cached separately. The encrypted password is stored only
     * once both are non-null and equal.
     */
    private String passwd = null;
    private String reentryPasword = null;
    /**
     * Filled from ServerInfo on first read. It is replaced on write even when the new value is not
     * a number.
     */
    private String remotePort = null;
    /**
     * Null until the first read, after which reads skip the working copy.
     */
    private String  publishInterval = null;
    private String publishTimeout = null;
    /**
     * Remote domain and admin server names are kept only in these fields. They are never written
     * to the working copy here.
     */
    private String remoteDomainName = "";
    private String remoteAdminServer = "";
    /**
     * Starts true and is recomputed from the server state in setServer and readServerDisconnected.
     */
    private boolean serverDisconnected = true;
    
    /**
     * WebLogicServerModel constructor
     * @param modelStore
     */
    public WebLogicServerModel(ModelStore modelStore) 
    {
        super(modelStore);
    }

    /**
     * Set the server to be used for populating the model. 
     * 
     * @param server
     */
    public void setServer(IServer server) 
    {
        // The adapter comes from the original server, while edits go to the fresh working copy
        // created next.
        this.weblogicServer = (WeblogicServer)server.loadAdapter(WeblogicServer.class, new NullProgressMonitor());
        this.swc = server.createWorkingCopy();

        // Any state other than started, such as starting or stopping, counts as disconnected.
        serverDisconnected = ( server.getServerState() != IServer.STATE_STARTED );
    }
    
    /**
     * Get IServerWorkingCopy
     * 
     * @return IServerWorkingCopy
     */
    public IServerWorkingCopy getServerWorkingCopy()
    {
        return swc;
    }
    
    @Override
    protected String readRuntimeName() 
    {
        String runtimeName = this.getServerWorkingCopy().getRuntime().getName( );
        return runtimeName;
        
    }

    @Override
    protected ModelElementList<IRuntimeComponentModel> initRuntimeComponents() 
    {
        // The controller layers model elements over the facet runtime components of the working
        // copy's runtime and rebuilds them on each refresh.
        final ModelElementListController<IRuntimeComponentModel> controller = new LayeredModelElementListController<IRuntimeComponentModel, IRuntimeComponent>()
        {
            @Override
            protected IRuntimeComponentModel wrap(IRuntimeComponent rc) 
            {
                return new RuntimeComponentModel(this.getList(), PROP_RUNTIME_COMPONENTS, rc);
            }

            @Override
            protected IRuntimeComponent unwrap(IRuntimeComponentModel rc) 
            {
                return ((RuntimeComponentModel)rc).getRuntimeComponent();
            }

            public List<IRuntimeComponentModel> refresh( final List<IRuntimeComponentModel> contents )
            {
                final List<IRuntimeComponent> runtimeComps = new ArrayList<IRuntimeComponent>( );
                
                IRuntime runtime = getServerWorkingCopy().getRuntime( );
                
                // RuntimeBridgeUtil gives a facet-runtime view of the server runtime, whose
                // components are copied into a plain list.
                for (IRuntimeComponent rc : RuntimeBridgeUtil.bridge( runtime ).getRuntimeComponents( ) )
                {
                    runtimeComps.add( rc );
                }
                
                // Delegates to the inherited two-argument refresh with the freshly gathered
                // components.
                return refresh( contents, runtimeComps );
            }
        };

        ModelElementList<IRuntimeComponentModel> list = new ModelElementList<IRuntimeComponentModel>( this, PROP_RUNTIME_COMPONENTS );
        // The link runs both ways: the controller receives the list, then the list receives the
        // controller.
        controller.init( this, PROP_RUNTIME_COMPONENTS, list, new String[0] );
        list.init( controller );
        
        return list;
    }
    
    @Override
    protected String readWeblogicHome() 
    {
        // The runtime location is rendered as an OS-specific path string.
        String ret = getServerWorkingCopy().getRuntime().getLocation().toOSString();
        return ret;
    }

    @Override
    protected String readAdminServer() 
    {
        // Local servers report the name from ServerInfo. Remote servers return the value held by
        // writeAdminServer, which is empty until set.
        if(!weblogicServer.isRemote())
        { 
            return weblogicServer.getServerInfo().getServerName();
        }
        else
        {
            return remoteAdminServer;
        }
    }

    @Override
    protected String readDomainHome() 
    {
        return weblogicServer.getDomainPath().toOSString();
    }

    @Override
    protected String readDomainName() 
    {
        if(!weblogicServer.isRemote())
        {
            return weblogicServer.getServerInfo().getDomainName();
        }
        else
        {
            // Same split as readAdminServer: remote servers use the in-memory name set by
            // writeDomainName.
            return remoteDomainName;
        }
    }

    @Override
    protected String readDomainVersion() 
    {
        if(!weblogicServer.isRemote())
        {
            return weblogicServer.getServerInfo().getConfigVersion();
        }
        else
        {
            // No domain version is reported for remote servers.
            return null;
        }
    }

    @Override
    protected String readListeningAddress() 
    {
        ServerInfo info = weblogicServer.getServerInfo();
        return info.getHostName();
    }

    @Override
    protected String readHttpsPort() 
    {
        ServerInfo info = weblogicServer.getServerInfo();
        // -1 means no HTTPS port and shows as an empty string. For example, -1 gives '' and 7002
        // gives '7002'.
        return info.getHttpsPort() != -1 ? Integer.toString(info.getHttpsPort()) : "";
    }

    @Override
    protected String readPort() 
    {
        ServerInfo info = weblogicServer.getServerInfo();
        String val = Integer.toString(info.getPortNumber());
        return val;
    }

    @Override
    protected String readRemoteHost() 
    {
        String defaultVal = "localhost";
        String val =  weblogicServer.getServerInfo().getHostName();
        // Hides the default: 'localhost' reads as null, and any other host, such as 'myhost',
        // reads as itself.
        return defaultVal.equals(val) ? null : val;
    }

    @Override
    protected String readUserName() 
    {
        String defaultVal = "weblogic";
        String val = weblogicServer.getUsername();
        // A user name of 'weblogic' reads as null, so only other names show.
        return defaultVal.equals(val) ? null : val;
    }

    @Override
    protected String readDebugPort() 
    {
        String defaultVal = "8453";
        // A missing attribute falls back to '8453', which then reads as null, just like an
        // explicit 8453.
        String val = swc.getAttribute("weblogic_debug_port", defaultVal);
        return defaultVal.equals(val) ? null : val;
    }

    @Override
    protected String readServertype() 
    {
        boolean isRemote = weblogicServer.isRemote();
        return isRemote ? WebLogicServerModel.ServerType.REMOTE_SERVER.toString() : WebLogicServerModel.ServerType.LOCAL_SERVER.toString();
    }

    @Override
    protected void writeServertype(String value) 
    {
        // Server type is read only, so fail fast on any attempt to change it
        throw new UnsupportedOperationException();
    }

    @Override
    protected void writeDebugPort(String value) 
    {
        // Stored as a string, matching the string default that readDebugPort uses.
        swc.setAttribute("weblogic_debug_port", value);
    }

    @Override
    protected void writeRemoteHost(String value) 
    {
        // Written to the working copy only. readRemoteHost reads the host from the adapter's
        // ServerInfo rather than from this attribute.
        swc.setAttribute("weblogic_host_name", value);
    }

    @Override
    protected String readRemotePort() 
    {
        // The first read caches the port from ServerInfo. Later reads return the cached value or
        // the last written one.
        if(remotePort == null)
        {
            ServerInfo info = weblogicServer.getServerInfo();
            remotePort = Integer.toString(info.getPortNumber());
        }
        
        String defaultVal = "7001";
        // '7001' reads as null, so a cached '7001' shows as unset and '7003' shows as itself.
        return defaultVal.equals(remotePort) ? null : remotePort;
    }

    @Override
    protected void writeRemotePort(String value) 
    {
        // The raw string is cached even when it is not a number, so the next read shows exactly
        // what was typed.
        this.remotePort = value;

        try
        {
            // Only a valid integer reaches the working copy, stored as an int. A parse failure
            // leaves the attribute unchanged.
            int val = Integer.parseInt(value);
            swc.setAttribute("weblogic_port", val);
        }
        catch (Exception e) { }
    }

    @Override
    protected void writeUserName(String value) 
    {
        swc.setAttribute("weblogic_username", value);
    }

    @Override
    protected void writePort(String value) 
    {
        swc.setAttribute("weblogic_port", value);
    }

    @Override
    protected String readPassword() 
    {
        // Read from the adapter once, then served from the field.
        if(passwd == null)
        {
            passwd = weblogicServer.getPassword();
        }
        return passwd;
    }

    @Override
    protected void writePassword(String value) 
    {
        this.passwd = value;
        
        // Stores only when both entries match. For example, 'abc' with a re-entry of 'ab' stores
        // nothing and keeps the old saved password.
        if(this.passwd != null && this.passwd.equals(reentryPasword))
        {
            // The value is encrypted before it reaches the working copy.
            String passwd = StringEncrypter.getInstance().encrypt(value);
            swc.setAttribute("weblogic_password", passwd);
        }
    }

    @Override
    protected String readPassword2() 
    {
        if(this.reentryPasword == null)
        {
            // Seeded from the same adapter password as readPassword, so the two fields start out
            // equal.
            this.reentryPasword = weblogicServer.getPassword();
        }
        return this.reentryPasword;
    }

    @Override
    protected void writePassword2(String value) 
    {
        this.reentryPasword = value;
        
        // Same match check as writePassword, so whichever field is edited last triggers the store
        // once both agree.
        if(this.passwd != null && this.passwd.equals(reentryPasword))
        {
            String passwd = StringEncrypter.getInstance().encrypt(value);
            swc.setAttribute("weblogic_password", passwd);
        }
    }

    @Override
    public void save() throws IOException 
    {
        // The model is saved first, then the working copy with force set. A CoreException is
        // passed to the caller as an IOException.
        super.save();
        try 
        {
            swc.save(true, new NullProgressMonitor());
        }
        catch (CoreException e)
        {
            // The CoreException is kept as the cause of the IOException.
            throw new IOException(e.getMessage(), e);
        }
    }

    @Override
    protected String readExpressMode() 
    {
        boolean isExpressMode = swc.getAttribute("start_as_wlx", false);
        // Only true is shown. False, the default, reads as null.
        return isExpressMode ? Boolean.toString(isExpressMode) : null;
    }

    @Override
    protected void writeExpressMode(String value) 
    {
        // parseBoolean ignores case and maps null or any text other than 'true' to false.
        swc.setAttribute("start_as_wlx", Boolean.parseBoolean(value));
    }

    @Override
    protected String readLaunchBrowser() 
    {
        boolean isLaunchBrowser = swc.getAttribute("LAUNCH_BROWSER_AFTER_START",false);
        return isLaunchBrowser ? Boolean.toString(isLaunchBrowser) : null;
    }

    @Override
    protected void writeLaunchBrowser(String value) 
    {
        swc.setAttribute("LAUNCH_BROWSER_AFTER_START", Boolean.parseBoolean(value));
    }

    @Override
    protected String readLaunchInConsole() 
    {
        boolean isLaunchInConsole = swc.getAttribute("START_SERVER_IN_CONSOLE", true);
        
        // Inverted default: true, the default, reads as null, and false reads as 'false'.
        return isLaunchInConsole ? null : Boolean.toString(isLaunchInConsole);
    }

    @Override
    protected void writeLaunchInConsole(String value) 
    {
        // Null restores the default of true. Any other text except 'true' (ignoring case) means
        // false.
        swc.setAttribute("START_SERVER_IN_CONSOLE", value == null ? true : Boolean.parseBoolean(value));
    }

    @Override
    protected String readStartInDebug() 
    {
        boolean isLaunchInDebug = swc.getAttribute("start_with_debug",false);
        return isLaunchInDebug ? Boolean.toString(isLaunchInDebug) : null;
    }

    @Override
    protected void writeStartInDebug(String value) 
    {
        swc.setAttribute("start_with_debug", Boolean.parseBoolean(value));
    }
    
    @Override
    protected String readStartTimeout()
    {
        String defaultVal = "480";
        String val = swc.getAttribute("start-timeout", defaultVal);
        // '480' is the default. A missing attribute or an explicit 480 reads as null.
        return defaultVal.equals(val) ? null : val;
    }

    @Override
    protected void writeStartTimeout( String value )
    {
        swc.setAttribute("start-timeout", value);
    }

    @Override
    protected String readStopTimeout()
    {
        String defaultVal = "240";
        String val = swc.getAttribute("stop-timeout", defaultVal);
        // '240' is the default. A missing attribute or an explicit 240 reads as null.
        return defaultVal.equals(val) ? null : val;
    }

    @Override
    protected void writeStopTimeout( String value )
    {
        swc.setAttribute("stop-timeout", value);
    }
    
    @Override
    protected String readPublishMode() 
    {
        // A missing attribute counts as true, which is split source.
        boolean isSplitSource = swc.getAttribute("RUN_WEB_MODULE_FROM_WORKSPACE",true);
        // Here we check whether split-dir is chosen, otherwise it is Exploded Archive.
        
        return isSplitSource ? null : PublishMode.EXPLODED_ARCHIVE.toString();
    }

    @Override
    protected void writePublishMode(String value) 
    {
        // Null means split source. Any value other than the SPLIT_SOURCE string, such as
        // EXPLODED_ARCHIVE, stores false.
        boolean isSplitSource = value == null ? true : PublishMode.SPLIT_SOURCE.toString().equals(value);
        
        swc.setAttribute("RUN_WEB_MODULE_FROM_WORKSPACE", isSplitSource);
    }

    @Override
    protected String readIgnoreBuildError() 
    {
        boolean isIgnoreErr = swc.getAttribute("IGNORE_COMPILER_ERRORS",false);
        return isIgnoreErr ? Boolean.toString(isIgnoreErr) : null;
    }

    @Override
    protected void writeIgnoreBuildError(String value) 
    {
        swc.setAttribute("IGNORE_COMPILER_ERRORS", Boolean.parseBoolean(value));
    }

    // auto-publish-setting: 1 = disabled, 2 = after resource change, 3 = after build
    @Override
    protected String readAutoPublishSetting() 
    {
        // A missing attribute is 1. A value of 1, or anything other than 2 or 3, reads as null.
        int setting = swc.getAttribute("auto-publish-setting", 1);
        
        if(setting == 3)
        {
            return AutoPublishSetting.AUTO_AFTER_BUILD.toString();
        }
        else if (setting == 2)
        {
            return AutoPublishSetting.AUTO_AFTER_RES_CHANGE.toString();
        }
                
        return null;
    }

    @Override
    protected void writeAutoPublishSetting(String value) 
    {
        if(AutoPublishSetting.AUTO_AFTER_BUILD.toString().equals(value))
        {
            swc.setAttribute("auto-publish-setting", 3);
        }
        else if( AutoPublishSetting.AUTO_AFTER_RES_CHANGE.toString().equals(value))
        {
            swc.setAttribute("auto-publish-setting", 2);
        }
        else
        {
            // Any other value, including null, stores 1 and turns auto publish off.
            swc.setAttribute("auto-publish-setting", 1);
        }
    }
    
    @Override
    protected String readPublishInterval() 
    {
        String defaultVal = "15";

        // Cached after the first read, so later reads return the field even if the attribute
        // changes elsewhere.
        if(publishInterval == null)
        {
            String val = swc.getAttribute("auto-publish-time", defaultVal);
            publishInterval = val;
        }
        
        // '15' reads as null, so only a non-default interval shows.
        return publishInterval.equals(defaultVal) ? null : publishInterval;
    }

    @Override
    protected void writePublishInterval(String value) 
    {
        // Updated in both the cache and the working copy, so the next read returns the new value
        // without rereading.
        publishInterval = value;
        swc.setAttribute("auto-publish-time", value);
    }
    
    @Override
    protected ModelElementList<IModuleDeploymentOptionsModel> initModuleDeploymentOptions() 
    {
        // ',' separates the name=plan pairs in the string that the controller's read builds.
        ModelElementListController<IModuleDeploymentOptionsModel> controller = new ModuleDeploymentOptionsModelController(',');
        ModelElementList<IModuleDeploymentOptionsModel> list = new ModelElementList<IModuleDeploymentOptionsModel>(this, PROP_MODULE_DEPLOYMENT_OPTIONS);
        controller.init( this, PROP_MODULE_DEPLOYMENT_OPTIONS, list, new String[0] );
        list.init( controller );
        return list;
    }
    
    @Override
    protected ModelElementList<IModulePublishingTarget> initModulePublishingTargets() 
    {
        ModelElementListController<IModulePublishingTarget> controller = new ModulePublishingTargeController(',');
        ModelElementList<IModulePublishingTarget> list = new ModelElementList<IModulePublishingTarget>(this, PROP_MODULE_PUBLISHING_TARGETS);
        // Passes one empty string in the init array, where initModuleDeploymentOptions passes
        // none.
        controller.init( this, PROP_MODULE_PUBLISHING_TARGETS, list, new String[]{""} );
        list.init( controller );
        return list;
    }
    
    @Override
    protected void writeAdminServer(String value) 
    {
        // Only remote servers accept a new admin server name. For local servers the write is
        // ignored, and reads keep using ServerInfo.
        if(weblogicServer.isRemote())
        {
            this.remoteAdminServer = value;
        }
    }
    
    @Override
    protected void writeDomainName(String value) 
    {
        // Only remote servers keep a written domain name. Local servers ignore it and read from
        // ServerInfo.
        if(weblogicServer.isRemote())
        {
            this.remoteDomainName = value;
        }
    }
    
    @Override
    protected void writeServerDisconnected(String value) 
    {
        // The written value lasts only until the next read, which recomputes it from the server
        // state.
        serverDisconnected = Boolean.parseBoolean( value );
    }
    
    @Override
    protected String readServerDisconnected() 
    {
        // The state comes from the original server that the working copy was made from.
        IServer server = swc.getOriginal();
        serverDisconnected= ( server.getServerState() != IServer.STATE_STARTED );
        
        return String.valueOf(serverDisconnected);
    }
    
    @Override
    protected String readPublishTimeout() 
    {
        String defaultVal = "5";

        if(this.publishTimeout == null)
        {
            String val = swc.getAttribute("deployment_timeout", defaultVal);
            this.publishTimeout = val;
        }
        
        // '5' reads as null. Like the publish interval, the value is cached after its first read.
        return this.publishTimeout.equals(defaultVal) ? null : this.publishTimeout;
    }

    @Override
    protected void writePublishTimeout(String value) 
    {
        // Updated in both the cache and the working copy, so the next read returns it directly.
        this.publishTimeout = value;
        swc.setAttribute("deployment_timeout", value);
    }
}
