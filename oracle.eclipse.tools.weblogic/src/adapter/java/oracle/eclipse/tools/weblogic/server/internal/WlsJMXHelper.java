/*
 * Queries a WebLogic domain over JMX for its admin server name, root directory, libraries,
 * application deployments, standalone servers and clusters, and checks or clears the domain edit
 * lock. initializeJMX only stores the host, port and credentials; the first query then opens the
 * domain runtime connector, its MBean server connection and the domain configuration bean in turn,
 * and keeps all three cached until disconnect clears them. Every query goes through
 * getMBeanAttribute or getChildMBeans, which log failures and return null, so callers treat null
 * as empty. The edit lock methods open their own short-lived connector to the edit MBean server
 * and close it when they finish.
 */
package oracle.eclipse.tools.weblogic.server.internal;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import oracle.eclipse.tools.common.util.logging.LoggingService;
import oracle.eclipse.tools.weblogic.j2eelib.ApplicationModule;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModule;
import oracle.eclipse.tools.weblogic.j2eelib.Version;
import oracle.eclipse.tools.weblogic.server.IWlsJMXHelper;

import org.eclipse.core.runtime.CoreException;

public class WlsJMXHelper implements IWlsJMXHelper
{

  /**
   * A static monitor, so connection setup is serialized across all instances of this class, not
   * only within one.
   */
  private static Object JMX_INIT_LOCK = new Object();

  private String adminHost;
  private String port;
  private String username;
  private String password;
  

  /**
   * Cached connector, connection and domain bean, each filled lazily by connectToJMX and reset to
   * null together by disconnect.
   */
  private JMXConnector fConnector = null;
  private MBeanServerConnection connection = null;
  
  private static final String DOMAINRUNTIME_MBEANSERVER_JNDI_NAME = "weblogic.management.mbeanservers.domainruntime";
  private static final String EDITSERVICE_MBEANSERVER_JNDI_NAME = "weblogic.management.mbeanservers.edit";
  
  private ObjectName domain = null;
  public static ObjectName DOMAIN_RUNTIME_SERVICE = null;
  public static ObjectName EDIT_SERVICE = null;
  /**
   * The object names are fixed strings, so a MalformedObjectNameException cannot arise from bad
   * input and is turned into an AssertionError that fails class initialization.
   */
  static
  {
    try
    {
      DOMAIN_RUNTIME_SERVICE = new ObjectName("com.bea:Name=DomainRuntimeService,Type=weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean");
      EDIT_SERVICE = new ObjectName("com.bea:Name=EditService,Type=weblogic.management.mbeanservers.edit.EditServiceMBean");
    }
    catch (MalformedObjectNameException e)
    {
      throw new AssertionError(e.getMessage());
    }
  }
  
  /**
   * Only records the connection settings; nothing is opened here and an existing cached connection
   * is kept, so new settings take effect only after disconnect.
   */
  public void initializeJMX(String adminHost, String port, String username, String password)
  {
    this.adminHost = adminHost;
    this.port = port;
    this.username = username;
    this.password = password;
  }
  
  /**
   * Builds the chain connector, then connection, then domain bean, each step only if its field is
   * still null and the step before it succeeded, so a call after a partial failure resumes where
   * the last one stopped. A SecurityException is rethrown to the caller, while any other failure
   * is only logged and leaves later fields null.
   */
  private void connectToJMX()
  {
    synchronized (JMX_INIT_LOCK)
    {
      try
      {
        if (fConnector == null)
        {
          createConnector();
        }
        if (connection == null && fConnector != null)
        {
          connection = fConnector.getMBeanServerConnection();
        }
        if (domain == null && connection != null)
        {
          // The domain configuration bean read from the domain runtime service is the root that
          // the Libraries, AppDeployments, Servers and Clusters queries start from.
          domain = (ObjectName) connection.getAttribute(DOMAIN_RUNTIME_SERVICE, "DomainConfiguration");
        }
      }
      catch (SecurityException se)
      {
        // throw this one up because we need the outcome
        throw se;
      }
      catch (Exception e)
      {
        LoggingService.logException("oracle.eclipse.tools.weblogic", e);
      }
    }
  }

