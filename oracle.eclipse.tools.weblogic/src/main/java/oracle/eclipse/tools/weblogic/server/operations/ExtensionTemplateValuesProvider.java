/*
 * Offers, as possible list values, the extension templates available to the server named in the
 * enclosing extend-domain operation.
 */
package oracle.eclipse.tools.weblogic.server.operations;

import java.util.Set;

import oracle.eclipse.tools.weblogic.server.internal.util.DomainTemplateUtil;

import org.eclipse.wst.server.core.IServer;

public class ExtensionTemplateValuesProvider extends TemplateValuesProvider {

	@Override
	protected void compute(Set<String> values) {
		compute(values, "Extension Template");
	}

	protected void compute(Set<String> values, String templateType) {
		IExtendDomainOp operation = context().find
				(IExtendDomainOp.class);
		if (operation == null)
			return;
		String serverId = operation.getServerid().content();
		// The server is found by id through the shared lookup, which yields null when no server
		// has that id.
		IServer server = getServer(serverId);
		values.addAll(DomainTemplateUtil.getAvailableExtensionTemplates(server));
	}

}
