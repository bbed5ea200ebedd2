/*
 * Holds one server's connection and configuration details: server and domain names, host, listen
 * and HTTPS ports, configuration version, keystore choice and paths, and an optional cluster name.
 * It can also hold a list of other ServerInfo entries and a set of cluster names. Names, host and
 * ports are fixed at construction, and everything else can be changed through setters.
 */
package oracle.eclipse.tools.weblogic.server;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.eclipse.tools.weblogic.server.properties.KeystoreType;

public class ServerInfo {

  private final String adminServerName;
  private final String domainName;
  private final String hostName;
  private final int portNumber;
  private final int httpsPort;
  private String confVersion;
  /**
   * Starts empty; setManagedServers swaps in the caller's list, and getManagedServerList returns
   * this same list, so changes made by callers show up here.
   */
  private List<ServerInfo> managedServers = new ArrayList<ServerInfo> ();
  private Set<String> clusters = new HashSet<String>();
  private String clusterBelongsTo = null;
  
  
  /**
   * Has the same value as the -1 that the two-argument constructor stores for httpsPort.
   */
  public static final int PORT_DISABLED = -1;
  private boolean isListenPortDisabled = false;

  /**
   * Stays at this default until setKeystoreType is given a non-null name.
   */
  private KeystoreType keystoreType = KeystoreType.DemoIdentityAndDemoTrust;
  private String customIdentityKeystore = null;
  private String customTrustKeystore = null;

  public KeystoreType getKeystoreType() {
    return this.keystoreType;
  }

  /**
   * A null argument keeps the current type. Any other string must match a KeystoreType constant
   * name exactly, or valueOf throws IllegalArgumentException.
   */
  public void setKeystoreType(String keystoreType) {
    if (keystoreType != null) {
      this.keystoreType = KeystoreType.valueOf(keystoreType);
    }
  }

  public String getCustomIdentityKeystore() {
    return this.customIdentityKeystore;
  }

  public void setCustomIdentityKeystore(String customIdentityKeystore) {
    this.customIdentityKeystore = customIdentityKeystore;
  }

  public String getCustomTrustKeystore() {
    return customTrustKeystore;
  }

  public void setCustomTrustKeystore(String customTrustKeystore) {
    this.customTrustKeystore = customTrustKeystore;
  }

  public boolean isListenPortDisabled() {
    return isListenPortDisabled;
  }

  public void setListenPortDisabled(boolean isListenPortDisabled) {
    this.isListenPortDisabled = isListenPortDisabled;
  }

  public ServerInfo(String serverName, String domainName, String hostName,
      int portNumber, int httpsPort, String confVersion) {
    this.adminServerName = serverName;
    this.domainName = domainName;
    this.hostName = hostName;
    this.portNumber = portNumber;
    this.httpsPort = httpsPort;
    this.confVersion = confVersion;
  }

  /**
   * Host-and-port form: server name, domain name and config version stay null, and the HTTPS port
   * is -1.
   */
  public ServerInfo(String hostName, int portNumber) {
    this.adminServerName = null;
    this.domainName = null;
    this.httpsPort = -1;
    this.confVersion = null;
    this.hostName = hostName;
    this.portNumber = portNumber;
  }

  public String getDomainName() {
    return domainName;
  }

  public String getHostName() {
    return hostName;
  }

  public int getPortNumber() {
    return portNumber;
  }

  public int getHttpsPort() {
    return this.httpsPort;
  }

  public String getServerName() {
    return adminServerName;
  }

  public String getConfigVersion() {
    return confVersion;
  }

  public void setConfigVersion(String version) {
    this.confVersion = version;
  }

  /**
   * Builds a new list of names in the same order as the managed servers. An entry created with the
   * two-argument constructor adds null.
   */
  public List<String> getServers() {
    List<String> serverNames = new ArrayList<String>();
    for (ServerInfo info : managedServers){
      serverNames.add(info.getServerName());
    }
    return serverNames;
  }
  
  public List<ServerInfo> getManagedServerList() {
    return managedServers;
  }

  public void setManagedServers(List<ServerInfo> servers) {
    this.managedServers = servers;
  }

  /**
   * Returns the held set itself, not a copy.
   */
  public Set<String> getClusterNames() {
    return clusters;
  }

  public void setClusterNames(Set<String> clusters) {
    this.clusters = clusters;
  }

  public String getCluster() {
    return this.clusterBelongsTo;
  }

  /**
   * Null, the initial value, means no cluster has been recorded.
   */
  public void setCluster(String clusterName) {
    this.clusterBelongsTo = clusterName;
  }
}
