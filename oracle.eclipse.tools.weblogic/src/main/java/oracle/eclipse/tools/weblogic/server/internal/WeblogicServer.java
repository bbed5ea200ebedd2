/*
 * Acts as the WTP server delegate for a WebLogic server, keeping its settings (domain path, host,
 * ports, SSL, tunneling, credential flags) as server attributes and deriving connection details
 * from them. For a remote server, the ServerInfo is built from those attributes. For a local
 * server, it comes from the domain's configuration through a cached ServerConfiguration, and
 * credentials come from the domain's boot.properties through a cached CredentialHelper. Both
 * caches are refreshed against the current domain path on each use. Module URLs are assembled from
 * a context root taken from application.xml, weblogic.xml or the project settings, plus host, port
 * and any TCP monitor. Validation runs runtime, domain, configuration and credential checks in
 * that order and stops at the first failure.
 */
package oracle.eclipse.tools.weblogic.server.internal;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import oracle.eclipse.tools.common.util.StringEncrypter;
import oracle.eclipse.tools.weblogic.WebLogicServerUtil;
import oracle.eclipse.tools.weblogic.WebLogicServerVersion;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicWebModuleDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.WebLogicDescriptorFactory;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;
import oracle.eclipse.tools.weblogic.server.CorePlugin;
import oracle.eclipse.tools.weblogic.server.CredentialInfo;
import oracle.eclipse.tools.weblogic.server.IServerModuleHelper;
import oracle.eclipse.tools.weblogic.server.IValidatable;
import oracle.eclipse.tools.weblogic.server.IWeblogicServer;
import oracle.eclipse.tools.weblogic.server.IWeblogicServerWorkingCopy;
import oracle.eclipse.tools.weblogic.server.ServerInfo;
import oracle.eclipse.tools.weblogic.server.internal.util.FacetUtil;
import oracle.eclipse.tools.weblogic.server.properties.KeystoreType;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.equinox.security.storage.ISecurePreferences;
import org.eclipse.equinox.security.storage.SecurePreferencesFactory;
import org.eclipse.jst.j2ee.application.WebModule;
import org.eclipse.jst.j2ee.componentcore.J2EEModuleVirtualArchiveComponent;
import org.eclipse.jst.j2ee.internal.project.J2EEProjectUtilities;
import org.eclipse.jst.j2ee.model.IEARModelProvider;
import org.eclipse.jst.j2ee.model.ModelProviderManager;
import org.eclipse.jst.javaee.application.Application;
import org.eclipse.jst.javaee.application.Module;
import org.eclipse.jst.javaee.application.Web;
import org.eclipse.jst.server.core.internal.J2EEUtil;
import org.eclipse.osgi.util.NLS;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualFile;
import org.eclipse.wst.common.componentcore.resources.IVirtualReference;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.IRuntime;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.IServerType;
import org.eclipse.wst.server.core.IServerWorkingCopy;
import org.eclipse.wst.server.core.ServerCore;
import org.eclipse.wst.server.core.ServerPort;
import org.eclipse.wst.server.core.internal.DeletedModule;
import org.eclipse.wst.server.core.internal.IMonitoredServerPort;
import org.eclipse.wst.server.core.internal.IServerMonitorManager;
import org.eclipse.wst.server.core.internal.Server;
import org.eclipse.wst.server.core.internal.ServerMonitorManager;
import org.eclipse.wst.server.core.model.IURLProvider;

public class WeblogicServer extends AbstractWeblogicServer implements IWeblogicServer, IWeblogicServerWorkingCopy, IValidatable, IURLProvider {

	/**
	 * Store the domain path. The value is a String indicate the path value.
	 */
	public static final String ATTR_WEBLOGIC_DOMAIN_PATH = "weblogic_domain_path";

	/**
	 * Written as a boolean but read back as a string compared with "true", so an absent attribute
	 * counts as using the config file.
	 */
	private static final String ATTR_WEBLOGIC_USE_CONFIG_XML = "weblogic_use_config_xml";

	private static final String ATTR_WEBLOGIC_USE_BOOTPROP = "weblogic_use_bootprop";

	public static final String ATTR_WEBLOGIC_USERNAME = "weblogic_username";

	/**
	 * Holds only an old encrypted password; getPassword moves any value found here into secure
	 * preferences and then clears this attribute.
	 */
	public static final String ATTR_WEBLOGIC_PASSWORD = "weblogic_password";
	
	private static final String ATTR_WEBLOGIC_IS_REMOTE = "weblogic_is_remote";

	private static final String ATTR_WEBLOGIC_IS_TUNNELING = "weblogic_is_tunneling";

	public static final String ATTR_WEBLOGIC_HOSTNAME = "weblogic_host_name";

	public static final String PROP_HOSTNAME = "hostname";

	public static final String ATTR_WEBLOGIC_PORT = "weblogic_port";
	
	public static final String ATTR_WEBLOGIC_HTTPS_PORT = "weblogic_https_port";

	public static final String ATTR_WEBLOGIC_USE_SSL_PORT = "weblogic_use_ssl";

	public static final String ATTR_WEBLOGIC_DEBUG_PORT = "weblogic_debug_port";

	/**
	 * Read and written as a boolean; defaults to false when absent.
	 */
	public static final String ATTR_IS_JCS = "is_jcs";

	/**
	 * Comma based id string, representing the ignored validation warndings
	 **/
	public static final String ATTR_IGNORED_WARNINGS = "user_ignored_warning";

	/**
	 * Property name the listener registered in initialize reacts to; every other property change
	 * is ignored.
	 */
	private static final String SERVER_ATTR_RUNTIME_ID = "runtime-id";

	private static final boolean DEFAULT_USE_BOOTPROP_FLAG = true;

	private static final boolean DEFAULT_USE_CONFIG_XML_FLAG = true;

	private static final String DEFAULT_USERNAME = "weblogic";

	private static final String DEFAULT_HOSTNAME = "localhost";

	private static final int DEFAULT_PORT = 7001;
	
	public static final int DEFAULT_DEBUG_PORT = 8453;
	
	public static final int DEFAULT_DEPLOYMENT_TIMEOUT = 5;

	private static final String PORT_CONTENT_TYPE_HTML = "text/html";

	/**
	 * Shared zero-length result for getServerPorts when no ServerInfo can be derived.
	 */
	private static final ServerPort[] EMPTY_PORTS = new ServerPort[0];

	/**
	 * Cache of the parsed domain configuration; getServerConfiguration replaces it with the result
	 * of each refresh, so it always holds the latest object.
	 */
	private transient ServerConfiguration config;

	/**
	 * Cache of the boot.properties reader; replaced on each getBootProperties call and overwritten
	 * by validateCredential when a different domain is probed.
	 */
	private transient CredentialHelper cred;

	/**
	 * Stays null when the server is not a working copy or the local host lookup fails.
	 */
	InetAddress localhost = null;

	public static final String WLS92_SERVER_TYPE_ID = "com.bea.wlw.server92";

