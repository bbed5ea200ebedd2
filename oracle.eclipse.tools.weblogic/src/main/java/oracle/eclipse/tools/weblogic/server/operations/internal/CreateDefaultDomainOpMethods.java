/*
 * Creates a new WebLogic domain by filling the placeholders of a bundled WLST script and running
 * it against a server runtime. execute resolves the runtime and picks the script by server version
 * through getNewDomainScriptName. It then builds a map of %...% tokens: the two homes, an optional
 * password, the domain folder and a block of addTemplate lines. Selected template names are
 * resolved through getTemplateInfo and sorted, and each one with a location emits one addTemplate
 * line. For file-based policy manager templates on servers before 12.1.2,
 * addFileBasedOWSMDomainConfigTemplates appends a further line for a config jar copied out of the
 * bundle. After the script runs, a ServerConfiguration on the new domain folder reads its server
 * info.
 */
package oracle.eclipse.tools.weblogic.server.operations.internal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import oracle.eclipse.tools.common.util.logging.LoggingService;
import oracle.eclipse.tools.weblogic.wlst.WLSTRunnerUtil;
import oracle.eclipse.tools.weblogic.WebLogicServerVersion;
import oracle.eclipse.tools.weblogic.WlsRuntimeUtil;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;
import oracle.eclipse.tools.weblogic.server.internal.ServerConfiguration;
import oracle.eclipse.tools.weblogic.server.internal.util.DomainTemplateUtil;
import oracle.eclipse.tools.weblogic.server.internal.util.TemplateInfo;
import oracle.eclipse.tools.weblogic.server.operations.ICreateDefaultDomainOp;
import oracle.eclipse.tools.weblogic.server.operations.ICreationTemplate;

import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.modeling.Path;
import org.eclipse.sapphire.modeling.ProgressMonitor;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.platform.ProgressMonitorBridge;
import org.eclipse.wst.server.core.IRuntime;

/**
 * Holds only static helpers; ExtendDomainOpMethods subclasses it to reuse getTemplateInfo and
 * addFileBasedOWSMDomainConfigTemplates.
 */
public class CreateDefaultDomainOpMethods {
	/**
	 * Bundle-relative script paths; the 12c script is chosen for versions 12.1.2 and later, the
	 * other for everything older.
	 */
	public static final String NEW_DEFAULT_DOMAIN_SCRIPT = "/wlst.scripts/new_default_domain.py";
	public static final String NEW_DEFAULT_12C_DOMAIN_SCRIPT = "/wlst.scripts/new_default_12c_domain.py";

	/**
	 * Jar name and bundle folder are joined to open the jar inside the plug-in bundle, and the
	 * name is reused for its copy under the workspace.
	 */
	private static final String OWM_DOMAIN_CONFIG_TEMPLATE_NAME = "wsmpm_config_template.jar";
	private static final String OWM_DOMAIN_CONFIG_TEMPLATE_PATH = "/templates/domain/";

	/**
	 * Returns an error status for an unknown runtime, for an IO or Core failure, or for a failed
	 * config-jar copy, and OK otherwise; the finally block calls done on the monitor even on an
	 * early return.
	 */
	public static Status execute
		(
		final ICreateDefaultDomainOp op, 
		ProgressMonitor monitor
		) {
    	// A null monitor is replaced so that the beginTask, setTaskName and done calls below need
    	// no null checks.
    	if (monitor == null)
    		monitor = new ProgressMonitor();
    	monitor.beginTask(Resources.executeTaskName, 50);
		try {
			String _runtimeid = op.getRuntimeid().content();
			IRuntime rt=WlsRuntimeUtil.getRuntime(_runtimeid);
			if (rt == null)
				return Status.createErrorStatus("Invalid runtime "+_runtimeid);
			final String wlHome = rt.getLocation().toPortableString();
			// The middleware home is derived from the runtime location and given forward slashes
			// so it can be pasted into the script as a quoted string.
			String beaHome = WlsRuntimeUtil.getMwHome(new File(wlHome)).getAbsolutePath().replace('\\', '/');
			//load script from bundle
			org.eclipse.core.runtime.IPath path=getNewDomainScriptName(rt);
			// The opened script stream is handed to the WLST runner below, which reads the script
			// text from it.
			InputStream ios=FileLocator.openStream(WlsCorePlugin.getPluginBundle(), path, false);
			String ret;
			HashMap<String, String> props=new HashMap<String, String>();
			props.put("%BEA_HOME%", beaHome);
			props.put("%WL_HOME%", wlHome);
			// The password token maps to null unless the user chose to specify a password.
			String pw=null;
			Boolean b=op.getSpecifypassword().content();
			if (b)
				pw=op.getPassword().content();
			props.put("%PASSWORD%", pw);
			// The domain folder is the location plus the name, e.g. location /home/u/domains and
			// name test1 give /home/u/domains/test1; any backslash left, for example in the name,
			// becomes a slash.
			String domain_location=op.getLocation().content().toPortableString();
			domain_location+='/';
			domain_location += op.getName().content();
			domain_location=domain_location.replace("\\", "/");
			props.put("%DOMAIN_LOCATION%", domain_location);
			StringBuilder sb=new StringBuilder();
			ElementList<ICreationTemplate> tms=op.getTemplates();
			if (tms.size() >= 0) {
				ArrayList<TemplateInfo> list = new ArrayList<TemplateInfo>();
				for (ICreationTemplate t : tms) {
					String templateName = t.getName().content();
					// Names not found among the runtime's extension templates give null and are
					// left out of the list.
					TemplateInfo info = getTemplateInfo(rt, templateName);
					if (info != null)
						list.add(info);
				}
				// sort by dependency
				Collections.sort(list);
				for (TemplateInfo info : list) {
					String location = info.location;
					// Oracle Web Service Manager Domain Template on server 11g and file based repository is not in main AS
					// so location will be null
					if (location != null) {
						sb.append("addTemplate('");
						sb.append(location);
						sb.append("')");
						sb.append("\n");
						// The prefix test picks out the file-based variant of the policy manager
						// template by its full name.
						if (info.getFullName().startsWith("Oracle WSM Policy Manager - File")) {
							// avoid exception which occurs when selecting WSM with File Based option.
							// 1. Must add file based domain config template for file based WSM 
							//

							WebLogicServerVersion wlsVersion = WebLogicServerVersion.detect(rt);
							if (wlsVersion.compareTo(WebLogicServerVersion.VERSION_12_1_2) < 0) {
								// prior to 12.1.2 we have this jar outside of main templates,
								// in 12.1.2 the template is included in main templates list.
								Status st = addFileBasedOWSMDomainConfigTemplates(sb, info);
								// A failed jar copy returns its error status at once, before the
								// script is run.
								if (st.severity() == Status.Severity.ERROR)
									return st;
							}
						}
					}
				}
				// The token is set even when no template resolved, in which case it is replaced by
				// an empty string.
				props.put("%ADD_TEMPLATES%", sb.toString());
			}
			monitor.setTaskName(Resources.executeTaskName);
			// Runs the filled-in script from the command line; the returned output is only logged.
			ret=WLSTRunnerUtil.runWLSTScriptInCommandLine(rt, ios, props, ProgressMonitorBridge.create(monitor));
			LoggingService.logInfo("oracle.eclipse.tools.weblogic", Resources.executeTaskName+":"+ret);

			//now add the serverInfoCache
			ServerConfiguration cfg = new ServerConfiguration(new org.eclipse.core.runtime.Path(domain_location));
			cfg.getServerInfo();
			monitor.done();
		}
		catch(IOException ex) {
			ex.printStackTrace();
			return Status.createErrorStatus (Resources.creationFailed, ex);
		} catch (CoreException e) {
			// Core failures are reported with their cause rather than with the exception itself.
			return Status.createErrorStatus (Resources.creationFailed, e.getCause());
		}
		finally {
			monitor.done();
		}
		return Status.createOkStatus();
	}
	
