/*
 * Supplies the template names offered for a new domain's extension list, read from the WebLogic
 * runtime chosen in the enclosing create-domain operation. The runtime's extension templates are
 * filtered by type, selectability and version, and the full names that remain are added to the
 * value set.
 */
package oracle.eclipse.tools.weblogic.server.operations;

import java.util.Map;
import java.util.Set;

import oracle.eclipse.tools.weblogic.WlsRuntimeUtil;
import oracle.eclipse.tools.weblogic.server.internal.util.DomainTemplateUtil;
import oracle.eclipse.tools.weblogic.server.internal.util.TemplateInfo;

import org.eclipse.sapphire.Version;

public class CreationTemplateValuesProvider extends
        oracle.eclipse.tools.weblogic.server.operations.TemplateValuesProvider {

    @Override
    protected void compute(Set<String> values) {
        compute(values, "Extension Template");
    }

    protected void compute(Set<String> values, String templateType) {
        // Without an enclosing create-domain operation there is no runtime to query, so the set
        // stays unchanged.
        ICreateDefaultDomainOp operation = context(ICreateDefaultDomainOp.class);
        if (operation == null)
            return;
        String runtimeId = operation.getRuntimeid().content();
        Map<String,TemplateInfo> map = DomainTemplateUtil
                .findAllDomainExtensionTemplates(WlsRuntimeUtil.getRuntime(runtimeId));
        for (TemplateInfo info : map.values()) {
            // Entries with no version are dropped first, so the Version built below never receives
            // null.
            if (info.version == null)
                continue;
            if (info.type.equals(templateType)) {
                if (info.selectable.equals("true")) {
                    String name = info.getName();
                    // don't add "Oracle JRF" template if version >= 12.2.1
                    Version ver = new Version(info.version);
                    // For example, a JRF template at 12.2.1 compares at the bound and is skipped,
                    // while one at 12.1.3 is kept.
                    if ("Oracle JRF".equals(name)
                            && ver.compareTo(new Version("12.2.1")) >= 0)
                        continue;

                    values.add(info.getFullName());
                }
            }
        }
    }

}
