/*
 * Reacts to a changed template name in the create-domain model. It removes other listed templates
 * that the chosen one declares as conflicts, and it inserts those of its selectable
 * extension-template dependencies that are not listed yet and that no listed template conflicts
 * with. The static inAction flag makes the events fired by these list edits return early instead
 * of recursing. conflictWith checks whether any listed template declares a conflict with a
 * candidate dependency.
 */
package oracle.eclipse.tools.weblogic.server.operations.internal;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import oracle.eclipse.tools.weblogic.server.internal.util.DomainTemplateUtil;
import oracle.eclipse.tools.weblogic.server.internal.util.TemplateInfo;
import oracle.eclipse.tools.weblogic.server.operations.ICreateDefaultDomainOp;
import oracle.eclipse.tools.weblogic.server.operations.ICreationTemplate;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.PropertyContentEvent;
import org.eclipse.wst.server.core.IRuntime;
import org.eclipse.wst.server.core.ServerCore;

public class CreationTemplateValueChangeListener extends FilteredListener<PropertyContentEvent>{

	/**
	 * Static, so one flag is shared by every listener instance; it is set only around the list
	 * edits.
	 */
	static boolean inAction = false;
	@Override
	protected void handleTypedEvent(PropertyContentEvent event) {
		if (inAction)
			return;
		
		Element element = event.property().element();
		ICreationTemplate createTempl = (ICreationTemplate)element;
		String newTempName = createTempl.getName().content();
		ICreateDefaultDomainOp model = createTempl.nearest(ICreateDefaultDomainOp.class);
		String runtimeId = model.getRuntimeid().content();
		IRuntime rt = ServerCore.findRuntime(runtimeId);
		Map<String, TemplateInfo> allTemplates = DomainTemplateUtil.findAllDomainExtensionTemplates(rt);
		Set<TemplateInfo> dependencies = new HashSet<TemplateInfo>();
		TemplateInfo template = allTemplates.get(newTempName);
		// A name the runtime does not know ends handling with no change to the list.
		if (template == null)
			return;
		// Collects the chosen template's dependencies into the set.
		DomainTemplateUtil.addDependencies(rt, template, dependencies);
		
		inAction = true;
		try {
			Set<String> existingNames = new HashSet<String>();
		
		
			// remove conflicting templates 
			for (ICreationTemplate t: model.getTemplates()) {
				// The edited entry itself is neither removed nor counted as existing.
				if (createTempl == t)
					continue;
				String name = t.getName().text();
				if (name!= null) {
					Set<String> conflicts = template.getConflicts();
					if (conflicts.contains(name)) {
						System.err.println(name+" conflicts with "+template.getFullName());
						model.getTemplates().remove(t);
					} else { // adds to exist list
						existingNames.add(name);
					}
				}
			}
		
			for (TemplateInfo depend: dependencies) {
				String name = depend.getFullName();

				// Only dependencies marked selectable and typed Extension Template are candidates
				// for insertion.
				if (depend.selectable.equals("true") && depend.type.equals("Extension Template")) {
					// not exists in the list, no conflict, not the selected one
					if (!existingNames.contains(name)
							&& !conflictWith(allTemplates, existingNames, name) && !name.equals(newTempName)) {
						// Each inserted name joins existingNames, so the same name is not inserted
						// twice and later candidates are also checked against its conflicts.
						ICreationTemplate c = model.getTemplates().insert();
						c.setName(name);
						existingNames.add(name);
					}
				}
			}
		} finally {
			// Cleared in finally so that a failure during the edits does not leave later events
			// ignored.
			inAction = false;
		}
		// Refresh runs after the flag is cleared, so any events it fires are handled normally.
		model.refresh();
		
	}
	/**
	 * Returns true when any listed template declares a conflict with name. Listed names that are
	 * not keys of allTemplates are skipped.
	 */
	private boolean conflictWith(Map<String, TemplateInfo> allTemplates,
			Set<String> existingNames, String name) {
		// conflicts with existing names
		for (String s: existingNames) {
			TemplateInfo t = allTemplates.get(s);
			if (t != null && t.getConflicts().contains(name))
				return true;
		}
		return false;
	}

}
