/*
 * Launches a WebLogic installation's domain configuration script as an external process.
 * initialize must run first: it stores the runtime and its WebLogic adapter, which validate and
 * apply need. validate checks, in order, the runtime configuration, the common/bin directory, the
 * config script and a non-loopback local host name. apply revalidates, logs any failure at debug
 * level only, then runs execute, which reports progress and calls invoke. invoke builds an
 * OS-specific command line, sets MW_HOME and JAVA_HOME for the child process and starts it without
 * waiting for it to finish.
 */
package oracle.eclipse.tools.weblogic.server.internal;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import oracle.eclipse.tools.weblogic.WlsRuntimeUtil;
import oracle.eclipse.tools.weblogic.server.CorePlugin;
import oracle.eclipse.tools.weblogic.server.IExternalProcess;
import oracle.eclipse.tools.weblogic.server.IWeblogicServerRuntime;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.debug.core.IStreamListener;
import org.eclipse.debug.core.model.IStreamMonitor;
import org.eclipse.debug.internal.core.StreamsProxy;
import org.eclipse.wst.server.core.IRuntime;

/**
 * Class to configure a domain using a bin command.
 */
public class DomainConfigurator implements IExternalProcess {

    /**
     * Falls back to "/" when the property is unset; the relative paths below are built with it and
     * appended to the runtime location.
     */
    protected static final String SEPARATOR = System.getProperties().getProperty("file.separator", "/"); //$NON-NLS-1$ //$NON-NLS-2$
    protected static final String TEMPLATE_PATH = "common" + SEPARATOR + "templates" + SEPARATOR + "domains"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    protected static final String BIN_PATH = "common" + SEPARATOR + "bin"; //$NON-NLS-1$ //$NON-NLS-2$
    protected static final String BIN_COMMAND = "config"; //$NON-NLS-1$

    protected IRuntime runtime;
    protected IWeblogicServerRuntime weblogic;

    /**
     * Initialize the configuration.
     */
    public void initialize(IRuntime runtime, IProgressMonitor monitor) {
        assert runtime!=null;
        this.runtime = runtime;
        // Assertions only run when enabled, so a null adapter can get through here and only
        // surfaces later in validate.
        this.weblogic = (IWeblogicServerRuntime)runtime.loadAdapter(IWeblogicServerRuntime.class, monitor);
        assert weblogic!=null;
    }

    /**
     * @return OK status if validated, error status object if it fails
     */
    public IStatus validate() {
        // Throws instead of returning an error status when initialize has not supplied both
        // values.
        if (runtime==null || weblogic==null) {
            String msg = CorePlugin.getString("errorServerConfigGeneral"); //$NON-NLS-1$
            throw new IllegalStateException(msg);
        }

        // Validate runtime configs.
        IStatus status = weblogic.validate();
        // Each check returns the first failing status, so later checks run only after earlier ones
        // pass.
        if (!status.isOK()) {
            return status;
        }

        // Validate bin directory.
        IPath path = runtime.getLocation();
        IPath binPath = path.append(BIN_PATH);
        status = Paths.validateNonEmptyDirectory(binPath);
        if (!status.isOK()) {
            return status;
        }

        // Validate execution script.
        status = Paths.validateShellScript(binPath, BIN_COMMAND);
        if (!status.isOK()) {
            return status;
        }
        // Domain configuration needs a usable host, so a null or blank name is reported as an
        // error status.
        String host = ServerConfiguration.getNonLoopbackLocalHost();
        if (host == null || host.trim().length() == 0)
        {
            String msg = CorePlugin.getString("errorServerConfigHostname"); //$NON-NLS-1$
            return CorePlugin.createErrorStatus(msg);
        }
        return CorePlugin.STATUS_OK;
    }

    @Override
    public void apply(IProgressMonitor monitor) throws CoreException {
        try {
            // First, we should re-validate just to make sure.
            IStatus status = validate();
            // Validation failure does not stop the launch; it only produces a debug log entry.
            if (!status.isOK()) {
                CorePlugin.getLevelLog().logDebug(status.getMessage());
            }

            // Then execute the configuration tool.
            execute(monitor);
        } finally {
            // Runs even when execute throws, so the monitor is always closed.
            monitor.done();
        }
    }

    /**
     * Execute the config tool to configure the domain.
     * @throws CoreException
     */
    private void execute(IProgressMonitor monitor) throws CoreException {
        monitor.subTask(CorePlugin.getString("msgWizardDomainConfig")); //$NON-NLS-1$
        // 5 units here plus 65 after the launch gives 70 reported in total, whatever invoke's
        // outcome short of an exception.
        monitor.worked(5);

        invoke(monitor, runtime);

        // Increment and continue in any case.
        monitor.worked(65);
        monitor.done();
    }

