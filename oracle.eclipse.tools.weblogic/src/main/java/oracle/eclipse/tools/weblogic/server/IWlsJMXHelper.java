package oracle.eclipse.tools.weblogic.server;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.management.MBeanServerConnection;
import javax.management.remote.JMXConnector;

import oracle.eclipse.tools.weblogic.j2eelib.ApplicationModule;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModule;

import org.eclipse.core.runtime.CoreException;

/**
 * Each no-argument getLibraries and getAppDeployment has an overload taking a target name.
 * canAcquireDomainEditLock and cancelDomainEditLock report their outcome as a boolean.
 * createConnector reports failure by throwing, from CoreException through IOException.
 */
public interface IWlsJMXHelper
{
	/**
	 * Gets the wls jmx connector
	 */
	public JMXConnector createConnector() throws CoreException, SecurityException, MalformedURLException, IOException;
	
	/**
	 * Gets the wls jmx connection
	 */
	public MBeanServerConnection getMBeanServerConnection();
	
	/**
	 * Get the admin server name
	 */
	public String getAdminServerName();
	
	/**
	 * Get all libraries
	 */
	public HashMap<String, String> getLibraries();
	
	
	/**
	 * Get library information
	 * 
	 * @param targetName
	 */
	public HashMap<String, String> getLibraries(String targetName);
	
	/**
	 * Get library modules
	 */
	public List<LibraryModule> getLibraryModules();
	
	/**
	 * Get deployments which are applications
	 */
	public HashMap<String, String> getAppDeployment();
	
	/**
	 * Get deployments which are applications
	 */
	public List<ApplicationModule> getAppDeployments();
	
	/**
	 * Get deployment information
	 * 
	 * @param targetName
	 */
	public HashMap<String, String> getAppDeployment(String targetName);
	
	/**
	 * Get the servers
	 */
	public ArrayList<String> getServers();
	
	/**
	 * @return Get the clusters
	 */
	public HashMap<String, ArrayList<String>> getClusters();
	
	/**
	 * @return true, if it can acquire the domain edit lock; otherwise false.
	 */
	public boolean canAcquireDomainEditLock();
	
	/**
	 * @return true, if the domain edit lock is released; otherwise false.
	 */
	public boolean cancelDomainEditLock();
	
	/**
	 * Get any attribute value of the current domain
	 * 
	 * @param attName
	 */
	public String getDomainAttribute(String attName);
	
}
