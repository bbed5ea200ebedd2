/*
 * Extends an existing server's domain with extra templates by running a bundled WLST script.
 * execute finds the server by id, stops it first if it is not stopped, and waits for the stop
 * result. It then fills the script's tokens with the homes, the domain path from the
 * WeblogicServer adapter and sorted addTemplate lines for each selected template that has a
 * location. It reuses getTemplateInfo and the config-jar copying of CreateDefaultDomainOpMethods,
 * calling the latter for file-based policy manager templates whatever the server version.
 */
package oracle.eclipse.tools.weblogic.server.operations.internal;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import oracle.eclipse.tools.common.util.logging.LoggingService;
import oracle.eclipse.tools.weblogic.wlst.WLSTRunnerUtil;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;
import oracle.eclipse.tools.weblogic.server.internal.WeblogicServer;
import oracle.eclipse.tools.weblogic.server.internal.util.TemplateInfo;
import oracle.eclipse.tools.weblogic.server.operations.IExtendDomainOp;
import oracle.eclipse.tools.weblogic.server.operations.IExtensionTemplate;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.modeling.ProgressMonitor;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.platform.ProgressMonitorBridge;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.ServerCore;

public class ExtendDomainOpMethods extends CreateDefaultDomainOpMethods {
	/**
	 * Hides the parent's constant of the same name; here it names the extend script.
	 */
	public static final String NEW_DEFAULT_DOMAIN_SCRIPT = "/wlst.scripts/extend_domain.py";
	
	/**
	 * Runtime exceptions propagate; any other exception, including an interrupted wait, becomes an
	 * error status with the exception text.
	 */
	public static Status execute
		(
		final IExtendDomainOp op, 
		ProgressMonitor monitor
		) {
    	if (monitor == null)
    		monitor = new ProgressMonitor();
    	monitor.beginTask(Resources.executeTaskName, 50);
		try {
			String serverId = op.getServerid().content();
			final IServer server = getServer(serverId);
			if (server == null)
				return Status.createErrorStatus("Invalid runtime "+serverId);
			if (server.getServerState() != IServer.STATE_STOPPED) {
				monitor.setTaskName(Resources.stoppingServer);
				
				// An atomic reference lets the anonymous listener pass the stop result that this
				// method reads.
				final AtomicReference<IStatus> serverStopped= new AtomicReference<IStatus>();
				// Requests a non-forced stop; the listener stores the result once the stop
				// operation finishes.
				server.stop(false, new IServer.IOperationListener() {					
					@Override
					public void done(IStatus result) {
						serverStopped.set(result);
					}
				});
				System.out.println(serverStopped.get());
				// Polls once per second and reports one work unit per poll. The loop ends once
				// the stop result arrives.
				while(serverStopped.get() == null) {
					Thread.sleep(1000);
					monitor.worked(1);
				}
				// A failed stop ends the operation before the domain is touched.
				if (!serverStopped.get().isOK())
					return Status.createErrorStatus(serverStopped.get().getMessage());
			}

			monitor.setTaskName(Resources.loadingTmeplate);
			final String wlHome = server.getRuntime().getLocation().toPortableString();
			// Here the home token is the direct parent folder of the runtime location, not the
			// middleware home lookup used for creation.
			String beaHome = new File(wlHome).getParentFile().getAbsolutePath().replace('\\', '/');
			//load script from bundle
			InputStream ios=FileLocator.openStream(WlsCorePlugin.getPluginBundle(), new Path(NEW_DEFAULT_DOMAIN_SCRIPT), false);
			String ret;
			HashMap<String, String> props=new HashMap<String, String>();
			props.put("%BEA_HOME%", beaHome);
			props.put("%WL_HOME%", wlHome);
			WeblogicServer weblogicServer=(WeblogicServer)server.loadAdapter( WeblogicServer.class, null );
			// The domain to extend comes from the server's WeblogicServer adapter.
			props.put("%DOMAIN_LOCATION%", weblogicServer.getDomainPath().toPortableString());
			StringBuilder sb=new StringBuilder();
			ElementList<IExtensionTemplate> tms=op.getTemplates();
			if (tms.size() >= 0) {
				ArrayList<TemplateInfo> list = new ArrayList<TemplateInfo>();
				for (IExtensionTemplate t : tms) {
					String templateName = t.getName().content();
					TemplateInfo tmInfo = getTemplateInfo(server.getRuntime(), templateName);
					String location = tmInfo != null ? tmInfo.location : null;
					// Unknown names and templates without a location are dropped before sorting.
					if (location!=null && tmInfo != null)
						list.add(tmInfo);
				}
				// sort by dependency
				Collections.sort(list);
				for (TemplateInfo info : list) {
					String location = info.location;
					if (location != null) {
						sb.append("addTemplate('");
						sb.append(location);
						sb.append("')");
						sb.append("\n");
						// This check has no version test, so the config jar line is added for any
						// server version.
						if (info.getFullName().startsWith("Oracle WSM Policy Manager - File")) {
							// avoid exception which occurs when selecting WSM with File Based option.
							Status st = addFileBasedOWSMDomainConfigTemplates(sb, info);
							if (st.severity() == Status.Severity.ERROR)
								return st;
						}
					}
				}
				// Filling the template token and running the script both happen inside this block.
				props.put("%ADD_TEMPLATES%", sb.toString());
				monitor.setTaskName(Resources.executeTaskName);
				ret=WLSTRunnerUtil.runWLSTScriptInCommandLine(server.getRuntime(), ios, props, ProgressMonitorBridge.create(monitor));
				LoggingService.logInfo("oracle.eclipse.tools.weblogic", Resources.extendingDomain+ret);
			}
			monitor.done();
		}
		catch (RuntimeException e) {
			throw e;
		}
		catch(Exception ex) {
			ex.printStackTrace();
			// Restores the interrupt flag that was cleared when sleep threw, so callers can still
			// see the interruption.
			if (ex instanceof InterruptedException)
				Thread.currentThread().interrupt();
			return Status.createErrorStatus(ex.toString());
		}
		finally {
			monitor.done();
		}
		return Status.createOkStatus();
	}

	/**
	 * Searches all known servers in turn for a matching id and returns null when none matches.
	 */
	private static IServer getServer(String serverId) {
		for (IServer s : ServerCore.getServers()) {
			if (s.getId().equals(serverId))
				return s;
		}
		return null;
	}

	/**
	 * Message strings loaded from the properties bundle named after this class.
	 */
	private static final class Resources extends NLS {
		static {
			initializeMessages( ExtendDomainOpMethods.class.getName(), Resources.class );
		}
		
		public static String executeTaskName;
		public static String loadingTmeplate;
		public static String stoppingServer;
		public static String extendingDomain;
	}

	
}
