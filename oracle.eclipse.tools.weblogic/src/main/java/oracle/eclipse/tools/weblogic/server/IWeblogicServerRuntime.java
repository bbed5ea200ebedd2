package oracle.eclipse.tools.weblogic.server;

import java.util.List;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jst.server.core.IJavaRuntime;
import org.eclipse.wst.server.core.IRuntimeType;
import org.eclipse.wst.server.core.ServerCore;

/**
 * IRuntime for a local WebLogic runtime..
 */

public interface IWeblogicServerRuntime extends IValidatable, IJavaRuntime
{
	
	/**
	 * This runtime type id is separate from the server type id in IWeblogicServer. A runtime of
	 * this type is also an IJavaRuntime, so it can report a Java VM. It offers both silent and
	 * dialog-driven domain configuration and domain upgrade.
	 */
	public static final String TYPE_ID = "weblogic"; //$NON-NLS-1$
	
	/**
	 * Resolved once, when the interface is initialised. ServerCore gives null if no runtime type
	 * with this id is registered at that moment.
	 */
	public static final IRuntimeType TYPE = ServerCore.findRuntimeType( TYPE_ID );
	
    /**
     * Returns the default path to the java vm (java.exe) that will run the
     * server.
     *
     * @return path to java vm
     */
    IPath getDefaultJavaVmLocation();

    /**
     * Returns the natural path to the java vm (java.exe) that to be used for 
     * running the server. Null is returned if path can't be determined.
     * 
     * @return path to java vm or null if it can't be determined.
     */
    IPath getJavaVmLocation();
    
    /**
     * Get Patch profile name currently set for the WebLogic product
     * installation.
     *
     * @return Patch profile name.
     */
    String getPatchProfile();

    /**
     * Gets a list of patch profile names found in a weblogic classpath.
     *
     * @return list of patch profile name strings.
     */
    List<String> getPossiblePatchProfiles();
    
    /**
     * Gets full path of the patch profile jar.
     *
     * @return Path of patch profile jar.
     */
    IPath getPatchProfileJarPath();
    
    /**
     * Creates a <code>IWeblogicDomainConfigurator</code> object configured to run in silent mode.
     * 
     * <p> If silent configuration is preferred, retrieved object of this API can
     * be used to trigger async WLST domain configuration upon environment initialization. </p>
     * <p>The corresponding <code>IWeblogicDomainConfigurator</code> is returned with the necessary variables
     * initialized </p>
     * 
     * @param pm progress monitor. 
     * @return IWeblogicDomainConfigurator instance.
     */
    IWeblogicDomainConfigurator createSilentScriptDomainConfigurator( IProgressMonitor pm ); 
    
    /**
     * Creates a <code>IExternalProcess</code> object .
     * 
     * <p> This would spawn a dialog to configure a domain.</p>
     *
     * @param pm the progress monitor.
     * @return IExternalProcess instance
     */
    IExternalProcess createDomainConfigurator( IProgressMonitor pm );
    
    /**
     * Creates a <code>IWeblogicDomainUpgrade</code> object configured to run in silent mode.
     * 
     * <p> If silent domain upgrade is preferred, retrieved object of this
     * API can be used to trigger async WLST domain upgrade upon environment
     * initialization. The corresponding <code>IWeblogicDomainUpgrade</code> is returned with the necessary variables
     * initialized </p>
     * 
     * @param pm progress monitor. 
     * @return IWeblogicDomainUpgrade instance.
     */
    IWeblogicDomainUpgrade createSilentDomainUpgrade( IProgressMonitor pm ); 
    
    
    /**
     * Creates a <code>IWeblogicDomainUpgrade</code> object for spawning a dialog to upgrade a domain.
     *
     * @param pm the progress monitor.
     * @return IWeblogicDomainUpgrade instance
     */
    IWeblogicDomainUpgrade createDomainUpgrade( IProgressMonitor pm );

    /**
     * Validates whether the eclipse environment is valid or not for this runtime.
     *
     * @return IStatus
     */
    IStatus validateEclipseEnv();
    
}