  /**
   * Returns null on any failure, including a connection that could not be opened, because the
   * resulting exception from the null connection is caught and logged here; a SecurityException
   * from connectToJMX is not caught and reaches the caller.
   */
  public Object getMBeanAttribute(ObjectName objName, String attrName)
  {
    connectToJMX();
    Object val = null;
    try
    {
      val = connection.getAttribute(objName, attrName);
    }
    catch (Exception e)
    {
      LoggingService.logException("oracle.eclipse.tools.weblogic", e);
    }
    return val;
  }

  /**
   * Returns the cached connection without connecting, so it is null before the first query and
   * after disconnect.
   */
  public javax.management.MBeanServerConnection getMBeanServerConnection()
  {
    return this.connection;
  }
  
  /**
   * Reads an attribute expected to hold an array of object names; a null parent gives an empty
   * array, but a failed read gives null, so callers check for both.
   */
  public ObjectName[] getChildMBeans(ObjectName objName, String name)
  {
    connectToJMX();
    if (objName == null)
    {
      return new ObjectName[0];
    }
    ObjectName[] val = null;
    try
    {
      val = (ObjectName[]) connection.getAttribute(objName, name);
    }
    catch (Exception e)
    {
      LoggingService.logException("oracle.eclipse.tools.weblogic", e);
    }
    return val;
  }

  /**
   * Connects first so the domain bean is filled if possible; null means the connection or the
   * domain lookup failed.
   */
  public ObjectName getDomainObject()
  {
    connectToJMX();
    return this.domain;
  }

  /**
   * Converts the attribute value with toString, and returns null both when there is no domain bean
   * and when the attribute could not be read.
   */
  public String getDomainAttribute(String attrName)
  {
    connectToJMX();
    if (domain == null)
    {
      return null;
    }
    Object val = getMBeanAttribute(domain, attrName);
    String ret = val != null ? val.toString() : null;
    return ret;
  }

  /**
   * The name of the admin server is obtained via the domain runtime bean
   * attribute AdminServerName.
   * @return <String> the name of the admin server
   */
  public String getAdminServerName()
  {
    String adminServerName = getDomainAttribute("AdminServerName");
    return adminServerName;
  }

  /**
   * Querying the domain runtime mbean server for current directory attribute
   * of the domain runtime mbean server
   * @return <String> the value of the domain's current directory
   */
  public String getDomainRootDirectory()
  {
    // Reads CurrentDirectory from the first server runtime bean listed by the domain runtime
    // service.
    ObjectName[] serverRuntimes =
      getChildMBeans(DOMAIN_RUNTIME_SERVICE, "ServerRuntimes");
    if(serverRuntimes == null){
      return null;
    }
    ObjectName serverRuntime = serverRuntimes[0];
    String domainRootDirectory =
      (String) getMBeanAttribute(serverRuntime, "CurrentDirectory");
    return domainRootDirectory;
  }
  
  /**
   * Uses the admin server as the target, so only libraries deployed to it are returned.
   */
  public HashMap<String, String> getLibraries()
  {
    String adminServer = getAdminServerName();
    return getLibraries(adminServer);
  }

