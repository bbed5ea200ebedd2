/*
 * Extends the runtime interface with setters for the Java VM location and the patch profile name.
 */
package oracle.eclipse.tools.weblogic.server;

import org.eclipse.core.runtime.IPath;

/**
 * IRuntime for a WebLogic working copy.
 */
 
public interface IWeblogicServerRuntimeWorkingCopy extends IWeblogicServerRuntime
{
	
    public void setJavaVmLocation( final IPath javaVmLocation );

    public void setPatchProfile( final String name );

}
