/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core.internal): what was last published to a server, module by module, kept in the state area. */
package org.eclipse.wst.server.core.internal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.model.IModuleFile;
import org.eclipse.wst.server.core.model.IModuleFolder;
import org.eclipse.wst.server.core.model.IModuleResource;
import org.eclipse.wst.server.core.model.IModuleResourceDelta;
import org.eclipse.wst.server.core.model.ModuleDelegate;
import org.eclipse.wst.server.core.util.ModuleFile;
import org.eclipse.wst.server.core.util.ModuleFolder;

public class ServerPublishInfo {
	private static final long FOLDER = -1;

	/** One published module path: the modules' ids, names and types, and its resource stamps. */
	private static final class ModuleInfo {
		String[] ids;
		String[] names;
		String[] types;
		String[] versions;
		Map<String, Long> resources = new TreeMap<String, Long>();
	}

	private final Server server;
	private final Map<String, ModuleInfo> modules = new LinkedHashMap<String, ModuleInfo>();
	private boolean loaded;

	public ServerPublishInfo(Server server) {
		this.server = server;
	}

	private File getFile() {
		return ServerPlugin.getStateFile("publish", ServerPlugin.safeName(server.getId()) + ".properties");
	}

	private synchronized void load() {
		if (loaded)
			return;
		loaded = true;
		File f = getFile();
		if (f == null || !f.isFile())
			return;
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(f)) {
			p.load(in);
		} catch (IOException e) {
			return;
		}
		int n = Integer.parseInt(p.getProperty("count", "0"));
		for (int i = 0; i < n; i++) {
			String pre = "m" + i + ".";
			ModuleInfo mi = new ModuleInfo();
			mi.ids = split(p.getProperty(pre + "ids"));
			mi.names = split(p.getProperty(pre + "names"));
			mi.types = split(p.getProperty(pre + "types"));
			mi.versions = split(p.getProperty(pre + "versions"));
			for (String k : p.stringPropertyNames()) {
				if (k.startsWith(pre + "r."))
					mi.resources.put(k.substring(pre.length() + 2), Long.valueOf(p.getProperty(k)));
			}
			modules.put(String.join("#", mi.ids), mi);
		}
	}

	private static String[] split(String s) {
		return s == null ? new String[0] : s.split("#", -1);
	}

	private synchronized void save() {
		Properties p = new Properties();
		int i = 0;
		for (ModuleInfo mi : modules.values()) {
			String pre = "m" + i++ + ".";
			p.setProperty(pre + "ids", String.join("#", mi.ids));
			p.setProperty(pre + "names", String.join("#", mi.names));
			p.setProperty(pre + "types", String.join("#", mi.types));
			p.setProperty(pre + "versions", String.join("#", mi.versions));
			for (Map.Entry<String, Long> e : mi.resources.entrySet())
				p.setProperty(pre + "r." + e.getKey(), e.getValue().toString());
		}
		p.setProperty("count", Integer.toString(i));
		File f = getFile();
		if (f == null)
			return;
		f.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(f)) {
			p.store(out, "published modules of server " + server.getId());
		} catch (IOException e) {
			ServerPlugin.log(new Status(IStatus.WARNING, ServerPlugin.PLUGIN_ID, 0, "Cannot save the publish state", e));
		}
	}

	public synchronized boolean hasModule(IModule[] module) {
		load();
		return modules.containsKey(Server.key(module));
	}

	public synchronized void clear() {
		load();
		modules.clear();
		save();
	}

	/** Records the module's current resources as published. */
	public synchronized void fill(IModule[] module) {
		load();
		ModuleInfo mi = new ModuleInfo();
		int n = module.length;
		mi.ids = new String[n];
		mi.names = new String[n];
		mi.types = new String[n];
		mi.versions = new String[n];
		for (int i = 0; i < n; i++) {
			mi.ids[i] = module[i].getId();
			mi.names[i] = module[i].getName();
			mi.types[i] = module[i].getModuleType() == null ? "" : module[i].getModuleType().getId();
			mi.versions[i] = module[i].getModuleType() == null ? "" : module[i].getModuleType().getVersion();
		}
		flatten(getCurrentResources(module), mi.resources);
		modules.put(Server.key(module), mi);
		save();
	}

	public synchronized void remove(IModule[] module) {
		load();
		if (modules.remove(Server.key(module)) != null)
			save();
	}

	/** Published module paths that are not among the given ones, with DeletedModule for gone modules. */
	public synchronized List<IModule[]> getRemovedModules(List<IModule[]> current) {
		load();
		List<String> keys = new ArrayList<String>();
		for (IModule[] m : current)
			keys.add(Server.key(m));
		List<IModule[]> list = new ArrayList<IModule[]>();
		for (Map.Entry<String, ModuleInfo> e : modules.entrySet()) {
			if (keys.contains(e.getKey()))
				continue;
			ModuleInfo mi = e.getValue();
			IModule[] path = new IModule[mi.ids.length];
			for (int i = 0; i < path.length; i++) {
				IModule m = ModuleFactory.getInstance().findModule(mi.ids[i]);
				if (m == null)
					m = new DeletedModule(mi.ids[i], mi.names[i], new ModuleType(mi.types[i], mi.versions[i]));
				path[i] = m;
			}
			list.add(path);
		}
		return list;
	}

	static IModuleResource[] getCurrentResources(IModule[] module) {
		IModule m = module[module.length - 1];
		if (m instanceof DeletedModule)
			return new IModuleResource[0];
		ModuleDelegate d = (ModuleDelegate) m.loadAdapter(ModuleDelegate.class, null);
		if (d == null)
			return new IModuleResource[0];
		try {
			return d.members();
		} catch (CoreException e) {
			ServerPlugin.log(e.getStatus());
			return new IModuleResource[0];
		}
	}

	private static void flatten(IModuleResource[] resources, Map<String, Long> map) {
		for (IModuleResource r : resources) {
			String p = r.getModuleRelativePath().append(r.getName()).makeRelative().toString();
			if (r instanceof IModuleFolder) {
				map.put(p, Long.valueOf(FOLDER));
				flatten(((IModuleFolder) r).members(), map);
			} else if (r instanceof IModuleFile) {
				map.put(p, Long.valueOf(((IModuleFile) r).getModificationStamp()));
			}
		}
	}

	private static Map<String, List<String>> children(Map<String, Long> snapshot) {
		Map<String, List<String>> map = new HashMap<String, List<String>>();
		for (String p : snapshot.keySet()) {
			int i = p.lastIndexOf('/');
			String parent = i < 0 ? "" : p.substring(0, i);
			map.computeIfAbsent(parent, k -> new ArrayList<String>()).add(p);
		}
		return map;
	}

	private static IModuleResource[] rebuild(String parent, Map<String, Long> snapshot, Map<String, List<String>> children) {
		List<IModuleResource> list = new ArrayList<IModuleResource>();
		List<String> kids = children.get(parent);
		if (kids != null) {
			for (String p : kids)
				list.add(placeholder(p, snapshot, children));
		}
		return list.toArray(new IModuleResource[list.size()]);
	}

	private static IModuleResource placeholder(String p, Map<String, Long> snapshot, Map<String, List<String>> children) {
		IPath path = new Path(p);
		String name = path.lastSegment();
		IPath parentPath = path.removeLastSegments(1);
		long stamp = snapshot.get(p).longValue();
		if (stamp == FOLDER) {
			ModuleFolder mf = new ModuleFolder(null, name, parentPath);
			mf.setMembers(rebuild(p, snapshot, children));
			return mf;
		}
		return new ModuleFile(name, parentPath, stamp);
	}

	/**
	 * The changes of the module's resources since they were last published; for a module never
	 * published every resource is ADDED.
	 */
	public synchronized IModuleResourceDelta[] getDelta(IModule[] module) {
		load();
		ModuleInfo mi = modules.get(Server.key(module));
		Map<String, Long> snapshot = mi == null ? new TreeMap<String, Long>() : mi.resources;
		List<IModuleResourceDelta> list = new ArrayList<IModuleResourceDelta>();
		delta("", getCurrentResources(module), snapshot, children(snapshot), list);
		return list.toArray(new IModuleResourceDelta[list.size()]);
	}

	public boolean hasDelta(IModule[] module) {
		return getDelta(module).length > 0;
	}

	private static void delta(String parent, IModuleResource[] current, Map<String, Long> snapshot,
			Map<String, List<String>> children, List<IModuleResourceDelta> out) {
		List<String> seen = new ArrayList<String>();
		for (IModuleResource r : current) {
			String p = r.getModuleRelativePath().append(r.getName()).makeRelative().toString();
			seen.add(p);
			Long old = snapshot.get(p);
			if (r instanceof IModuleFolder) {
				IModuleResource[] members = ((IModuleFolder) r).members();
				if (old == null || old.longValue() != FOLDER) {
					if (old != null)
						out.add(new ModuleResourceDelta(placeholder(p, snapshot, children), IModuleResourceDelta.REMOVED));
					out.add(added(r));
				} else {
					List<IModuleResourceDelta> kids = new ArrayList<IModuleResourceDelta>();
					delta(p, members, snapshot, children, kids);
					if (!kids.isEmpty()) {
						ModuleResourceDelta d = new ModuleResourceDelta(r, IModuleResourceDelta.NO_CHANGE);
						for (IModuleResourceDelta k : kids)
							d.addChild(k);
						out.add(d);
					}
				}
			} else if (r instanceof IModuleFile) {
				if (old == null || old.longValue() == FOLDER) {
					if (old != null)
						out.add(new ModuleResourceDelta(placeholder(p, snapshot, children), IModuleResourceDelta.REMOVED));
					out.add(new ModuleResourceDelta(r, IModuleResourceDelta.ADDED));
				} else if (old.longValue() != ((IModuleFile) r).getModificationStamp()) {
					out.add(new ModuleResourceDelta(r, IModuleResourceDelta.CHANGED));
				}
			}
		}
		List<String> kids = children.get(parent);
		if (kids != null) {
			for (String p : kids) {
				if (!seen.contains(p)) {
					IModuleResource gone = placeholder(p, snapshot, children);
					out.add(removed(gone));
				}
			}
		}
	}

	private static IModuleResourceDelta added(IModuleResource r) {
		ModuleResourceDelta d = new ModuleResourceDelta(r, IModuleResourceDelta.ADDED);
		if (r instanceof IModuleFolder) {
			for (IModuleResource c : ((IModuleFolder) r).members())
				d.addChild(added(c));
		}
		return d;
	}

	private static IModuleResourceDelta removed(IModuleResource r) {
		ModuleResourceDelta d = new ModuleResourceDelta(r, IModuleResourceDelta.REMOVED);
		if (r instanceof IModuleFolder) {
			for (IModuleResource c : ((IModuleFolder) r).members())
				d.addChild(removed(c));
		}
		return d;
	}
}
