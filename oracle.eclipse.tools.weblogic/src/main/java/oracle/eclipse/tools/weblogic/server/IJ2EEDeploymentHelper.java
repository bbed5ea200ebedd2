/*
 * Contract for deploying, redeploying and undeploying modules or application directories on a
 * server. It also answers queries for the domain name, targets, admin credentials, shared
 * libraries and a JMX helper. Two initialize overloads take either a server object or explicit
 * host, port, credentials and domain details.
 */
package oracle.eclipse.tools.weblogic.server;

import java.io.File;
import java.util.List;

import oracle.eclipse.tools.weblogic.j2eelib.LibraryModule;
import oracle.eclipse.tools.weblogic.server.internal.WeblogicServer;
import oracle.eclipse.tools.weblogic.server.model.IWeblogicModule;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.wst.server.core.internal.Server;

public interface IJ2EEDeploymentHelper {
    public void initialize(WeblogicServer server);
    
    public void initialize(String host, String port, String username, String password, String domainName, String domainPath);
    
    public void disconnect();
    public void shutdown();
    
    /**
     * deployStart may throw CoreException, while deployFinish declares no checked exception.
     */
    public void deployStart(IProgressMonitor monitor) throws CoreException;
    
    public void deployFinish(IProgressMonitor monitor);
    
    /**
     * Deploys a list of modules together against the given server.
     */
    public void deployAutoGenerateEarApplication(Server server, List<IWeblogicModule> moduleList, IProgressMonitor monitor) throws CoreException;
    
    public void deploy(IWeblogicModule module, IProgressMonitor monitor) throws CoreException;
    
    public void deploy(String appName, File deploymentDir, IProgressMonitor monitor) throws CoreException;
    
    public void redeploy(IWeblogicModule module, IProgressMonitor monitor) throws CoreException;
    
    /**
     * This overload adds a defaultSubModule flag to the plain redeploy.
     */
    public void redeploy(IWeblogicModule module, boolean defaultSubModule, IProgressMonitor monitor) throws CoreException;
    
    /**
     * Every undeploy overload returns a boolean result, unlike deploy and redeploy, which return
     * nothing.
     */
    public boolean undeploy(String appName, IProgressMonitor monitor) throws CoreException;
    
    public boolean undeploy(String appName, String xmlFilePath, IProgressMonitor monitor) throws CoreException;
    
    public boolean undeploy(IWeblogicModule module, IProgressMonitor monitor) throws CoreException;
    
    public boolean undeploy(String appName, boolean needFormat, IProgressMonitor monitor) throws CoreException;
    
    public IStatus validateRemote(WeblogicServer ws);
    
    public String getDomainName() throws CoreException;
    
    public String[] getTargetNames() throws CoreException;
    
    /**
     * Credentials are looked up per host and port, both passed as strings.
     */
    public String getAdminUsername(String host, String port) throws CoreException;
    
    public String getAdminPassword(String host, String port) throws CoreException;
    
    public IWlsJMXHelper getWlsJMXHelper();
    
    /**
     * encrypt and decrypt take a file giving the encryption location together with the value to
     * transform.
     */
    public String encrypt(File encryptionPath, String value);
    
    public String decrypt(File encryptionPath, String value);
    
    /**
     * This method has no return value, while getSharedLibraries returns the libraries as an array.
     */
    public void refreshSharedLibraryRegistry();
    
    public LibraryModule[] getSharedLibraries();
}
