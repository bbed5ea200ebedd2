/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core.internal): the bundle activator of the server core; runs the internalStartup contributions once after start. */
package org.eclipse.wst.server.core.internal;

import java.io.File;
import java.util.concurrent.atomic.AtomicLong;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IRegistryEventListener;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * This stub is a plain BundleActivator, while the WTP class extends Plugin. It records the bundle,
 * runs each internalStartup contribution once in a system Job, and falls back to System.err and to
 * a workspace or temp folder when no bundle is active.
 */
public class ServerPlugin implements BundleActivator {
	public static final String PLUGIN_ID = "org.eclipse.wst.server.core";
	public static final String EXTENSION_STARTUP = PLUGIN_ID + ".internalStartup";

	private static volatile Bundle bundle;
	private static final AtomicLong ids = new AtomicLong(System.currentTimeMillis());

	public void start(BundleContext context) throws Exception {
		bundle = context.getBundle();
		Job job = new Job("Server core startup") {
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				runStartups();
				return Status.OK_STATUS;
			}
		};
		job.setSystem(true);
		job.schedule();
	}

	public void stop(BundleContext context) throws Exception {
		ResourceManager.shutdown();
		bundle = null;
	}

	/**
	 * Calls startup() of every contribution to internalStartup, each once; contributions that
	 * appear later (a bundle resolved after this one started) are run when they are added.
	 */
	static void runStartups() {
		IExtensionRegistry registry = RegistryFactory.getRegistry();
		if (registry == null)
			return;
		registry.addListener(new IRegistryEventListener() {
			public void added(IExtension[] extensions) {
				for (IExtension e : extensions)
					runStartups(e.getConfigurationElements());
			}

			public void removed(IExtension[] extensions) {
				// nothing to undo
			}

			public void added(IExtensionPoint[] extensionPoints) {
				// not watched
			}

			public void removed(IExtensionPoint[] extensionPoints) {
				// not watched
			}
		}, EXTENSION_STARTUP);
		runStartups(registry.getConfigurationElementsFor(EXTENSION_STARTUP));
	}

	private static final java.util.Set<String> started = new java.util.HashSet<String>();

	private static void runStartups(IConfigurationElement[] elements) {
		for (IConfigurationElement ce : elements) {
			String key = ce.getContributor().getName() + "/" + ce.getAttribute("id") + "/" + ce.getAttribute("class");
			synchronized (started) {
				if (!started.add(key))
					continue;
			}
			try {
				Object o = ce.createExecutableExtension("class");
				if (o instanceof IStartup)
					((IStartup) o).startup();
			} catch (Throwable t) {
				log(new Status(IStatus.ERROR, PLUGIN_ID, 0, "Startup of " + ce.getContributor().getName() + " failed", t));
			}
		}
	}

	/** The contributions to runtimeLocators. */
	public static IRuntimeLocator[] getRuntimeLocators() {
		IConfigurationElement[] elements = ResourceManager.getInstance().getRuntimeLocatorElements();
		java.util.List<IRuntimeLocator> list = new java.util.ArrayList<IRuntimeLocator>();
		for (IConfigurationElement ce : elements) {
			if ("runtimeLocator".equals(ce.getName()))
				list.add(new RuntimeLocator(ce));
		}
		return list.toArray(new IRuntimeLocator[list.size()]);
	}

	public static Bundle getBundle() {
		return bundle;
	}

	public static void log(IStatus status) {
		Bundle b = bundle;
		if (b != null) {
			ILog log = Platform.getLog(b);
			if (log != null) {
				log.log(status);
				return;
			}
		}
		System.err.println(status);
		if (status.getException() != null)
			status.getException().printStackTrace();
	}

	public static String generateId() {
		return Long.toString(ids.incrementAndGet(), 36);
	}

	/** The state folder of this bundle (or .metadata/.plugins/org.eclipse.wst.server.core outside OSGi). */
	public static IPath getStateLocation() {
		Bundle b = bundle;
		if (b != null) {
			try {
				return Platform.getStateLocation(b);
			} catch (RuntimeException e) {
				// fall through
			}
		}
		try {
			return ResourcesPlugin.getWorkspace().getRoot().getLocation().append(".metadata/.plugins").append(PLUGIN_ID);
		} catch (RuntimeException e) {
			return new Path(System.getProperty("java.io.tmpdir")).append(PLUGIN_ID);
		}
	}

	public static File getStateFile(String... segments) {
		IPath p = getStateLocation();
		for (String s : segments)
			p = p.append(s);
		return p.toFile();
	}

	public static IPath getTempDirectory(String id) {
		IPath p = getStateLocation().append("tmp").append(safeName(id));
		p.toFile().mkdirs();
		return p;
	}

	public static String safeName(String s) {
		StringBuilder sb = new StringBuilder();
		for (char c : s.toCharArray())
			sb.append(Character.isLetterOrDigit(c) || c == '-' || c == '_' || c == '.' ? c : '_');
		return sb.toString();
	}
}