	@Override
	public void initialize() {
		IServer server = getServer();

		// Only working copies can fire property changes, so a plain server returns here with no
		// listener and localhost left null.
		if (!server.isWorkingCopy()) {
			return;
		}

		IServerWorkingCopy wc = (IServerWorkingCopy) server;
		wc.addPropertyChangeListener(new PropertyChangeListener() {

			public void propertyChange(PropertyChangeEvent evt) {
				String propKey = evt.getPropertyName();
				// Reacts only to a change of the attached runtime id.
				if (!SERVER_ATTR_RUNTIME_ID.equals(propKey)) {
					return;
				}

				updateRuntime();
			}
		});

		// An unresolvable local host is ignored, leaving localhost null.
		try {
			localhost = InetAddress.getLocalHost();
		}
		catch (UnknownHostException e) {
		}

	}

	@Override
	public void dispose() {
		super.dispose();
	}


	@Override
	public void setDefaults(IProgressMonitor monitor) {
		setBootPropUsed(DEFAULT_USE_BOOTPROP_FLAG);

		setConfigFileUsed(DEFAULT_USE_CONFIG_XML_FLAG);

		setUsername(DEFAULT_USERNAME);

		setPort(DEFAULT_PORT);

		setDomainPath(null);
		
		// setRemote(false) also sets the boot-properties and config-file flags to true, which
		// matches the defaults written just above; calling it before them would give the same
		// result.
		setRemote(false);
		
		setHostname(DEFAULT_HOSTNAME);

		// Stored as false here, while isSplitSourceDeployment reads true when the attribute is
		// absent, so new servers and servers that never had defaults applied differ.
		setAttribute("RUN_WEB_MODULE_FROM_WORKSPACE", false);
	}

	@Override
	public void saveConfiguration(IProgressMonitor monitor) throws CoreException {
		super.saveConfiguration(monitor);
	}

	private void updateRuntime() {

	}

	/**
	 * Get the user project location from the weblogic home. Sample: if the
	 * weblogic home is c:/bea/wlserver_10.3 , the result will be
	 * c:/bea/user_projects/domains/mydomain[n]
	 * 
	 * @param wlHome
	 * @return
	 */
	private IPath guessUserProjectPath(IPath wlHome) {
		// Builds a candidate parent folder and returns the first existing domain under it that
		// validateDomainPath accepts. Example: wlHome c:/bea/wlserver_10.3 drops its last segment
		// to give c:/bea, then c:/bea/user_projects/domains.
		IPath userProjPath = wlHome;

		if (userProjPath == null || userProjPath.isEmpty()) {
			// With no WebLogic home, the base folder comes from a system property named by the
			// given key.
			userProjPath = new Path(System.getProperty("value.win.newdomain.base.0")); //$NON-NLS-1$
		}
		else {
			// Start with c:/bea, remove "wlserver_10.3", and then append
			// "user_projects". which is
			// "c:/bea/user_projects"
			userProjPath = userProjPath.removeLastSegments(1);
			userProjPath = userProjPath.append("user_projects");
			userProjPath = userProjPath.append("domains");
		}

		// Searches downward from mydomain1000 to mydomain0, so the highest-numbered valid domain
		// wins; the unsuffixed mydomain is tried last, and Path.EMPTY means none was accepted.
		for (int suf = 1000; suf >= 0; suf--) {
			IPath domainPath = userProjPath.append("mydomain" + suf);
			if (validateDomainPath(domainPath).isOK()) {
				return domainPath;
			}
		}

		if (validateDomainPath(userProjPath.append("mydomain")).isOK()) {
			return userProjPath.append("mydomain");
		}

		return Path.EMPTY;
	}

	@Override
	public ServerPort[] getServerPorts() {
		// Exposes exactly one port: the HTTPS port when SSL is on, otherwise the HTTP port from
		// the derived ServerInfo.
		ServerInfo info = getServerInfo();
		if (info == null) {
			return EMPTY_PORTS;
		}

		if (isUseSSLPort()) {
			return new ServerPort[] { new ServerPort("https", "https", getHttpsPort(),
					"https", new String[] { PORT_CONTENT_TYPE_HTML }, false) };
		}
		return new ServerPort[] { new ServerPort("http", "http", info.getPortNumber(),
				"http", new String[] { PORT_CONTENT_TYPE_HTML }, false) };
	}

	@Override
	public IStatus canSupportModule(IModule module) {
		// The superclass check runs first; extension helpers can only narrow an already accepted
		// module further.
		IStatus ret = super.canSupportModule(module);

		if (!ret.isOK()) {
			return ret;
		}

		ServerConfiguration config;
		try {
			config = getServerConfiguration();
			// A CoreException from getServerConfiguration (for example, an invalid local domain)
			// skips the helpers entirely, and the module is accepted.
			if (config != null) {
				// Stays null for a configuration without a domain path, and helpers get null in
				// that case.
				File domainPath = null;
				if (config.getDomainPath() != null) {
					domainPath = config.getDomainPath().toFile();
				}

				ArrayList<IServerModuleHelper> helpers = getServerModuleHelper();

				for (IServerModuleHelper helper : helpers) {
					IStatus status = helper.canSupportModule(getServer(), domainPath, module);
					// Compares by identity, so a helper must return the Status.OK_STATUS instance
					// itself; any other status object, even one that is OK, is returned as the
					// verdict.
					if (status != Status.OK_STATUS) {
						return status;
					}
				}
			}
		}
		catch (CoreException e) {
			// Keep ret value, return ok status
		}

		return Status.OK_STATUS;
	}

	@Override
	public void modifyModules(IModule[] add, IModule[] remove, IProgressMonitor monitor)
			throws CoreException {

		// Only the module states are updated here; no files are published.
		notifyModuleChanges(add, remove);
	}

	private void notifyModuleChanges(IModule[] add, IModule[] remove) {
		// Casts to the internal WTP Server type because setModuleState is only available there.
		Server server = (Server) this.getServer();

		if (add != null && add.length > 0) {
			// Added and removed modules both receive the same state value.
			server.setModuleState(add, -1);
		}

		if (remove != null && remove.length > 0) {
			server.setModuleState(remove, -1);
		}
	}

	@Override
	public URL getModuleRootURL(IModule module) {
		try {
			ServerInfo info = getServerInfo();

			String path = this.getModuleRootPath(module);
			String contentUrl = getContentUrl();
			// Only a remote server can have a content URL (see getContentUrl), and the root path
			// is appended to it directly.
			if (contentUrl != null) {
				URL url = new URL(contentUrl + path);
				return url;
			}

			int port = DEFAULT_PORT;

			if (info == null) {
				return null;
			}

			int wlsPort = 0;
			if (isUseSSLPort()) {
				wlsPort = getHttpsPort();
			}
			else {
				wlsPort = info.getPortNumber();
			}

			// When a TCP monitor watches this port, the monitor's port is used instead, so the
			// browser goes through the monitor.
			port = getMonitorPort(wlsPort);

			String hostName = info.getHostName();

			// An empty host name from ServerInfo falls back to the host configured on the WTP
			// server.
			hostName = hostName.length() == 0 ? getServer().getHost() : hostName;

			String protocol = isUseSSLPort() ? "https" : "http";

			// A MalformedURLException from either construction makes the method return null.
			URL url = new URL(protocol, hostName, port, path);
			return url;
		}
		catch (MalformedURLException e) {
			return null;
		}
	}

