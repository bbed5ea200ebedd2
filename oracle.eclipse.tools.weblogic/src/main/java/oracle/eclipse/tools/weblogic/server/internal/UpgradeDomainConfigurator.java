/*
 * Runs the WebLogic domain upgrade script of a server runtime in its own terminal window and ticks
 * a progress monitor until the process exits. initialize must be called before apply, because
 * execute reads the stored runtime's location. setDomainPath optionally picks the directory the
 * script runs in. apply turns runtime exceptions into a CoreException.
 */
package oracle.eclipse.tools.weblogic.server.internal;

import java.io.File;
import java.io.IOException;

import oracle.eclipse.tools.weblogic.server.CorePlugin;
import oracle.eclipse.tools.weblogic.server.IWeblogicDomainUpgrade;
import oracle.eclipse.tools.weblogic.server.IWeblogicServerRuntime;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.wst.server.core.IRuntime;

public class UpgradeDomainConfigurator implements IWeblogicDomainUpgrade
{
    /**
     * Uses the platform separator, with "/" when the property is unset.
     */
    private static final String SEPARATOR = System.getProperties().getProperty( "file.separator",
            "/" );
    /**
     * Together these name the script <runtime location>/common/bin/upgrade.<script extension>.
     */
    private static final String BIN_PATH = "common" + SEPARATOR + "bin";
    private static final String BIN_COMMAND = "upgrade";
    
    private IRuntime runtime;
    private IWeblogicServerRuntime weblogic;
    /**
     * Path.EMPTY means that no domain was given, so the script runs from the bin directory.
     */
    private IPath domainPath = Path.EMPTY;
    
    public UpgradeDomainConfigurator()
    {
    }

    public void setDomainPath( IPath domainPath ) 
    {
        this.domainPath = domainPath;
    }
    
    public IPath getDomainPath()
    {
        return this.domainPath;
    }
    
    public void initialize( IRuntime runtime, IProgressMonitor monitor ) 
    {
        this.runtime = runtime;
        this.weblogic = (IWeblogicServerRuntime)this.runtime.loadAdapter(
                IWeblogicServerRuntime.class, monitor);
    }
	
    public void apply(IProgressMonitor monitor) throws CoreException 
	{
		try {
		    monitor.beginTask(CorePlugin.getString("msgWizardUpgradeDomain"), 100);
			monitor.beginTask("Upgrading a new domain... ", 100);
    		monitor.subTask(CorePlugin.getString("msgWizardExecScript"));
			execute( monitor );
			monitor.worked(85);
			monitor.done();
		} catch (RuntimeException re) {
			re.printStackTrace();
			throw new CoreException(CorePlugin.createErrorStatus("Exception!", re));
		} finally {
			// done is called again here so the monitor is closed on the exception path too.
			monitor.done();
		}
	}
    
    private void execute(IProgressMonitor monitor) throws CoreException {
		String[] cmd = null;
        // runtime path
		String wlHome = runtime.getLocation().toOSString();
		// xterm -T title -e path
		String termName = CorePlugin.getString("msgTerminalUpgradeDomain");
        String ext = CorePlugin.getScriptExtension();
        String dir = wlHome + SEPARATOR + BIN_PATH;
		String command = dir + SEPARATOR + BIN_COMMAND + "." + ext;
		// On Windows, START with /WAIT opens a minimized titled window and waits for the script.
		// On Unix, a titled xterm runs it with sh. Any other OS gets a CoreException naming it.
		if (CorePlugin.IS_WINDOWS) {//Win
			cmd = new String[] {"cmd.exe", "/C", "START", "\"" + termName + "\"",
					"/MIN", "/WAIT", "cmd.exe", "/C", "\"" + command + "\"" };
		} else if (CorePlugin.IS_UNIX) {
			cmd = new String[] {"xterm", "-T", termName, "-e", "sh", command}; 
		} else {
			String msg = CorePlugin.getString("errorWizardUnsupportedOS",
					Platform.getOS());
			throw new CoreException(CorePlugin.createErrorStatus(msg));
		}
		//execute script - upgrade domain
		try {
			//run in the domain directory if one is given
			File execDir = null;
			if (this.domainPath.isEmpty())
				execDir = new File(wlHome + SEPARATOR + BIN_PATH);
			else
				execDir = this.domainPath.toFile();
			// A null environment makes the process inherit this one.
			final Process proc = Runtime.getRuntime().exec(cmd, null, execDir);
			// A one-element array lets the waiter thread clear the flag from inside the anonymous
			// class.
			final boolean[] upgradeRuning = new boolean[] {true};
			Thread upgradeThread = new Thread() {
                public void run() {
                    try {
                        proc.waitFor();
                    } catch (InterruptedException e1) {
                    }
                    upgradeRuning[0] = false;
                }};
            upgradeThread.start();
            // Polls once a second and reports one unit of work per tick until the waiter sees the
            // process exit.
            while (upgradeRuning[0]) {
                Thread.sleep(1000);
                monitor.worked(1);
            }
		} catch (IOException ioe) {
			// A failed launch becomes a CoreException, while an interrupted poll is only printed.
			throw new CoreException(CorePlugin.createErrorStatus("Exception!", ioe));
		} catch (InterruptedException e) {
            e.printStackTrace();
        }
	}
}