    private static void invoke(IProgressMonitor monitor, IRuntime runtime)
            throws CoreException {
        // Execute the domain config wizard.
        IPath wlPath = runtime.getLocation();
        String wlHome = wlPath.toString();
        String[] cmd = null;
        // Default script is <wlHome>/common/bin/config.<ext>, with the extension chosen by
        // CorePlugin for the current OS.
        String command = wlHome + "/common/bin/" + "config" + "." + CorePlugin.getScriptExtension(); //$NON-NLS-1$ //$NON-NLS-2$

        File fmwHome = WlsRuntimeUtil.getMwHome(wlPath.toFile());
        // When the middleware home has an oracle_common/common/bin directory, the config script
        // there replaces the default.
        if (new File(fmwHome, "oracle_common/common/bin").exists()) //$NON-NLS-1$
        {
            command = new File(fmwHome, "oracle_common/common/bin").getAbsolutePath() + "/" + "config" + "." + CorePlugin.getScriptExtension(); //$NON-NLS-1$ //$NON-NLS-2$
        }
        // Windows runs through cmd.exe with -log config.log, macOS runs sh directly, other Unix
        // systems open an xterm, and any other OS raises a CoreException.
        if (CorePlugin.IS_WINDOWS) {
            cmd = new String[] { "cmd.exe", "/C", command, "-log", "config.log" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        } else if (CorePlugin.IS_MACOSX) {
            cmd = new String[] { "sh", command }; //$NON-NLS-1$
        } else if (CorePlugin.IS_UNIX) {
            cmd = new String[] { "xterm", "-e", "sh", command }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        } else {
            String msg = CorePlugin.getString("errorWizardUnsupportedOS", Platform.getOS()); //$NON-NLS-1$
            throw new CoreException(CorePlugin.createErrorStatus(msg));
        }
        WeblogicServerRuntime rt = (WeblogicServerRuntime) runtime
                .loadAdapter(WeblogicServerRuntime.class, monitor);
        try {
            // The working directory stays <wlHome>/common/bin even when the script comes from
            // oracle_common.
            File execDir = new File(wlHome + SEPARATOR + BIN_PATH);
            String msg = "Launching WebLogic config wizard with command:" + Arrays.toString(cmd); //$NON-NLS-1$
            msg += "\nin directory " + execDir.getAbsolutePath();
            CorePlugin.getLevelLog().logInfo(msg);

            ProcessBuilder processBuilder = new ProcessBuilder(cmd);
            processBuilder.directory(execDir);

            Map<String, String> env = processBuilder.environment();
            // Without a MW_HOME property the parent of the runtime location is used, e.g.
            // /opt/mw/wlserver gives /opt/mw.
            String mwHome = WeblogicServerRuntime.getProperty(runtime, "MW_HOME"); //$NON-NLS-1$
            // Fall back to the parent of the runtime location when MW_HOME is not set
            if(mwHome==null) {
                IPath path = runtime.getLocation();
                mwHome = path.toFile().getParentFile().getAbsolutePath();
            }

            try {
                String mwHomePath = new File(mwHome).getCanonicalPath();
                // Stores the canonical path with backslashes turned into forward slashes, e.g.
                // C:\mw becomes C:/mw.
                env.put("MW_HOME", new File(mwHomePath).getCanonicalPath().replace('\\', '/')); //$NON-NLS-1$ //$NON-NLS-2$
                env.put("JAVA_HOME", rt.getJavaVmLocation().toPortableString()); //$NON-NLS-1$
            } catch (IOException ignore) {
            }

            // The process is started and not waited on, so invoke returns as soon as it is
            // launched.
            Process process = processBuilder.start();

            // The proxy reads the process streams as UTF-8; the listener added below consumes
            // standard output.
            StreamsProxy proxy = new StreamsProxy(process, "UTF-8"); //$NON-NLS-1$

            IStreamListener startUpListener = new IStreamListener() {
                public void streamAppended(String text, IStreamMonitor monitor) {
                    boolean debug = false;
                    if (debug) {
                        System.out.println(text);
                    }
                }
            };

            proxy.getOutputStreamMonitor().addListener(startUpListener);
        } catch (IOException ioe) {
            throw new CoreException(CorePlugin.createErrorStatus(ioe.getMessage(), ioe));
        }
    }
}