	public String getModuleRootPath(IModule module, IModule parent) {
        // Takes the context root from the parent EAR; a null or empty context gives "/", and
        // backslashes are escaped before the slash is added.
        String context = getAppWebContextRoot(parent, module);
        
        if(context != null && context.length() > 0){
            context = encode(context);
            return "/" + context;      
        }  
		return "/";
	}

	/**
	 * Resolution order: for a web module whose first root on this server is an EAR, use the EAR's
	 * application.xml. For a root WAR that has the WebLogic web facet, use weblogic.xml.
	 * Otherwise, or when that lookup gives null, use the project's own server context root.
	 */
	public String getModuleRootPath(IModule module) {

		if (module == null || module.getProject() == null) {
			return "/";
		}

		String context = null;
		if (FacetUtil.hasWebFacet(module)) {

			IModule[] root = getRootModulesOnThisServer(module);
			// An empty array means none of the module's EARs is deployed to this server, which
			// falls through to the project context root.
			if (root != null && root.length >= 1) {

				if (FacetUtil.hasEarFacet(root[0])) {
					return getModuleRootPath(module, root[0]);
				}
				else if (FacetUtil.hasWebFacet(root[0]) && FacetUtil.hasWebLogicWebFacet(root[0])) {
					// For WAR module, use context root in weblogic.xml.
					context = this.getWeblogicContextRoot(module);
					if (context != null && context.length() > 0) {
	                    context = encode(context);
	                }
				}

				// An empty context from weblogic.xml still returns here, producing "/"; only null
				// falls through.
				if (context != null) {
					return "/" + context;
				}
			}
		}

		String path = J2EEProjectUtilities.getServerContextRoot(module.getProject());
		// Example: project context root "shop" gives "/shop"; a null root gives "/".
		return "/" + (path != null ? path : "");
	}

    private static String  encode(String context) {
        // Strings without a backslash come back unchanged.
        if(context.indexOf("\\") < 0){
            return context;
        }
        
        StringBuilder buffer = new StringBuilder(context);
        int i = buffer.indexOf("\\");
        
        while(i >= 0){
            // Each backslash becomes %5C. Example: "a\b" becomes "a%5Cb". The next search starts
            // at i + 2, past the inserted three characters.
            buffer.replace(i, i + 1, "%5C");
            i = buffer.indexOf("\\", i + 2);
        }     
        
        return buffer.toString();
    }
	/**
	 * For WLW projects, deployed into WLW server, the default context root is
	 * load from weblogic.xml.
	 * 
	 * @param module
	 * @return
	 */
	private String getWeblogicContextRoot(IModule module) {
		// The descriptor is disposed in the finally block on every return path once it has been
		// obtained.
		IWebLogicWebModuleDescriptor descriptor = WebLogicDescriptorFactory
				.getWebDescriptor(module.getProject());
		try {
			if (descriptor == null) {
				// A project without a WebLogic web descriptor is logged as an error and yields
				// null, so the caller falls back to the project context root.
				String msg = CorePlugin.getString("errorWebContentRootMapping", module.getName());
				CorePlugin.getLevelLog().log(CorePlugin.createErrorStatus(msg));

				return null;
			}

			String contextRoot = descriptor.getContextRoot().text(false);
			if (contextRoot == null) {
				return null;
			}
			else {
				return contextRoot;
			}
		}
		finally {
			if (descriptor != null) {
				descriptor.dispose();
			}
		}
	}

	private String getAppWebContextRoot(IModule root, IModule module) {

		// Deleted module is provided by WST
		if (module instanceof DeletedModule || root instanceof DeletedModule) {
			return null;
		}

		// Special case for lib/ archives
		if (module.getName().startsWith("lib/")) {
			IProject earProject = root.getProject();
			IVirtualComponent c = ComponentCore.createComponent(earProject);
			for (IVirtualReference ref : c.getReferences()) {
				IVirtualComponent comp = ref.getReferencedComponent();
				if (comp instanceof J2EEModuleVirtualArchiveComponent) {
					J2EEModuleVirtualArchiveComponent archive = (J2EEModuleVirtualArchiveComponent) comp;
					String aName = archive.getName();
					if (module.getName().endsWith(aName)) {
						// Returns the archive's deployment path in portable form as the context
						// root.
						return archive.getDeploymentPath().toPortableString();
					}
				}
			}
		}

		String context = null;
		try {
			IProject earProject = root.getProject();
			IEARModelProvider earModel = (IEARModelProvider) ModelProviderManager
					.getModelProvider(earProject);

			IVirtualFile appXmlFile = ComponentCore.createFile(earProject, new Path(
					"META-INF/application.xml"));

			IVirtualComponent c = ComponentCore.createComponent(module.getProject());
			// The module's URI inside the EAR is used to find its entry in the application model.
			String uri = earModel.getModuleURI(c);
			Object model = earModel.getModelObject();
			// Java EE EARs may omit application.xml, in which case the project's own context root
			// applies; the older J2EE branch below instead logs an error and leaves the context
			// null.
			if (J2EEProjectUtilities.isJEEProject(earProject)) {
				if (!appXmlFile.exists()) {
					context = J2EEProjectUtilities.getServerContextRoot(module.getProject());
				}
				else if (model instanceof Application) {
					Application ee5App = (Application) model;
					Module ee5Module = ee5App.getFirstModule(uri);

					if (ee5Module == null) {
						String msg = CorePlugin.getString("errorAppWebContentRootMapping",
								module.getName());
						CorePlugin.getLevelLog().log(CorePlugin.createErrorStatus(msg));
					}
					else {
						Web ee5Web = ee5Module.getWeb();
						if (ee5Web == null) {
							String msg = CorePlugin.getString("errorAppWebContentRootMapping",
									module.getName());
							CorePlugin.getLevelLog().log(CorePlugin.createErrorStatus(msg));
						}
						else {
							String contextRoot = ee5Web.getContextRoot();
							if (contextRoot == null) {
								// A web module entry without a context-root element gives an empty
								// context, which callers turn into "/".
								context = "";
							}
							else {
								context = contextRoot;
							}
						}
					}
				}
				else {
					context = J2EEProjectUtilities.getServerContextRoot(module.getProject());
				}
			}
			else {
				if (!appXmlFile.exists()) {
					String msg = CorePlugin.getString("errorApplicationXML", module.getName());
					CorePlugin.getLevelLog().log(CorePlugin.createErrorStatus(msg));
				}
				else if (model instanceof org.eclipse.jst.j2ee.application.Application) {
					org.eclipse.jst.j2ee.application.Application ee14App = (org.eclipse.jst.j2ee.application.Application) model;
					org.eclipse.jst.j2ee.application.Module ee14Module = ee14App
							.getFirstModule(uri);

					if (ee14Module == null) {
						String msg = CorePlugin.getString("errorAppWebContentRootMapping",
								module.getName());
						CorePlugin.getLevelLog().log(CorePlugin.createErrorStatus(msg));
					}
					else if (!(ee14Module instanceof WebModule)) {
						String msg = CorePlugin.getString("errorAppWebContentRootMapping",
								module.getName());
						CorePlugin.getLevelLog().log(CorePlugin.createErrorStatus(msg));
					}
					else {
						String contextRoot = ((WebModule) ee14Module).getContextRoot();
						if (contextRoot == null) {
							context = "";
						}
						else {
							context = contextRoot;
						}
					}
				}
			}
		}
		catch (Exception e) {
			String msg = CorePlugin.getString("errorAppWebContentRootMapping", module.getName());
			CorePlugin.getLevelLog().log(CorePlugin.createErrorStatus(msg));
		}

		return context;
	}