  /**
   * Retrieve the libraries of the domain that have targetName as a target,
   * mapped to their module type.
   */
  public HashMap<String, String> getLibraries(String targetName)
  {
    // Libraries are read from the domain configuration bean; a failed read is treated as an empty
    // list.
    connectToJMX();
    ObjectName[] libraries = getChildMBeans(domain, "Libraries");
    if (libraries == null)
    {
      libraries = new ObjectName[0];
    }
    HashMap<String, String> ret = new HashMap<String, String>(libraries.length);
    for (ObjectName lib : libraries)
    {
      String name = (String) getMBeanAttribute(lib, "Name");
      String type = (String) getMBeanAttribute(lib, "ModuleType");  // may be null for shared libaries
      // now get the targets
      ObjectName[] targets = getChildMBeans(lib, "Targets");
      // Stops at the first target whose Name equals targetName, so each library is added at most
      // once; a library with an unreadable Name target is never matched.
      for (ObjectName target : targets != null ? targets : new ObjectName[0])
      {
        String tgtName = (String) getMBeanAttribute(target, "Name");
        if (targetName.equals(tgtName))
        {
          // A null module type is stored as the empty string, so a map value is never null here; a
          // duplicate library name keeps the type of the last library read.
          ret.put(name, type == null ? "" : type);
          break;
        }
      }
    }
    return ret;
  }

  /**
   * Builds one LibraryModule per domain library from its application name, absolute source path
   * and version identifier.
   */
  public List<LibraryModule> getLibraryModules()
  {
    List<LibraryModule> ret = new ArrayList<LibraryModule>();
    connectToJMX();
    ObjectName[] libraries = getChildMBeans(domain, "Libraries");
    for (ObjectName lib : libraries != null ? libraries : new ObjectName[0])
    {
      String name = (String) getMBeanAttribute(lib, "ApplicationName");
      String sourcePath = (String) getMBeanAttribute(lib, "AbsoluteSourcePath");
      String version = (String) getMBeanAttribute(lib, "VersionIdentifier");
      int versionSep = version != null ? version.indexOf('@') : 0;
      String specVersion = version;
      String implVersion = null;
      if (versionSep > 0)
      {
        specVersion = version.substring(0, versionSep);
        implVersion = version.substring(versionSep + 1);
      }
      try
      {
        // A library whose source path is null, or whose version text the Version constructor
        // rejects, throws here and is left out of the result.
        LibraryModule module = new LibraryModule(name, new File(sourcePath), specVersion != null ? new Version(specVersion) : null, implVersion != null ? new Version(implVersion) : null);
        ret.add(module);
      }
      catch (Exception e)
      {
        // libraries whose module can't be built are skipped
      }
    }
    return ret;
  }
  
  /**
   * Uses the admin server as the target name, like getLibraries().
   */
  public HashMap<String, String> getAppDeployment()
  {
    String adminServer = getAdminServerName();
    return getAppDeployment(adminServer);
  }
  
  /**
   * Retrieving applications deployed via the JMX interface AppDeployments
   * mbean attribute. We want to return only the EARs where targetName is a
   * target. For Libraries, don't use this method, use getLibraries().
   * @param targetName
   * @return <HashMap> map with EAR names as keys and EAR types as values
   */
  public HashMap<String,String> getAppDeployment(String targetName)
  {
    // Same target filtering as getLibraries(String), but a null module type is kept as null
    // instead of being replaced by the empty string.
    connectToJMX();
    HashMap<String,String> ret = new HashMap<String,String>();
    ObjectName[] appDeployments = getChildMBeans(domain, "AppDeployments");
    for(ObjectName appDeploy: appDeployments != null ? appDeployments : new ObjectName[0])
    {
      String name = (String)getMBeanAttribute(appDeploy, "Name");
      String type = (String)getMBeanAttribute(appDeploy, "ModuleType");
      // now get the targets
      ObjectName[] targets = getChildMBeans(appDeploy, "Targets");
      if (targets == null)
      {
        targets = new ObjectName[0];
      }
      for (ObjectName target : targets)
      {
        String tgtName = (String) getMBeanAttribute(target, "Name");
        // targetName is dereferenced for each target, so a null targetName throws once any
        // application deployment has a target.
        if (targetName.equals(tgtName))
        {
          ret.put(name, type);
          break;
        }
      }
    }
    return ret;
  }