	/**
	 * Version 12.1.2 and up get the 12c script; older versions get the general one.
	 */
	private static org.eclipse.core.runtime.Path getNewDomainScriptName(IRuntime rt) {
		WebLogicServerVersion wlsVersion = WebLogicServerVersion.detect(rt);
		if (wlsVersion.compareTo(WebLogicServerVersion.VERSION_12_1_2) >= 0)
			return new org.eclipse.core.runtime.Path(NEW_DEFAULT_12C_DOMAIN_SCRIPT);
		return new org.eclipse.core.runtime.Path(NEW_DEFAULT_DOMAIN_SCRIPT);
	}

	/**
	 * Copies the config jar from the bundle into a WsPloicy folder under the workspace root,
	 * reusing an existing copy, then appends its absolute path as one more addTemplate line.
	 * Returns an error when the bundle entry cannot be opened or when an IO failure occurs.
	 */
	protected static Status addFileBasedOWSMDomainConfigTemplates(StringBuilder sb, TemplateInfo info) {

		try {
			org.eclipse.core.runtime.Path p = new org.eclipse.core.runtime.Path(OWM_DOMAIN_CONFIG_TEMPLATE_PATH + OWM_DOMAIN_CONFIG_TEMPLATE_NAME);
			InputStream ios = FileLocator.openStream(WlsCorePlugin.getPluginBundle(), p, false);
			if (ios == null)
				return Status.createErrorStatus("Missing OWSM domain config template "+p.toPortableString());					
			IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
			File wsPloicyFileRoot = new File(root.getLocation().toFile(),"WsPloicy");
			// mkdirs also succeeds quietly when the folder already exists.
			wsPloicyFileRoot.mkdirs();
			File f = new File(wsPloicyFileRoot, OWM_DOMAIN_CONFIG_TEMPLATE_NAME);
			// An existing copy is kept as is, so the bundle jar is copied only on first use.
			if (f.exists() == false) {
				FileOutputStream fout = new FileOutputStream(f);
				byte[] buf = new byte[1024];
				int n = ios.read(buf);
				// Copies in 1 KB chunks until read returns no more bytes.
				while(n>0) {
					fout.write(buf, 0, n);
					n = ios.read(buf);
				}
				fout.close();
			}
			ios.close();
			
			sb.append("addTemplate('");
			// Forward slashes keep the path valid inside the quoted script string.
			sb.append(f.getAbsolutePath().replace('\\', '/'));
			sb.append("')");
			sb.append("\n");
		} catch (IOException e) {
			return Status.createErrorStatus(e);
		}
		return Status.createOkStatus();


	}

	/**
	 * Builds the full map of extension templates for the runtime on each call and returns the
	 * entry for the name, or null when there is none.
	 */
	public static TemplateInfo getTemplateInfo(IRuntime runtime, String name) {
		Map<String, TemplateInfo> map = DomainTemplateUtil.findAllDomainExtensionTemplates(runtime);
		return map.get(name);
	}

	/**
	 * Message strings loaded from the properties bundle named after the outer class.
	 */
	private static final class Resources extends NLS {
		static {
			initializeMessages( CreateDefaultDomainOpMethods.class.getName(), Resources.class );
		}
		
		public static String executeTaskName;
		public static String creationFailed;
	}
}