	private int getMonitorPort(int configedPort) {
		// Returns the first monitored port whose server port equals the configured port; without a
		// match, the configured port is returned unchanged.
		IServerMonitorManager manager = ServerMonitorManager.getInstance();

		for (IMonitoredServerPort port : manager.getMonitoredPorts(getServer())) {
			if (port.getServerPort().getPort() == configedPort) {
				return port.getMonitorPort();
			}
		}
		return configedPort;
	}

	/**
	 * The supplied module is EJB,WAR or EJB Client. Returns the module itself
	 * if it is an EAR or belongs to no EAR, otherwise the EARs containing it
	 * that are already added to the server; null on failure.
	 * 
	 * @param module
	 * @return
	 */
	public IModule[] getRootModulesOnThisServer(IModule module) {
		try {
			IFacetedProject facetProject = ProjectFacetsManager.create(module.getProject());

			// An EAR project is its own root.
			if (facetProject.hasProjectFacet(FacetUtil.FACET_JST_EAR)) {
				return new IModule[] { module };
			}

			IModule[] ear = J2EEUtil.getEnterpriseApplications(module, null);

			if (ear != null && ear.length > 0) {
				// Make sure the EAR is already added.
				ArrayList<IModule> ret = new ArrayList<IModule>();
				IModule[] allModules = getServer().getModules();

				for (int i = 0; i < ear.length; i++) {
					for (int j = 0; j < allModules.length; j++) {
						// Compares module objects by identity, so only EARs already added to this
						// server are returned; the result may be empty when none is added.
						if (allModules[j] == ear[i]) {
							ret.add(ear[i]);
						}
					}
				}

				return ret.toArray(new IModule[ret.size()]);
			}
			else {
				return new IModule[] { module };
			}
		}
		catch (CoreException e) {

		}

		// Reached only when the project's facets cannot be read.
		return null;
	}

	public IPath getDomainPath() {
		// Returns null when unset, unlike getRawDomainPath, which returns Path.EMPTY.
		String domain = getAttribute(ATTR_WEBLOGIC_DOMAIN_PATH, (String) null);
		if (domain != null) {
			return new Path(domain);
		}

		return null;
	}

	public void setDomainPath(IPath path) {
		// Stored in the operating system's path form; a null path clears the attribute.
		String domain = (path == null) ? null : path.toOSString();
		setAttribute(ATTR_WEBLOGIC_DOMAIN_PATH, domain);
	}

	/**
	 * Not return null
	 * 
	 * @return
	 */
	public IPath getRawDomainPath() {
		// An unset or empty attribute both give Path.EMPTY, so callers can test isEmpty without a
		// null check.
		String domain = getAttribute(ATTR_WEBLOGIC_DOMAIN_PATH, (String) null);
		if (domain == null || domain.length() == 0) {
			return Path.EMPTY;
		}

		return new Path(domain);
	}

	public boolean isBootPropUsed() {
		// Defaults to true when the attribute is absent.
		return getAttribute(ATTR_WEBLOGIC_USE_BOOTPROP, true);
	}

	public void setBootPropUsed(boolean use) {
		setAttribute(ATTR_WEBLOGIC_USE_BOOTPROP, use);
	}

	public boolean isRemote() {
		return getAttribute(ATTR_WEBLOGIC_IS_REMOTE, false);
	}
	
	public boolean isJcsInstance() {
		return getAttribute(ATTR_IS_JCS, false);
	}

	public boolean isTunneling() {
		return getAttribute(ATTR_WEBLOGIC_IS_TUNNELING, false);
	}

	public boolean isSplitSourceDeployment() {
		// Defaults to true when absent, although setDefaults writes false.
		return getAttribute("RUN_WEB_MODULE_FROM_WORKSPACE", true);
	}
	
	/**
	 * Also overwrites the boot-properties and config-file flags with the opposite of remote, so
	 * set those flags after this call if different values are wanted.
	 */
	public void setRemote(boolean remote) {
		setAttribute(ATTR_WEBLOGIC_IS_REMOTE, remote);
		
		/* Turn off pingability for remote server */
		setBootPropUsed(!remote);
		setConfigFileUsed(!remote);
	}
	
	public void setJcsInstance(boolean val) {
		setAttribute(ATTR_IS_JCS, val);
	}

	public void setTunneling(boolean tunneling) {
		setAttribute(ATTR_WEBLOGIC_IS_TUNNELING, tunneling);
	}
	
	public String getHostname() {
		// A remote host name comes from the attribute; a local one comes from the domain's
		// ServerInfo, or localhost when that cannot be derived.
		if (isRemote()) {
			return getAttribute(ATTR_WEBLOGIC_HOSTNAME, DEFAULT_HOSTNAME);
		}

		return getServerInfo() != null ? getServerInfo().getHostName() : DEFAULT_HOSTNAME;
	}

	public void setHostname(String hostname) {
		// Both attribute keys get the same value so that readers of either key see the change.
		setAttribute(ATTR_WEBLOGIC_HOSTNAME, hostname);
		setAttribute(PROP_HOSTNAME, hostname);
	}

	public int getPort() {
		// With SSL the HTTPS port wins. Otherwise the ServerInfo port is used, and the stored
		// attribute only when no ServerInfo can be derived.
		if (isUseSSLPort()) {
			return getHttpsPort();
		}
		else {
			ServerInfo info = getServerInfo();
			if (info != null) {
				return info.getPortNumber();
			}
			return getAttribute(ATTR_WEBLOGIC_PORT, DEFAULT_PORT);
		}
	}

	public void setPort(int port) {
		setAttribute(ATTR_WEBLOGIC_PORT, port);
	}

	public void setHttpsPort(int port) {
		setAttribute(ATTR_WEBLOGIC_HTTPS_PORT, port);
	}

	public int getHttpsPort() {
		if (isRemote()){
			// A remote server without a stored HTTPS port reports -1, which validateRemote treats
			// as invalid.
			return getAttribute(ATTR_WEBLOGIC_HTTPS_PORT, -1);
		}
		// A local server takes the HTTPS port from the domain configuration.
		return getServerInfo().getHttpsPort();
	}

	public void setUseSSLPort(boolean useSSL) {
		setAttribute(ATTR_WEBLOGIC_USE_SSL_PORT, useSSL);
	}

	public boolean isUseSSLPort() {
		return getAttribute(ATTR_WEBLOGIC_USE_SSL_PORT, false);
	}

	public String getContentUrl() {
		if (isRemote()) {
			return getAttribute("content_url", (String) null);
		}

		return null;
	}

	public void setContentUrl(String url) {
		// Ignored unless the server is already marked remote, so call setRemote(true) first.
		if (isRemote()) {
			setAttribute("content_url", url);
		}
	}

	// ~ Getter/Setter that depended on ServerInfo

	public KeystoreType getKeystoreType() {
		// Without a ServerInfo, the demo identity and demo trust keystore type is reported.
		ServerInfo info = getServerInfo();
		if (info != null) {
			return info.getKeystoreType();
		}

		return KeystoreType.DemoIdentityAndDemoTrust;
	}