  /**
   * Every application deployment with its targets. A module type that is not an
   * ApplicationModule.Type (such as a JDBC module) gives a null type.
   */
  public List<ApplicationModule> getAppDeployments()
  {
    // Unlike getAppDeployment, no target filtering is done: every deployment is returned with the
    // names of all its targets.
    connectToJMX();
    List<ApplicationModule> ret = new ArrayList<ApplicationModule>();
    ObjectName[] appDeployments = getChildMBeans(domain, "AppDeployments");
    for (ObjectName appDeploy : appDeployments != null ? appDeployments : new ObjectName[0])
    {
      String type = (String) getMBeanAttribute(appDeploy, "ModuleType");
      ApplicationModule.Type moduleType = null;
      // Compares case-insensitively and does not stop at a match, so the last matching constant
      // wins; a null module type never matches and leaves moduleType null.
      for (ApplicationModule.Type t : ApplicationModule.Type.values())
      {
        if (t.toString().equalsIgnoreCase(type))
        {
          moduleType = t;
        }
      }
      ApplicationModule module = new ApplicationModule((String) getMBeanAttribute(appDeploy, "Name"), moduleType);
      ObjectName[] moduleTargets = getChildMBeans(appDeploy, "Targets");
      for (ObjectName target : moduleTargets != null ? moduleTargets : new ObjectName[0])
      {
        // A target whose Name cannot be read is added as null.
        module.addTarget((String) getMBeanAttribute(target, "Name"));
      }
      ret.add(module);
    }
    return ret;
  }

  public ArrayList<String> getServers()
  {
    connectToJMX();
    // Lists only servers whose Cluster attribute is null; a server whose Cluster read fails also
    // returns null and is counted as standalone.
    ObjectName[] servers = getChildMBeans(domain, "Servers");
    ArrayList<String> ret = new ArrayList<String>();
    for (ObjectName server : servers != null ? servers : new ObjectName[0])
    {
      String name = (String) getMBeanAttribute(server, "Name");
      ObjectName cluster = (ObjectName) getMBeanAttribute(server, "Cluster");
      if (cluster == null)
      {
        // standalone server
        ret.add(name);
      }
    }
    return ret;
  }

  /**
   * Returns the cached connector without connecting; null before the first query, after a failed
   * connect and after disconnect.
   */
  public JMXConnector getJMXConnector()
  {
    return this.fConnector;
  }
  
  /**
   * Maps each cluster name to the names of its member servers; a cluster with an unreadable server
   * list maps to an empty list, and a repeated cluster name keeps the last one read.
   */
  public HashMap<String, ArrayList<String>> getClusters()
  {
    HashMap<String, ArrayList<String>> ret = new HashMap<String, ArrayList<String>>();
    connectToJMX();
    ObjectName[] clusters = getChildMBeans(domain, "Clusters");
    for (ObjectName cluster : clusters != null ? clusters : new ObjectName[0])
    {
      String name = (String) getMBeanAttribute(cluster, "Name");
      ObjectName[] serversInCluster = getChildMBeans(cluster, "Servers");
      if (serversInCluster == null)
      {
        serversInCluster = new ObjectName[0];
      }
      ArrayList<String> servers = new ArrayList<String>();
      for (ObjectName server : serversInCluster)
      {
        String serverName = (String) getMBeanAttribute(server, "Name");
        servers.add(serverName);
      }
      ret.put(name, servers);
    }
    return ret;
  }
  
