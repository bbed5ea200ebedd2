/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core.internal): the runtime/server types from the extension registry, and the saved runtimes (instance preference "runtimes") and servers (servers.xml in the state area). */
package org.eclipse.wst.server.core.internal;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.wst.server.core.IRuntime;
import org.eclipse.wst.server.core.IRuntimeLifecycleListener;
import org.eclipse.wst.server.core.IRuntimeType;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.IServerLifecycleListener;
import org.eclipse.wst.server.core.IServerType;
import org.eclipse.wst.server.core.model.PublishTaskDelegate;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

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
	/** Where WTP keeps them: runtimes in the instance preferences, servers in the state area. */
	private static final String RUNTIMES_KEY = "runtimes";
	private static final String SERVERS_FILE = "servers.xml";
	/** The saved forms last read or written, to notice changes made by others. */
	private String runtimesText;
	private String serversText;
	private long serversStamp = -1;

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

	/**
	 * Reads the saved runtimes and servers the first time, and again whenever their saved form
	 * was changed by someone else (e.g. an upgrade of older metadata). A runtime or server with
	 * the same id and type keeps its object and takes the saved attributes.
	 */
	private synchronized void ensureLoaded() {
		String text = InstanceScope.INSTANCE.getNode(ServerPlugin.PLUGIN_ID).get(RUNTIMES_KEY, "");
		if (!loaded || !text.equals(runtimesText)) {
			runtimesText = text;
			List<Runtime> old = new ArrayList<Runtime>(runtimes);
			runtimes.clear();
			unknownRuntimes.clear();
			for (Map<String, Object> attrs : parse(text, "runtime")) {
				IRuntimeType type = findRuntimeType((String) attrs.get(Runtime.PROP_RUNTIME_TYPE_ID));
				if (type == null) {
					unknownRuntimes.add(attrs);
					continue;
				}
				Runtime r = reuse(old, attrs, Runtime.PROP_RUNTIME_TYPE_ID);
				if (r == null)
					r = new Runtime(null, type);
				r.map = attrs;
				runtimes.add(r);
			}
		}
		File file = ServerPlugin.getStateFile(SERVERS_FILE);
		long stamp = file.lastModified() * 31 + file.length();
		if (loaded && stamp == serversStamp)
			return;
		serversStamp = stamp;
		try {
			text = file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
		} catch (IOException e) {
			ServerPlugin.log(new Status(IStatus.ERROR, ServerPlugin.PLUGIN_ID, 0, "Cannot read " + file, e));
			text = "";
		}
		if (loaded && text.equals(serversText))
			return;
		loaded = true;
		serversText = text;
		List<Server> old = new ArrayList<Server>(servers);
		servers.clear();
		unknownServers.clear();
		for (Map<String, Object> attrs : parse(text, "server")) {
			IServerType type = findServerType((String) attrs.get(Server.PROP_SERVER_TYPE));
			if (type == null) {
				unknownServers.add(attrs);
				continue;
			}
			Server s = reuse(old, attrs, Server.PROP_SERVER_TYPE);
			if (s == null)
				s = new Server(null, null, null, type);
			s.map = attrs;
			servers.add(s);
		}
	}

	private static <T extends Base> T reuse(List<T> loaded, Map<String, Object> attrs, String typeKey) {
		for (T b : loaded) {
			if (b.getId().equals(attrs.get(Base.PROP_ID)) && String.valueOf(b.map.get(typeKey)).equals(attrs.get(typeKey)))
				return b;
		}
		return null;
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

	/**
	 * Only servers saved in servers.xml are listed here. Real WTP also keeps servers in workspace
	 * files (a file set through IServerWorkingCopy.setFile) and lists those too.
	 */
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
		String text = toXml("runtimes", "runtime", list);
		if (text == null)
			return;
		runtimesText = text;
		try {
			IEclipsePreferences prefs = InstanceScope.INSTANCE.getNode(ServerPlugin.PLUGIN_ID);
			prefs.put(RUNTIMES_KEY, text);
			prefs.flush();
		} catch (Exception e) {
			ServerPlugin.log(new Status(IStatus.ERROR, ServerPlugin.PLUGIN_ID, 0, "Cannot save the runtimes", e));
		}
	}

	private void saveServers() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Server s : servers)
			list.add(s.map);
		list.addAll(unknownServers);
		String text = toXml("servers", "server", list);
		if (text == null)
			return;
		File file = ServerPlugin.getStateFile(SERVERS_FILE);
		try {
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
			serversText = text;
			serversStamp = file.lastModified() * 31 + file.length();
		} catch (IOException e) {
			ServerPlugin.log(new Status(IStatus.ERROR, ServerPlugin.PLUGIN_ID, 0, "Cannot save " + file, e));
		}
	}

	/**
	 * Writes each attribute map as an element: plain values as attributes, a list as a child
	 * list element (key, value0, value1...), a map as a child map element of entry elements.
	 */
	private static String toXml(String rootName, String elementName, List<Map<String, Object>> maps) {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = doc.createElement(rootName);
			doc.appendChild(root);
			for (Map<String, Object> map : maps) {
				Element el = doc.createElement(elementName);
				root.appendChild(el);
				for (Map.Entry<String, Object> e : map.entrySet()) {
					Object v = e.getValue();
					if (v instanceof List) {
						Element a = doc.createElement("list");
						a.setAttribute("key", e.getKey());
						int i = 0;
						for (Object item : (List<?>) v)
							a.setAttribute("value" + i++, String.valueOf(item));
						el.appendChild(a);
					} else if (v instanceof Map) {
						Element a = doc.createElement("map");
						a.setAttribute("key", e.getKey());
						for (Map.Entry<?, ?> me : ((Map<?, ?>) v).entrySet()) {
							Element i = doc.createElement("entry");
							i.setAttribute("key", String.valueOf(me.getKey()));
							i.setAttribute("value", String.valueOf(me.getValue()));
							a.appendChild(i);
						}
						el.appendChild(a);
					} else if (v != null) {
						el.setAttribute(e.getKey(), String.valueOf(v));
					}
				}
			}
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			StringWriter out = new StringWriter();
			t.transform(new DOMSource(doc), new StreamResult(out));
			return out.toString();
		} catch (Exception e) {
			ServerPlugin.log(new Status(IStatus.ERROR, ServerPlugin.PLUGIN_ID, 0, "Cannot save the " + rootName, e));
			return null;
		}
	}

	private static List<Map<String, Object>> parse(String text, String elementName) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		if (text.trim().length() == 0)
			return list;
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(text)));
			for (Node n = doc.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
				if (!(n instanceof Element) || !elementName.equals(n.getNodeName()))
					continue;
				Map<String, Object> map = new LinkedHashMap<String, Object>();
				NamedNodeMap attrs = n.getAttributes();
				for (int k = 0; k < attrs.getLength(); k++)
					map.put(attrs.item(k).getNodeName(), attrs.item(k).getNodeValue());
				for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
					if (!(c instanceof Element))
						continue;
					Element a = (Element) c;
					if ("list".equals(a.getTagName())) {
						List<String> items = new ArrayList<String>();
						for (int k = 0; a.hasAttribute("value" + k); k++)
							items.add(a.getAttribute("value" + k));
						map.put(a.getAttribute("key"), items);
					} else if ("map".equals(a.getTagName())) {
						Map<String, String> m = new HashMap<String, String>();
						for (Node i = a.getFirstChild(); i != null; i = i.getNextSibling()) {
							if (i instanceof Element)
								m.put(((Element) i).getAttribute("key"), ((Element) i).getAttribute("value"));
						}
						map.put(a.getAttribute("key"), m);
					}
				}
				list.add(map);
			}
		} catch (Exception e) {
			ServerPlugin.log(new Status(IStatus.ERROR, ServerPlugin.PLUGIN_ID, 0, "Cannot read the saved " + elementName + "s", e));
		}
		return list;
	}
}