	public String getCustomIdentityKeystore() {
		ServerInfo info = getServerInfo();
		if (info != null) {
			// The stored path is tried as given first, then relative to the domain. Example:
			// "keystores/id.jks" with domain /d resolves to /d/keystores/id.jks if that file
			// exists. Otherwise the miss is logged and null is returned.
			String customStorePath = info.getCustomIdentityKeystore();
			if (customStorePath == null) {
				return null;
			}

			File file = new File(customStorePath);
			if (file.exists()) {
				return file.getAbsolutePath();
			}

			file = this.getDomainPath().append(customStorePath).toFile();
			if (file.exists()) {
				return file.getAbsolutePath();
			}

			WlsCorePlugin.logError("Keystore not found at: " + file.getAbsolutePath());
		}

		return null;
	}

	public String getCustomTrustKeystore() {
		ServerInfo info = getServerInfo();
		if (info != null) {
			// Resolved like the identity keystore: as given first, then under the domain path, and
			// null with a log entry when neither exists.
			String customStorePath = info.getCustomTrustKeystore();
			if (customStorePath == null) {
				return null;
			}

			File file = new File(customStorePath);
			if (file.exists()) {
				return file.getAbsolutePath();
			}

			file = this.getDomainPath().append(customStorePath).toFile();
			if (file.exists()) {
				return file.getAbsolutePath();
			}

			WlsCorePlugin.logError("Keystore not found at: " + file.getAbsolutePath());
		}

		return null;
	}

	public Integer getDeploymentTimeout() {
		// Stored as a string; absent gives 5, and a non-numeric value makes Integer.parseInt throw
		// NumberFormatException.
		String timeout = getAttribute("deployment_timeout", (String) null);
		if (timeout == null) {
			return DEFAULT_DEPLOYMENT_TIMEOUT;
		}

		return Integer.parseInt(timeout);
	}

	public String getProtocol() {
		// Mapping: plain gives t3, SSL gives t3s; with tunneling, plain gives http and SSL gives
		// https.
		boolean isUseSSL = isUseSSLPort();
		String protocol = isUseSSL ? "t3s" : "t3";

		boolean isTunneling = isTunneling();
		if (isTunneling) {
			protocol = isUseSSL ? "https" : "http";
		}
		return protocol;
	}

	public int getDebugPort() {
		// Falls back to 8453 when no debug port was stored.
		return getAttribute(ATTR_WEBLOGIC_DEBUG_PORT, DEFAULT_DEBUG_PORT);
	}

	public void setDebugPort(int port) {
		setAttribute(ATTR_WEBLOGIC_DEBUG_PORT, port);
	}

	public boolean isConfigFileUsed() {
		String useCoonfig = getAttribute(ATTR_WEBLOGIC_USE_CONFIG_XML, "true");
		return useCoonfig.equals("true");
	}

	public void setConfigFileUsed(boolean use) {
		setAttribute(ATTR_WEBLOGIC_USE_CONFIG_XML, use);
	}

	public String getUsername() {
		return getAttribute(ATTR_WEBLOGIC_USERNAME, DEFAULT_USERNAME);
	}

	public void setUsername(String name) {
		// The default name is stored as an absent attribute, and getUsername supplies it again;
		// the name must not be null because it is dereferenced here.
		if (name.equals(DEFAULT_USERNAME)) {
			setAttribute(ATTR_WEBLOGIC_USERNAME, (String) null);
		}
		else {
			setAttribute(ATTR_WEBLOGIC_USERNAME, name);
		}
	}

	public String getPassword() {

		// Migrates an old attribute password once. It is decrypted, saved to secure preferences,
		// and the attribute is cleared on a fresh working copy, which is then saved. The decrypted
		// value is returned.
		String pass = getAttribute(ATTR_WEBLOGIC_PASSWORD, (String) null);
		if (pass != null) {
			try {
				// one-time decrypt the password
				pass = StringEncrypter.getInstance().decrypt(pass);
				// and then store the password in secure store
				saveSecurePassword(pass);
				// remove the old password attribute
				IServerWorkingCopy swc = getServer().createWorkingCopy();
				swc.setAttribute(ATTR_WEBLOGIC_PASSWORD, (String)null);
				swc.save(true, new NullProgressMonitor());
				// and return the password we have got
				return pass;
			}
			catch (CoreException e) {
			}
		}

		// Returns the securely stored password, or "" when none has been stored.
		pass = getSecurePassword();

		return pass;
	}

	public void setPassword(String pass) {
		// Save the password in secure preferences
		saveSecurePassword(pass);
	}

