/*
 * Reacts to a changed template name in the extend-domain model, much like the creation listener,
 * but also counts the templates already applied to the server's domain as present. It removes
 * listed templates that the new one declares as conflicts. It inserts selectable
 * extension-template dependencies that are not yet present, leaving out policy manager
 * dependencies before 12.1.2. The instance flag inAction is set for the whole handler, so events
 * fired by these edits return early.
 */
package oracle.eclipse.tools.weblogic.server.operations.internal;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import oracle.eclipse.tools.weblogic.WebLogicServerVersion;
import oracle.eclipse.tools.weblogic.server.internal.WeblogicServer;
import oracle.eclipse.tools.weblogic.server.internal.util.DomainInfo;
import oracle.eclipse.tools.weblogic.server.internal.util.DomainTemplateUtil;
import oracle.eclipse.tools.weblogic.server.internal.util.TemplateInfo;
import oracle.eclipse.tools.weblogic.server.operations.IExtendDomainOp;
import oracle.eclipse.tools.weblogic.server.operations.IExtensionTemplate;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.PropertyContentEvent;
import org.eclipse.wst.server.core.IRuntime;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.ServerCore;

public class ExtensionTemplateValueChangeListener extends FilteredListener<PropertyContentEvent>{

	/**
	 * Per instance, unlike the static flag in the creation listener.
	 */
	boolean inAction = false;

	@Override
	protected void handleTypedEvent(PropertyContentEvent event) {
		if (inAction)
			return;
		inAction = true;
		try {
			Element element = event.property().element();
			IExtensionTemplate createTempl = (IExtensionTemplate)element;
			String newTempName = createTempl.getName().content();
			IExtendDomainOp model = createTempl.nearest(IExtendDomainOp.class);
			String serverId = model.getServerid().content();
			IServer server = getServer(serverId);
			IRuntime rt = server.getRuntime();
			Map<String, TemplateInfo> allTemplates = DomainTemplateUtil.findAllDomainExtensionTemplates(rt);
			// The version is detected once and used only by the dependency filter below.
			WebLogicServerVersion wlsVer = WebLogicServerVersion.detect(rt);
			Set<TemplateInfo> dependencies = new HashSet<TemplateInfo>();
			TemplateInfo template = allTemplates.get(newTempName);
			if (template == null)
				return;
			DomainTemplateUtil.addDependencies(rt, template, dependencies);

			Set<String> existingNames = new HashSet<String>();
		
		
			// existing template in the domain
			WeblogicServer weblogicServer = server.getAdapter(WeblogicServer.class);
			DomainInfo domainInfo;
			try {
				// Extension templates already in the domain count as existing; a CoreException
				// while parsing leaves only the listed names.
				domainInfo = DomainTemplateUtil.parseDomainInfo(weblogicServer);
				if (domainInfo != null) {
					for (TemplateInfo t : domainInfo.extensionTemplates){
						String name = t.getFullName();
						existingNames.add(name);
					}
				}
			} catch (CoreException e) {
			}
			for (IExtensionTemplate t: model.getTemplates()) {
				String name = t.getName().text();
				if (name!= null) {
					// The changed entry is not skipped here, so its own name is checked against
					// the conflicts too.
					if (template.getConflicts().contains(name)) {
						model.getTemplates().remove(t);
					} else { // adds to exist list
						existingNames.add(name);
					}
				}
			}
		
			for (TemplateInfo depend: dependencies) {
				if (depend.selectable.equals("true") && depend.type.equals("Extension Template")) {
					// not exists in the list; for version less than 12.1.2, we must not add this one because it is in a WebLogic Template, not included in the main templates list
					if (!existingNames.contains(depend.getFullName())
							&& !(wlsVer.compareTo(WebLogicServerVersion.VERSION_12_1_2) < 0 && depend.getFullName().contains("Oracle WSM Policy Manager"))) {
						// Inserting fires further events, which return early while inAction is
						// still set.
						IExtensionTemplate c = model.getTemplates().insert();
						c.setName(depend.getFullName());
					}
				}
			}
		} finally {
			// Cleared in finally so that a failure or an early return does not leave later events
			// ignored.
			inAction = false;
		}
	}
	/**
	 * Searches all known servers in turn for a matching id and returns null when none matches.
	 */
	protected static IServer getServer(String serverId) {
		for (IServer s : ServerCore.getServers()) {
			if (s.getId().equals(serverId))
				return s;
		}
		return null;
	}

}
