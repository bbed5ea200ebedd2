/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core.internal): the runtime/server types from the extension registry, and the saved runtimes and servers, persisted in the state area. */
package org.eclipse.wst.server.core.internal;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.core.runtime.Status;
import org.eclipse.wst.server.core.IRuntime;
import org.eclipse.wst.server.core.IRuntimeLifecycleListener;
import org.eclipse.wst.server.core.IRuntimeType;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.IServerLifecycleListener;
import org.eclipse.wst.server.core.IServerType;
import org.eclipse.wst.server.core.model.PublishTaskDelegate;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ResourceManager {
	public static final String EXT_RUNTIME_TYPES = ServerPlugin.PLUGIN_ID + ".runtimeTypes";
	public static final String EXT_SERVER_TYPES = ServerPlugin.PLUGIN_ID + ".serverTypes";
	public static final String EXT_PUBLISH_TASKS = ServerPlugin.PLUGIN_ID + ".publishTasks";
	public static final String EXT_RUNTIME_LOCATORS = ServerPlugin.PLUGIN_ID + ".runtimeLocators";

	private static ResourceManager instance;

	private IRuntimeType[] runtimeTypes;
	private IServerType[] serverTypes;
	private int runtimeTypeCount = -1;
	private int serverTypeCount = -1;
	private final List<Runtime> runtimes = new ArrayList<Runtime>();
	private final List<Server> servers = new ArrayList<Server>();
	private final List<IRuntimeLifecycleListener> runtimeListeners = new CopyOnWriteArrayList<IRuntimeLifecycleListener>();
	private final List<IServerLifecycleListener> serverListeners = new CopyOnWriteArrayList<IServerLifecycleListener>();
	private final Map<IConfigurationElement, PublishTaskDelegate> publishTaskDelegates = new HashMap<IConfigurationElement, PublishTaskDelegate>();
	private boolean loaded;
	/** Saved entries whose type is not contributed (kept, and written back unchanged). */
	private final List<Map<String, Object>> unknownRuntimes = new ArrayList<Map<String, Object>>();
	private final List<Map<String, Object>> unknownServers = new ArrayList<Map<String, Object>>();

	public static synchronized ResourceManager getInstance() {
		if (instance == null)
			instance = new ResourceManager();
		return instance;
	}

	/** Disposes the servers and runtimes without holding the lock that their threads may need. */
	static void shutdown() {
		ResourceManager rm;
		synchronized (ResourceManager.class) {
			rm = instance;
		}
		if (rm == null)
			return;
		for (Server s : rm.servers)
			s.dispose();
		for (Runtime r : rm.runtimes)
			r.dispose();
		synchronized (ResourceManager.class) {
			instance = null;
		}
	}

	private static IConfigurationElement[] elements(String point) {
		IExtensionRegistry registry = RegistryFactory.getRegistry();
		if (registry == null)
			return new IConfigurationElement[0];
		return registry.getConfigurationElementsFor(point);
	}

	// ---------------------------------------------------------------- types

	/**
	 * The runtime types of the runtimeTypes contributions. Read again when the number of
	 * contributions changes (a bundle resolved later); a type keeps its object across reads.
	 */
	public synchronized IRuntimeType[] getRuntimeTypes() {
		IConfigurationElement[] elements = elements(EXT_RUNTIME_TYPES);
		if (runtimeTypes == null || elements.length != runtimeTypeCount) {
			Map<String, IRuntimeType> old = new HashMap<String, IRuntimeType>();
			if (runtimeTypes != null) {
				for (IRuntimeType t : runtimeTypes)
					old.put(t.getId(), t);
			}
			List<IRuntimeType> list = new ArrayList<IRuntimeType>();
			for (IConfigurationElement ce : elements) {
				String id = ce.getAttribute("id");
				if ("runtimeType".equals(ce.getName()) && id != null)
					list.add(old.containsKey(id) ? old.get(id) : new RuntimeType(ce));
			}
			runtimeTypes = list.toArray(new IRuntimeType[list.size()]);
			runtimeTypeCount = elements.length;
		}
		return runtimeTypes.clone();
	}

	/** The server types of the serverTypes contributions, read again as the runtime types are. */
	public synchronized IServerType[] getServerTypes() {
		IConfigurationElement[] elements = elements(EXT_SERVER_TYPES);
		if (serverTypes == null || elements.length != serverTypeCount) {
			Map<String, IServerType> old = new HashMap<String, IServerType>();
			if (serverTypes != null) {
				for (IServerType t : serverTypes)
					old.put(t.getId(), t);
			}
			List<IServerType> list = new ArrayList<IServerType>();
			for (IConfigurationElement ce : elements) {
				String id = ce.getAttribute("id");
				if ("serverType".equals(ce.getName()) && id != null)
					list.add(old.containsKey(id) ? old.get(id) : new ServerType(ce));
			}
			serverTypes = list.toArray(new IServerType[list.size()]);
			serverTypeCount = elements.length;
		}
		return serverTypes.clone();
	}

	private IRuntimeType findRuntimeType(String id) {
		for (IRuntimeType t : getRuntimeTypes()) {
			if (t.getId().equals(id))
				return t;
		}
		return null;
	}

	private IServerType findServerType(String id) {
		for (IServerType t : getServerTypes()) {
			if (t.getId().equals(id))
				return t;
		}
		return null;
	}

	public IConfigurationElement[] getPublishTaskElements() {
		return elements(EXT_PUBLISH_TASKS);
	}

	public IConfigurationElement[] getRuntimeLocatorElements() {
		return elements(EXT_RUNTIME_LOCATORS);
	}

	public synchronized PublishTaskDelegate getPublishTaskDelegate(IConfigurationElement ce) throws CoreException {
		PublishTaskDelegate d = publishTaskDelegates.get(ce);
		if (d == null) {
			d = (PublishTaskDelegate) ce.createExecutableExtension("class");
			publishTaskDelegates.put(ce, d);
		}
		return d;
	}

	/** Whether a typeIds attribute (comma list, "*" or "prefix.*" patterns) names the id. */
	public static boolean matchesTypeIds(String typeIds, String id) {
		if (typeIds == null || id == null)
			return false;
		for (String t : typeIds.split(",")) {
			t = t.trim();
			if (t.equals("*") || t.equals(id) || (t.endsWith("*") && id.startsWith(t.substring(0, t.length() - 1))))
				return true;
		}
		return false;
	}

	// ---------------------------------------------------------------- runtimes and servers

	private synchronized void ensureLoaded() {
		if (loaded)
			return;
		loaded = true;
		for (Map<String, Object> attrs : read(ServerPlugin.getStateFile("runtimes.xml"), "runtime")) {
			IRuntimeType type = findRuntimeType((String) attrs.get(Runtime.PROP_RUNTIME_TYPE_ID));
			if (type == null) {
				unknownRuntimes.add(attrs);
				continue;
			}
			Runtime r = new Runtime(null, type);
			r.map = attrs;
			runtimes.add(r);
		}
		for (Map<String, Object> attrs : read(ServerPlugin.getStateFile("servers.xml"), "server")) {
			IServerType type = findServerType((String) attrs.get(Server.PROP_SERVER_TYPE));
			if (type == null) {
				unknownServers.add(attrs);
				continue;
			}
			Server s = new Server(null, null, null, type);
			s.map = attrs;
			servers.add(s);
		}
	}

	public IRuntime[] getRuntimes() {
		synchronized (this) {
			ensureLoaded();
			return runtimes.toArray(new IRuntime[runtimes.size()]);
		}
	}

	public IRuntime getRuntime(String id) {
		for (IRuntime r : getRuntimes()) {
			if (r.getId().equals(id))
				return r;
		}
		return null;
	}

	public IServer[] getServers() {
		synchronized (this) {
			ensureLoaded();
			return servers.toArray(new IServer[servers.size()]);
		}
	}

	public IServer getServer(String id) {
		for (IServer s : getServers()) {
			if (s.getId().equals(id))
				return s;
		}
		return null;
	}

	void addRuntime(Runtime runtime) {
		synchronized (this) {
			ensureLoaded();
			runtimes.add(runtime);
			saveRuntimes();
		}
		for (IRuntimeLifecycleListener l : runtimeListeners)
			l.runtimeAdded(runtime);
	}

	void runtimeChanged(Runtime runtime) {
		synchronized (this) {
			saveRuntimes();
		}
		for (IRuntimeLifecycleListener l : runtimeListeners)
			l.runtimeChanged(runtime);
	}

	void removeRuntime(Runtime runtime) {
		synchronized (this) {
			ensureLoaded();
			if (!runtimes.remove(runtime))
				return;
			saveRuntimes();
		}
		for (IRuntimeLifecycleListener l : runtimeListeners)
			l.runtimeRemoved(runtime);
	}

	void addServer(Server server) {
		synchronized (this) {
			ensureLoaded();
			servers.add(server);
			saveServers();
		}
		for (IServerLifecycleListener l : serverListeners)
			l.serverAdded(server);
	}

	void serverChanged(Server server) {
		synchronized (this) {
			saveServers();
		}
		for (IServerLifecycleListener l : serverListeners)
			l.serverChanged(server);
	}

	void removeServer(Server server) {
		synchronized (this) {
			ensureLoaded();
			if (!servers.remove(server))
				return;
			saveServers();
		}
		for (IServerLifecycleListener l : serverListeners)
			l.serverRemoved(server);
	}

	public void addRuntimeLifecycleListener(IRuntimeLifecycleListener listener) {
		runtimeListeners.add(listener);
	}

	public void removeRuntimeLifecycleListener(IRuntimeLifecycleListener listener) {
		runtimeListeners.remove(listener);
	}

	public void addServerLifecycleListener(IServerLifecycleListener listener) {
		serverListeners.add(listener);
	}

	public void removeServerLifecycleListener(IServerLifecycleListener listener) {
		serverListeners.remove(listener);
	}

	// ---------------------------------------------------------------- persistence

	private void saveRuntimes() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Runtime r : runtimes)
			list.add(r.map);
		list.addAll(unknownRuntimes);
		write(ServerPlugin.getStateFile("runtimes.xml"), "runtimes", "runtime", list);
	}

	private void saveServers() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Server s : servers)
			list.add(s.map);
		list.addAll(unknownServers);
		write(ServerPlugin.getStateFile("servers.xml"), "servers", "server", list);
	}

	/**
	 * Writes each attribute map as an element with typed children: string, int, boolean,
	 * list (item children) and map (entry children).
	 */
	private static void write(File file, String rootName, String elementName, List<Map<String, Object>> maps) {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = doc.createElement(rootName);
			doc.appendChild(root);
			for (Map<String, Object> map : maps) {
				Element el = doc.createElement(elementName);
				root.appendChild(el);
				for (Map.Entry<String, Object> e : map.entrySet()) {
					Object v = e.getValue();
					Element a;
					if (v instanceof List) {
						a = doc.createElement("list");
						for (Object item : (List<?>) v) {
							Element i = doc.createElement("item");
							i.setAttribute("value", String.valueOf(item));
							a.appendChild(i);
						}
					} else if (v instanceof Map) {
						a = doc.createElement("map");
						for (Map.Entry<?, ?> me : ((Map<?, ?>) v).entrySet()) {
							Element i = doc.createElement("entry");
							i.setAttribute("key", String.valueOf(me.getKey()));
							i.setAttribute("value", String.valueOf(me.getValue()));
							a.appendChild(i);
						}
					} else {
						a = doc.createElement(v instanceof Integer ? "int" : v instanceof Boolean ? "boolean" : "string");
						a.setAttribute("value", String.valueOf(v));
					}
					a.setAttribute("name", e.getKey());
					el.appendChild(a);
				}
			}
			file.getParentFile().mkdirs();
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.transform(new DOMSource(doc), new StreamResult(file));
		} catch (Exception e) {
			ServerPlugin.log(new Status(IStatus.ERROR, ServerPlugin.PLUGIN_ID, 0, "Cannot save " + file, e));
		}
	}

	private static List<Map<String, Object>> read(File file, String elementName) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		if (file == null || !file.isFile())
			return list;
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
			for (Node n = doc.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
				if (!(n instanceof Element) || !elementName.equals(n.getNodeName()))
					continue;
				Map<String, Object> map = new LinkedHashMap<String, Object>();
				for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
					if (!(c instanceof Element))
						continue;
					Element a = (Element) c;
					String name = a.getAttribute("name");
					String tag = a.getTagName();
					if ("list".equals(tag)) {
						List<String> items = new ArrayList<String>();
						for (Node i = a.getFirstChild(); i != null; i = i.getNextSibling()) {
							if (i instanceof Element)
								items.add(((Element) i).getAttribute("value"));
						}
						map.put(name, items);
					} else if ("map".equals(tag)) {
						Map<String, String> m = new HashMap<String, String>();
						for (Node i = a.getFirstChild(); i != null; i = i.getNextSibling()) {
							if (i instanceof Element)
								m.put(((Element) i).getAttribute("key"), ((Element) i).getAttribute("value"));
						}
						map.put(name, m);
					} else if ("int".equals(tag)) {
						map.put(name, Integer.valueOf(a.getAttribute("value")));
					} else if ("boolean".equals(tag)) {
						map.put(name, Boolean.valueOf(a.getAttribute("value")));
					} else {
						map.put(name, a.getAttribute("value"));
					}
				}
				list.add(map);
			}
		} catch (Exception e) {
			ServerPlugin.log(new Status(IStatus.ERROR, ServerPlugin.PLUGIN_ID, 0, "Cannot read " + file, e));
		}
		return list;
	}
}