	private String getSecurePassword() {
		try {
			ISecurePreferences root = SecurePreferencesFactory.getDefault();
			// Each server gets its own secure preference node, made from a fixed prefix followed
			// by the server id.
			ISecurePreferences node = root.node("/oracle/eclipse/tools/oepe/weblogic"
					+ getServer().getId());
			// A missing key gives ""; any storage error is printed and also gives "".
			String passwd = node.get("password", "");
			return passwd;
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	private void saveSecurePassword(String password) {
		try {
			ISecurePreferences root = SecurePreferencesFactory.getDefault();
			ISecurePreferences node = root.node("/oracle/eclipse/tools/oepe/weblogic"
					+ getServer().getId());
			// The third argument asks for the value to be encrypted in storage; flush writes it
			// out at once.
			node.put("password", password, true);
			node.flush();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 
	 * Get the warnings ignored by user
	 * @return
	 */
	public TreeSet<Integer> getUserIgnoredWarnings() {
		TreeSet<Integer> ret = new TreeSet<Integer>();
		String ignoredWarnings = getAttribute(ATTR_IGNORED_WARNINGS, (String)null);
		
		// A missing or empty attribute gives an empty set; a non-numeric entry makes
		// Integer.valueOf throw NumberFormatException.
		if(ignoredWarnings == null || ignoredWarnings.length() <= 0){
			return ret;
		}
		
		String[] ids = ignoredWarnings.split(",");
		for(String id : ids){
			ret.add(Integer.valueOf(id));
		}
		
		return ret;
	}
	
	public void setUserIgnoredWarnings(Set<Integer> warnings) {
		StringBuilder sb = new StringBuilder();
		Iterator<Integer> it = warnings.iterator();
		
		// Joins the ids with commas in the iteration order of the given set; an empty set stores
		// "", which the getter reads as no warnings.
		while(it.hasNext()){
			sb.append(it.next().toString());
			
			if(it.hasNext()){
				sb.append(",");
			}
		}
		
		setAttribute(ATTR_IGNORED_WARNINGS, sb.toString());
	}

	// /////////////////////////////////////////////////
	// ~ Read Server Configuration and Credenetial file
	// /////////////////////////////////////////////////
	public static String encrypt(String word) {
		String ret = StringEncrypter.getInstance().encrypt(word);
		return ret;
	}

	private ServerInfo getBareServerInfo() {
		// A remote ServerInfo is built from the host name and the stored HTTP port, and the
		// version is detected from the runtime's install location.
		if (isRemote()) {
			String hostname = getHostname();
			int port = getAttribute(ATTR_WEBLOGIC_PORT, DEFAULT_PORT);

			ServerInfo info = new ServerInfo(hostname, port);
			IRuntime runtime = getServer().getRuntime();
			WebLogicServerVersion wlsVersion = WebLogicServerVersion.detect(runtime.getLocation()
					.toFile());
			// When no version is detected, the ServerInfo keeps no config version.
			if (wlsVersion != null) {
				info.setConfigVersion(wlsVersion.getVersionString());
			}

			return info;
		}

		throw new RuntimeException("Not implemented!");
	}

	private void setBareServerInfo(ServerInfo info) {
		throw new RuntimeException("Not implemented!");
	}

	public IPath getWeblogicHome() {
		IRuntime runtime = getServer().getRuntime();
		if (runtime == null) {
			return null;
		}
		return runtime.getLocation();
	}

	public ServerInfo getServerInfo() {
		// A remote server, or a local one that does not read config.xml, takes the attribute-based
		// ServerInfo.
		if (isRemote()) {
			return getBareServerInfo();
		}

		if (!isConfigFileUsed()) {
			return getBareServerInfo();
		}

		IPath domain = getDomainPath();
		// A local server with no domain set yields null; many getters treat that as "use
		// defaults".
		if (domain == null || domain.isEmpty()) {
			return null;
		}

		try {
			ServerConfiguration serverConfig = getServerConfiguration();
			return serverConfig.getServerInfo();
		}
		catch (CoreException e) {
		}

		return null;
	}

	private ServerConfiguration getServerConfiguration() throws CoreException {
		ServerConfiguration result = config;

		// A remote configuration is rebuilt from the attribute-based ServerInfo on every call;
		// getServerInfo's remote branch does not call back here.
		if (isRemote()) {
			result = new ServerConfiguration(getServerInfo());
			config = result;
			return result;
		}

		IPath domainPath = getDomainPath();
		// A local domain must pass validateDomainPath first; otherwise the CoreException carries
		// that validation status to the caller.
		IStatus status = validateDomainPath(domainPath);
		if (!status.isOK()) {
			throw new CoreException(status);
		}

		if (result == null) {
			result = new ServerConfiguration(domainPath);
			config = result;
		}
		else {
			// The existing cache is refreshed against the current domain path, and the returned
			// object replaces the cache, covering domain changes since the last call.
			result = result.refresh(domainPath);
			config = result;
		}

		return result;
	}

	public void setServerInfo(ServerInfo info) {
		setBareServerInfo(info);
	}

	public CredentialInfo getCredentialInfo() {
		// Remote servers and local ones without boot properties use the stored user name and the
		// securely stored password.
		if (isRemote()) {
			return new CredentialInfo(getUsername(), getPassword());
		}

		if (!isBootPropUsed()) {
			return new CredentialInfo(getUsername(), getPassword());
		}

		// Try to get the ServerInfo first, since there are some check for
		// default.
		ServerInfo info = getServerInfo();
		if (info == null) {
			return null;
		}

		try {
			CredentialHelper helper = getBootProperties(getDomainPath(), info.getServerName());
			// Returns null when the server's boot.properties file does not exist or cannot be
			// read.
			if (!helper.isBootPropsFileExist()) {
				return null;
			}
			return helper.getCredential();
		}
		catch (CoreException e) {
			// Just return null
		}

		return null;
	}

	private CredentialHelper getBootProperties(IPath domainPath, String serverName)
			throws CoreException {
		// Only local servers read boot.properties, so a remote server is rejected with a
		// RuntimeException.
		if (isRemote()) {
			// This is only for pingability, not valid in remote server
			throw new RuntimeException("Not support on remote server!");
		}

		CredentialHelper result = cred;

		if (result == null) {
			result = new CredentialHelper(getServer(), getWeblogicHome(), domainPath, serverName);
			cred = result;
		}
		else {
			// The cached helper is refreshed for the given domain and server name, and its result
			// replaces the cache.
			result = result.refresh(domainPath, serverName);
			cred = result;
		}
		return result;
	}

	// ~ Validation
	public IStatus validate() {
		// Remote servers skip local validation; validateRemote covers them separately.
		if (isRemote()) {
			return Status.OK_STATUS;
		}
		ValidationContext context = new ValidationContext();
		return validate(context, new NullProgressMonitor());
	}

	public IStatus validateRemote() {
		// Checks run in order and the first problem is returned; an empty host gives an INFO
		// status while the other problems give errors.
		String remoteHost = this.getHostname().trim();
		if (remoteHost.length() == 0) {
			String msg = "Remote host name cannot be empty";
			return new Status(IStatus.INFO, "oracle.eclipse.tools.weblogic", msg);
		}
		
		// getPort returns -1 only when SSL is on and no remote HTTPS port was stored.
		if (getPort() == -1) {
			String msg = "Invalid port number";
			if (isUseSSLPort()) {
				msg = "Invalid HTTPS port number";
			}
			
			return CorePlugin.createErrorStatus(msg);
		}
		
		if (getUsername().trim().length() == 0) {
            String msg = "User name is empty";
            return CorePlugin.createErrorStatus(msg);
        }
		
		if (getPassword().trim().length() == 0) {
            String msg = "Password is empty";
            return CorePlugin.createErrorStatus(msg);
        }
		
		return Status.OK_STATUS;
	}

	public IStatus validateCreatable(IProgressMonitor monitor) {
		// Remote servers need no local domain, so creation is always allowed for them.
		if (isRemote()) {
			return Status.OK_STATUS;
		}

		// Validate based on the content in wtp server instance ( WTP), which is
		// used in creation
		// e.g. before the server is created.

		ValidationContext context = new ValidationContext();
		IStatus status = validate(context, monitor);
		// The creation rules below rely on context.info, which the general validation fills in.
		if (!status.isOK()) {
			return status;
		}

		// Additional rule for new server creation,
		// e.g. server will be created after passed
		return validateCreatable(context);
	}

	/**
	 * Takes a snapshot of the domain path and flags when it is constructed;
	 * validateServerConfiguration later fills info, so the checks compare against that snapshot.
	 */
	class ValidationContext {
		public IPath domainPath;

		public ServerInfo info;

		public CredentialInfo cred;

		public boolean useConfig;

		public boolean useBootProp;

		ValidationContext() {
			domainPath = getDomainPath();
			useConfig = isConfigFileUsed();
			useBootProp = isBootPropUsed();
		}
	}

	private IStatus validate(ValidationContext context, IProgressMonitor monitor) {
		// Each step reports 10 units of work to the monitor.
		IStatus status = CorePlugin.STATUS_OK;

		// Validate the attached runtime
		IRuntime runtime = getServer().getRuntime();
		if (runtime == null) {
			status = CorePlugin.createErrorStatus(CorePlugin.getString("errorServerNoRuntime"));
		}

		if (status.isOK()) {
			status = runtime.validate(null);
			monitor.worked(10);

			// Disable following validation if the runtime is not valid
			if (status.getSeverity() == IStatus.ERROR) {
				return status;
			}

			status = validateDomain(context);
			monitor.worked(10);
			// A domain failure is returned as is, while configuration and credential failures and
			// a missing runtime are wrapped in an errorServerInvalid multi-status below.
			if (!status.isOK()) {
				return status;
			}

			status = validateServerConfiguration(context);
			monitor.worked(10);

			if (status.isOK()) {
				status = validateCredential(context);
				monitor.worked(10);

				if (status.isOK()) {
					return CorePlugin.STATUS_OK;
				}
			}

		}

		String msg = CorePlugin.getString("errorServerInvalid");
		return CorePlugin.createMultiStatus(msg, status);
	}

	private IStatus validateCreatable(ValidationContext context) {
		// 1. Make sure the domain is not existed.
		IStatus status = Paths.validateNonEmptyDirectory(context.domainPath);
		if (!status.isOK()) {
			return status;
		}

		// 2. Make sure one runtime use one domain only
		IServerType[] types = ServerCore.getServerTypes();
		for (int i = 0; i < types.length; i++) {
			IServerType type = types[i];
			// Compares types by identity with the WebLogic server type, so only servers of that
			// exact type are compared.
			if (type != IWeblogicServer.TYPE) {
				continue;
			}

			for (IServer cmpServer : ServerCore.getServers()) {
				if (cmpServer.getServerType() == null || !cmpServer.getServerType().equals(type)) {
					continue;
				}

				// The server being validated is skipped so it does not conflict with itself.
				if (getServer() == cmpServer) {
					continue;
				}

				// compare server id
				if (getServer().getId().equals(cmpServer.getId())) {
					String msg = CorePlugin.getString("errorServerConfigDomainNameConflict",
							cmpServer.getName(), cmpServer.getName());

					return CorePlugin.createErrorStatus(msg);
				}

				IWeblogicServer cmpWeblogic = (IWeblogicServer) cmpServer.loadAdapter(
						IWeblogicServer.class, null);
				if (cmpWeblogic == null) {
					continue;
				}

				IPath cmpPath = cmpWeblogic.getDomainPath();
				if (cmpPath == null || cmpPath.isEmpty()) {
					continue;
				}

				// Two servers may not share the same domain path.
				if (context.domainPath.equals(cmpPath)) {
					String msg = CorePlugin.getString("errorServerConfigPreviouslyDefined",
							context.domainPath, cmpServer.getName());
					return CorePlugin.createErrorStatus(msg);
				}

				String domainName = context.domainPath.lastSegment();
				String cmpDomainName = cmpWeblogic.getDomainPath().lastSegment();

				// Configuration Validator will pass in this case, just a hint
				// for user to check on the domain.
				if (domainName.equals(cmpDomainName)) {
				}
			}
		}

		// 3. Validate Domain and Weblogic home match in environment
		// script
		status = validateRuntimeMatch(context);
		if (!status.isOK()) {
			return status;
		}

		return CorePlugin.STATUS_OK;
	}

	private IStatus validateRuntimeMatch(ValidationContext context) {
		// context.info must already be set by validateServerConfiguration; a null value fails
		// here.
		ServerInfo info = context.info;
		info.hashCode();

		IRuntime runtime = getServer().getRuntime();
		if (runtime == null) {
			return CorePlugin.createErrorStatus(CorePlugin.getString("errorServerNoRuntime"),
					new Exception(), DEFAULT_PORT);
		}

		IPath path = runtime.getLocation();
		try {
			// The WebLogic home written in the domain's setDomainEnv script must resolve to the
			// same canonical file as the runtime location. Example: /opt/wls/./wlserver and
			// /opt/wls/wlserver are equal after canonicalization.
			IPath cmpPath = getWeblogicHomeFromDomainEnvScript(context.domainPath);
			File pathFile = ((Path) path).toFile();
			File cmpPathFile = ((Path) cmpPath).toFile();
			if (!pathFile.getCanonicalPath().equals(cmpPathFile.getCanonicalPath())) {
				String msg = CorePlugin.getString("errorServerConfigRuntimeMismatched",
						runtime.getName());
				// A mismatch is reported as a multi-status wrapping an info status with the same
				// message.
				return CorePlugin.createMultiStatus(msg, null, DEFAULT_PORT,
						new IStatus[] { CorePlugin.createInfoStatus(msg, DEFAULT_PORT) });
			}

			return CorePlugin.STATUS_OK;
		}
		catch (IOException e) {
			String msg = CorePlugin.getString("errorServerConfigProbe");
			return CorePlugin.createMultiStatus(msg, e, IStatus.ERROR);
		}
		catch (CoreException ce) {
			String msg = CorePlugin.getString("errorServerConfigProbe");
			return CorePlugin.createMultiStatus(msg, ce.getStatus());
		}
	}

	private static IPath getWeblogicHomeFromDomainEnvScript(IPath domainPath) throws CoreException {
		// Validate the file exsited
		Paths.validateShellScript(domainPath.append("bin"), "setDomainEnv");
		
		IPath scriptPath = domainPath.append("bin").append(
				"setDomainEnv." + CorePlugin.getScriptExtension());
		try {
			IPath weblogicHome = WebLogicServerUtil
					.getWeblogicHomeFromDomainEnvScript(domainPath);
			// A script that parses but sets no WebLogic home is reported as a CoreException naming
			// the script path.
			if (weblogicHome == null) {
				String msg = CorePlugin.getString("errorServerWLHomeNotSetInScript", scriptPath);
				throw new CoreException(CorePlugin.createErrorStatus(msg));
			}

			return weblogicHome;
		}
		catch (FileNotFoundException fnfe) {
			String msg = CorePlugin.getString("errorServerWLHomeScriptNotFound", scriptPath);
			throw new CoreException(CorePlugin.createErrorStatus(msg, fnfe));
		}
		catch (IOException ioe) {
			String msg = CorePlugin.getString("errorServerWLHomeGeneral", scriptPath);
			throw new CoreException(CorePlugin.createErrorStatus(msg, ioe));
		}
	}

	private static IStatus validateDomain(ValidationContext context) {
		// Won't validate domain if we neigher use config xml nor boot props
		if (!context.useConfig && !context.useBootProp) {
			return CorePlugin.STATUS_OK;
		}
		return validateDomainPath(context.domainPath);
	}

	private static IStatus validateDomainPath(IPath root) {
		IStatus status = CorePlugin.STATUS_OK;

		// 1. Make sure the domain is a folder and is not empty.
		status = Paths.validateNonEmptyDirectory(root);
		if (!status.isOK()) {
			return status;
		}

		// 2. Make sure the domain match the WLS version, e.g. config/config.xml
		// is required
		status = Paths.validateRequiredFile(root, "config.xml");
		if (status.isOK()) {
			String msg = Resources.upgradeWls81DomainDesc;
			return CorePlugin.createMultiStatus(msg, null, DEFAULT_PORT,
					new IStatus[] { CorePlugin.createInfoStatus(msg, DEFAULT_PORT) });
		}

		// The domain must contain config/config.xml.
		status = Paths.validateRequiredFile(root, "config/config.xml");
		if (!status.isOK()) {
			String msg = CorePlugin.getString("errorDomainPath", root.toOSString());
			return CorePlugin.createMultiStatus(msg, status);
		}

		return CorePlugin.STATUS_OK;
	}

	private IStatus validateServerConfiguration(ValidationContext context) {
		// Without config.xml, the ServerInfo comes from attributes only.
		if (!isConfigFileUsed()) {
			context.info = getBareServerInfo();
		}
		else {
			// For the server's own domain, the cached configuration is reused and refreshed. Any
			// other path, such as one entered while creating a server, is parsed once without
			// touching the cache.
			if (context.domainPath.equals(getDomainPath())) {
				try {
					ServerConfiguration serverConfig = getServerConfiguration();
					context.info = serverConfig.getServerInfo();
				}
				catch (CoreException ce) {
					String msg = CorePlugin.getString("errorServerConfigProbe");
					return CorePlugin.createMultiStatus(msg, ce.getStatus());
				}
			}
			else {
				try {
					ServerConfiguration serverConfig = new ServerConfiguration(context.domainPath);
					context.info = serverConfig.getServerInfo();
				}
				catch (CoreException ce) {
					String msg = CorePlugin.getString("errorServerConfigProbe");
					return CorePlugin.createMultiStatus(msg, ce.getStatus());
				}
			}
		}

		if (context.info == null) {
			return CorePlugin.createErrorStatus(CorePlugin.getString("errorServerConfigProbe"));
		}

		if (context.info.getServerName() == null) {
			return CorePlugin
					.createErrorStatus(CorePlugin.getString("errorServerConfigMissingName"));
		}

		// A port of zero or less counts as missing.
		if (context.info.getPortNumber() <= 0) {
			return CorePlugin
					.createErrorStatus(CorePlugin.getString("errorServerConfigMissingPort"));
		}

		return CorePlugin.STATUS_OK;
	}

	public IStatus validateCredential(ValidationContext context) {
		if (isRemote()) {
			// Always valid
			return Status.OK_STATUS;
		}

		assert (context.info != null);

		if (!context.useBootProp) {
			return CorePlugin.STATUS_OK;
		}

		String serverName = context.info.getServerName();
		// Example: server name AdminServer gives servers/AdminServer/security/boot.properties
		// under the domain.
		String bootPropPath = "servers/" + serverName + "/security/boot.properties";
		IStatus status = Paths.validateRequiredFile(context.domainPath, bootPropPath);
		if (status.isOK()) {
			// Force retrieve the boot properties
			try {
				// For the server's own domain, the cached helper is refreshed. For another domain,
				// a new helper for that domain replaces the cache.
				if (context.domainPath.equals(getDomainPath())) {
					getBootProperties(context.domainPath, context.info.getServerName());
				}
				else {
					cred = new CredentialHelper(getServer(), getWeblogicHome(),
							context.domainPath, context.info.getServerName());
				}
			}
			catch (CoreException ce) {
				String msg = CorePlugin.getString("errorServerCredentialProbe");
				return CorePlugin.createMultiStatus(msg, ce.getStatus());
			}
			return CorePlugin.STATUS_OK;
		}

		String msg = CorePlugin.getString("errorServerCredentialMissing");
		return CorePlugin.createMultiStatus(msg, status);
	}

	/**
	 * Check if edit.lok exist in domain home, and domain lock is hold by
	 * another user.
	 * 
	 * @return true if other user lock
	 */
	public boolean isDomainConifgEditLockOn() {
		// Reads edit.lok in the domain folder as a properties file; only an "acquired" entry means
		// the lock is held.
		File editLockFile = new File(
				String.valueOf(getDomainPath().toOSString() + "/" + "edit.lok"));
		if (editLockFile.exists()) {
			Properties editLockProp = new Properties();
			FileInputStream fio = null;
			try {
				fio = new FileInputStream(editLockFile);
				editLockProp.load(fio);
				if (editLockProp.getProperty("acquired") != null) {
					return true;
				}
			}
			catch (FileNotFoundException e) {
			}
			catch (IOException e) {
				// A read error reports the lock as not held; the finally block closes the stream
				// on every path.
				return false;
			}
			finally {
				try {
					if (fio != null) {
						fio.close();
					}
				}
				catch (IOException e) {
				}
			}
		}
		return false;
	}

	@Override
	protected IModule[] getRootModulesFromExtensions(IModule module) {
		ArrayList<IServerModuleHelper> helpers = getServerModuleHelper();

		// Helpers are asked in load order, and the first non-null answer wins; null means no
		// helper knows the module's roots.
		for (IServerModuleHelper helper : helpers) {
			IModule[] ret = helper.getRootModules(module);
			if (ret != null) {
				return ret;
			}
		}
		return null;
	}
	
	public void setSSLSystemProperties() {
		// Nothing is changed unless SSL is in use; the host name is passed on for the host name
		// verifier.
		if (this.isUseSSLPort()) {
			String trustStorePath = this.getTrustStorePath();
			WebLogicServerUtil.setSSLKeyStoreAndHostnameVerifier(trustStorePath, this.getHostname());
		}
	}
	
    public String getTrustStorePath() {
        // Search order: the system trust store property if that file exists, then the configured
        // custom trust keystore, then DemoTrust.jks under the runtime's server/lib folder, and
        // otherwise null.
        String storePath = System.getProperty("weblogic.security.SSL.trustedCAKeyStore",null);
        if (storePath != null && new File(storePath).exists())
            return storePath;
        
        String customTrustStore = this.getCustomTrustKeystore();
		if (customTrustStore != null) {
			return customTrustStore;
		}
		
		String demoTrustStorePath = this.getServer().getRuntime().getLocation().append("/server/lib/DemoTrust.jks").toPortableString();
		if (new File(demoTrustStorePath).exists()) {
			return demoTrustStorePath;
		}
        
        return null;
    }
    
    public void setTrustStorePath(String trustStorePath) {
    }
    
    /**
	 * Getter for serverModuleHelpers. It will load the helpers defined by extension point at the first time.
	 * @return the serverModuleHelpers
	 */
	private static ArrayList<IServerModuleHelper> getServerModuleHelper() {
		
		// Loaded once from the extension registry and then reused, even when no helper is
		// contributed.
		if (serverModuleHelpers == null) {
			ArrayList<IServerModuleHelper> list = new ArrayList<IServerModuleHelper>();
			IExtensionRegistry registry = Platform.getExtensionRegistry();
			IExtensionPoint extPoint = registry.getExtensionPoint(SERVER_MODULE_HELPER_EXT_POINT);
			IConfigurationElement[] configs = extPoint.getConfigurationElements();
			for (IConfigurationElement cfgElem : configs) {
				try {
					Object obj = cfgElem.createExecutableExtension("class");
					if (obj instanceof IServerModuleHelper) {
						list.add((IServerModuleHelper) obj);
					}
				} catch (CoreException e) {
					WlsCorePlugin.logException(e);
				}
			}
			// Update
			serverModuleHelpers = list;
		}
		
		return serverModuleHelpers;
	}

	// /////////////////////////////////////////////////
	// ~Members
	// /////////////////////////////////////////////////
	private static ArrayList<IServerModuleHelper> serverModuleHelpers = null;
	private static String SERVER_MODULE_HELPER_EXT_POINT = "oracle.eclipse.tools.weblogic.serverModuleHelper";
	
	// /////////////////////////////////////////////////
	// ~Internal classes
	// /////////////////////////////////////////////////
	@SuppressWarnings("all")
	static final class Resources extends NLS {
		// localized string
		public static String facetNotSupported;

		public static String cannotBridgeRuntime;

		public static String upgradeWls81DomainDesc;

		// Initialize resources
		static {
			initializeMessages(WeblogicServer.class.getName(), Resources.class);
		}
	}
}