  /**
   * Creates a connector, which the JMX service uses for performing the client-server communication.
   * @throws CoreException
   * @throws SecurityException
   */
  public JMXConnector createConnector() throws CoreException, SecurityException
  {
    // construct the URL
    String url = "service:jmx:t3://" + adminHost + ":" + port + "/jndi/" + 
      DOMAINRUNTIME_MBEANSERVER_JNDI_NAME;
    
    JMXServiceURL serviceURL;
    try
    {
      serviceURL = new JMXServiceURL(url);
      
      Map<String, Object> h = new HashMap<String, Object>();
      h.put("java.naming.security.principal", username);
      h.put("java.naming.security.credentials", password);
      h.put("jmx.remote.protocol.provider.pkgs", "weblogic.management.remote");
      // The provider classes are loaded through this class's own class loader, which is passed in
      // the environment map.
      ClassLoader classLoader = getClass().getClassLoader();
      h.put("jmx.remote.protocol.provider.class.loader", classLoader);
      long startTime = System.currentTimeMillis();
  
      // Connection details and elapsed time are printed only when the system property
      // debug.wlsDeployment is exactly "true".
      if ("true".equals(System.getProperty("debug.wlsDeployment")))
      {
        System.out.println("Connecting to WebLogic JMX server:[" + adminHost + "]");
        System.out.println("URL:[" + url + "]");
        System.out.println("[Classloader Info]\n" + classLoader.toString());
      }
      
      // Stores the new connector in the shared field as well as returning it, so a direct call
      // replaces the cached connector without touching the cached connection or domain.
      fConnector = JMXConnectorFactory.connect(serviceURL, h);
      if ("true".equals(System.getProperty("debug.wlsDeployment")))
      {
        long endTime = System.currentTimeMillis();
        System.out.println("Elapsed time " + (endTime - startTime) + "ms");
      }
    }
    catch (MalformedURLException e)
    {
      fConnector = null;
      LoggingService.logException("oracle.eclipse.tools.weblogic", e);
    }
    catch(SecurityException e)
    {
      // A SecurityException is logged and rethrown so connectToJMX can pass it on; all other
      // failures are logged and give a null connector.
      fConnector = null;
      LoggingService.logException("oracle.eclipse.tools.weblogic", e);
      throw e;
    }
    catch(java.io.IOException ioe)
    {
      fConnector = null;
      LoggingService.logException("oracle.eclipse.tools.weblogic", ioe);
    }
    catch (Throwable e)
    {
      fConnector = null;
      LoggingService.logException("oracle.eclipse.tools.weblogic", e);
    }
    return fConnector;
  }
  
  /**
   * Tries to acquire a weblogic edit session lock by calling startEdit on the
   * configuration manager of the edit MBean server.
   * @return false if the weblogic domain lock could not be acquired, true otherwise
   */
  public boolean canAcquireDomainEditLock()
  {
    // Uses a separate connector to the edit MBean server, so the cached domain runtime connection
    // is neither used nor changed.
    JMXConnector editConnector = null;
    String url = "service:jmx:t3://" + adminHost + ":" + port + "/jndi/" + 
    EDITSERVICE_MBEANSERVER_JNDI_NAME;
 
    try
    {
      JMXServiceURL serviceURL = new JMXServiceURL(url); 
      Map<String, Object> env = new HashMap<String, Object>();
      env.put("java.naming.security.principal", username);
      env.put("java.naming.security.credentials", password);

      env.put("jmx.remote.protocol.provider.pkgs", "weblogic.management.remote");
      ClassLoader classLoader = getClass().getClassLoader();
      env.put("jmx.remote.protocol.provider.class.loader", classLoader);
      editConnector = JMXConnectorFactory.connect(serviceURL, env);
      MBeanServerConnection connection = editConnector.getMBeanServerConnection();
      ObjectName configManager = (ObjectName) connection.getAttribute(EDIT_SERVICE, "ConfigurationManager");

      try
      {
        // Calls startEdit with the Integer values 1000 and 10000 and Boolean true; the signature
        // array must name the same parameter classes, because JMX invoke picks the operation by
        // name and signature.
        ObjectName domainConfigRoot = (ObjectName) connection.invoke(configManager, "startEdit", new Object[] {new Integer(1000), new Integer(10 * 1000), Boolean.TRUE}, new String[] { "java.lang.Integer", "java.lang.Integer", "java.lang.Boolean" });
        // A null result from startEdit is taken as the lock not being obtained, so the current
        // edit session is cancelled and startEdit is tried once more.
        if (domainConfigRoot == null)
        {
          // cancel the existing edit session, then start a new one
          // and try to obtain the lock again.
          connection.invoke(configManager, "cancelEdit", null, null);
          domainConfigRoot = (ObjectName) connection.invoke(configManager, "startEdit", new Object[] {new Integer(1000), new Integer(10 * 1000), Boolean.TRUE}, new String[] { "java.lang.Integer", "java.lang.Integer", "java.lang.Boolean" });
          if (domainConfigRoot == null)
          {
            // second try for obtaining the lock failed -> return
            return false;
          }
        }
      }
      catch (MBeanException e)
      {
        LoggingService.logException("oracle.eclipse.tools.weblogic", e);
        return false;
      }
      // stop the edit session
      connection.invoke(configManager, "stopEdit", new Object[] { }, new String[] { });
    }
    catch (Exception e)
    {
      LoggingService.logException("oracle.eclipse.tools.weblogic", e);
      return true;
    }
    finally
    {
      // Closing the edit connector runs on every return path, and an IOException while closing is
      // ignored.
      try
      {
        if (editConnector != null)
        {
          editConnector.close();
        }
      }
      catch (IOException e)
      {
      }
    }

    return true;
  }

