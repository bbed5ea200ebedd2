/* Stand-in for Eclipse WTP (org.eclipse.jst.server.core.internal): reads a project's .settings/org.eclipse.wst.common.component for module publishing. */
package org.eclipse.jst.server.core.internal;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.wst.server.core.internal.ServerPlugin;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class ComponentFile {
	/** A wb-resource: a project folder shown at a path of the module. */
	public static final class Mapping {
		public final String deployPath;
		public final String sourcePath;

		public Mapping(String deployPath, String sourcePath) {
			this.deployPath = deployPath;
			this.sourcePath = sourcePath;
		}
	}

	/** A dependent-module: a referenced module or archive. */
	public static final class Reference {
		public final String handle;
		public final String deployPath;
		public final String archiveName;

		Reference(String handle, String deployPath, String archiveName) {
			this.handle = handle;
			this.deployPath = deployPath;
			this.archiveName = archiveName;
		}

		/** The referenced workspace project's name for a "module:/resource/P/P" handle, else null. */
		public String getProjectName() {
			String prefix = "module:/resource/";
			if (handle == null || !handle.startsWith(prefix))
				return null;
			String rest = handle.substring(prefix.length());
			int i = rest.indexOf('/');
			return i < 0 ? rest : rest.substring(0, i);
		}
	}

	public final List<Mapping> mappings = new ArrayList<Mapping>();
	public final List<Reference> references = new ArrayList<Reference>();
	public final Map<String, String> properties = new LinkedHashMap<String, String>();

	private ComponentFile() {
	}

	/** The parsed file, or null when the project has none. */
	public static ComponentFile read(IProject project) {
		IFile file = project.getFile(".settings/org.eclipse.wst.common.component");
		if (!file.exists())
			file = project.getFile(".wtpmodules");
		java.io.File f = file.getLocation() == null ? null : file.getLocation().toFile();
		if (f == null || !f.isFile())
			return null;
		ComponentFile cf = new ComponentFile();
		try (InputStream in = new java.io.FileInputStream(f)) {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			Document doc = dbf.newDocumentBuilder().parse(in);
			NodeList modules = doc.getElementsByTagName("wb-module");
			if (modules.getLength() == 0)
				return cf;
			Element module = (Element) modules.item(0);
			for (Node n = module.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (!(n instanceof Element))
					continue;
				Element e = (Element) n;
				String tag = e.getTagName();
				if ("wb-resource".equals(tag)) {
					cf.mappings.add(new Mapping(e.getAttribute("deploy-path"), e.getAttribute("source-path")));
				} else if ("dependent-module".equals(tag)) {
					String archive = e.getAttribute("archiveName");
					cf.references.add(new Reference(e.getAttribute("handle"), e.getAttribute("deploy-path"),
							archive.length() == 0 ? null : archive));
				} else if ("property".equals(tag)) {
					cf.properties.put(e.getAttribute("name"), e.getAttribute("value"));
				}
			}
		} catch (Exception e) {
			ServerPlugin.log(new org.eclipse.core.runtime.Status(org.eclipse.core.runtime.IStatus.WARNING,
					ServerPlugin.PLUGIN_ID, 0, "Cannot read the component file of " + project.getName(), e));
		}
		return cf;
	}
}
