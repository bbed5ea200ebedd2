/*
 * Validates the list of chosen domain extension templates on the create-domain model. For each
 * chosen template, it asks DomainTemplateUtil for that template's dependencies on the model's
 * runtime. It fails if a selectable extension-template dependency is not also in the list. While
 * CreationTemplateValueChangeListener.inAction is set, it returns OK without checking.
 */
package oracle.eclipse.tools.weblogic.server.operations.internal;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import oracle.eclipse.tools.weblogic.server.internal.util.DomainTemplateUtil;
import oracle.eclipse.tools.weblogic.server.internal.util.TemplateInfo;
import oracle.eclipse.tools.weblogic.server.operations.ICreateDefaultDomainOp;
import oracle.eclipse.tools.weblogic.server.operations.ICreationTemplate;

import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.ValidationService;
import org.eclipse.wst.server.core.IRuntime;
import org.eclipse.wst.server.core.ServerCore;

public class TemplatesValidator extends ValidationService {

	@Override
	protected Status compute() {
		if (CreationTemplateValueChangeListener.inAction) {
			return Status.createOkStatus();
		}
		ICreateDefaultDomainOp model = context(ICreateDefaultDomainOp.class);
		ElementList<ICreationTemplate> list = model.property(context(ListProperty.class));

		// Names are gathered first so that each dependency check is a set lookup; entries whose
		// name text is null are left out.
		Set<String> existingNames = new HashSet<String>();
		for (ICreationTemplate t : list) {
			String name = t.getName().text();
			if (name != null) {
				existingNames.add(name);
			}
		}
		String runtimeId = model.getRuntimeid().content();
		IRuntime rt = ServerCore.findRuntime(runtimeId);
		Map<String, TemplateInfo> allTemplates = DomainTemplateUtil.findAllDomainExtensionTemplates(rt);
		// Entries whose name is null, or is not a key among the runtime's extension templates, are
		// skipped.
		for (ICreationTemplate t : list) {
			String name = t.getName().text();
			if (name != null) {
				TemplateInfo template = allTemplates.get(name);
				if (template == null)
					continue;
				Set<TemplateInfo> dependencies = new HashSet<TemplateInfo>();
				DomainTemplateUtil.addDependencies(rt, template, dependencies);
				for (TemplateInfo dep : dependencies) {
					// A dependency must be in the list only if its selectable is "true" and its
					// type is "Extension Template"; any other dependency is ignored.
					if (!dep.selectable.equals("true") || !"Extension Template".equals(dep.type))
						continue;
					String depname = dep.getFullName();
					if (!existingNames.contains(depname)) {
						// Stops at the first gap. If A depends on selectable extension template B
						// and B is not chosen, the status reads "A requires B".
						return Status.createErrorStatus(name + " requires " + depname);
					}
				}
			}
		}
		return Status.createOkStatus();
	}
}