  /**
   * Cancels an existing weblogic domain edit lock and checks that a new
   * edit session can be started.
   * @return false if a new edit session could not be started, true otherwise
   */
  public boolean cancelDomainEditLock()
  {
    // Unlike canAcquireDomainEditLock, cancelEdit is always called first, so any current edit
    // session is dropped before trying startEdit.
    JMXConnector editConnector = null;
    String url = "service:jmx:t3://" + adminHost + ":" + port + "/jndi/" + 
    EDITSERVICE_MBEANSERVER_JNDI_NAME;

    try
    {
      JMXServiceURL serviceURL = new JMXServiceURL(url); 
      Map<String, Object> env = new HashMap<String, Object>();
      env.put("java.naming.security.principal", username);
      env.put("java.naming.security.credentials", password);

      env.put("jmx.remote.protocol.provider.pkgs", "weblogic.management.remote");
      ClassLoader classLoader = getClass().getClassLoader();
      env.put("jmx.remote.protocol.provider.class.loader", classLoader);
      editConnector = JMXConnectorFactory.connect(serviceURL, env);
      MBeanServerConnection connection = editConnector.getMBeanServerConnection();
      ObjectName configManager = (ObjectName) connection.getAttribute(EDIT_SERVICE, "ConfigurationManager");

      try
      {
        connection.invoke(configManager, "cancelEdit", null, null);
        // Same startEdit call and argument values as in canAcquireDomainEditLock, but with no
        // retry when it returns null.
        ObjectName domainConfigRoot = (ObjectName) connection.invoke(configManager, "startEdit", new Object[] {new Integer(1000), new Integer(10 * 1000), Boolean.TRUE}, new String[] { "java.lang.Integer", "java.lang.Integer", "java.lang.Boolean" });
        if (domainConfigRoot == null)
        {
          // startEdit after cancelEdit failed, so return
          return false;
        }
      }
      catch (MBeanException e)
      {
        LoggingService.logException("oracle.eclipse.tools.weblogic", e);
        return false;
      }
      // stop the edit session
      connection.invoke(configManager, "stopEdit", new Object[] { }, new String[] { });
    }
    catch (Exception e)
    {
        LoggingService.logException("oracle.eclipse.tools.weblogic", e);
        return true;
    }
    finally
    {
      try
      {
        if (editConnector != null)
        {
          editConnector.close();
        }
      }
      catch (IOException e)
      {
      }
    }
    return true;
  }  
  
  /**
   * Errors from closing are ignored; the finally block always clears connector, connection and
   * domain, so the next query reconnects with the current settings.
   */
  public void disconnect()
  {
    try
    {
      if (fConnector != null)
      {
        if ("true".equals(System.getProperty("debug.wlsDeployment")))
        {
          System.out.println("Disconnecting from WebLogic JMX server:[" + adminHost + "]");
        }
        fConnector.close();
      }
    }
    catch (Exception e)
    {
    }
    finally
    {
      fConnector = null;
      connection = null;
      domain = null;
    }
  }
}
