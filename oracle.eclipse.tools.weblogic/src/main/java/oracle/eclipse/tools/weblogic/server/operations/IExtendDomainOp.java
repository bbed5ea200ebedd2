/*
 * Models the extend-domain operation: the id of the target server and the extension templates to
 * apply to its domain, with execution delegated to ExtendDomainOpMethods.
 */
package oracle.eclipse.tools.weblogic.server.operations;

import oracle.eclipse.tools.weblogic.server.operations.internal.ExtendDomainOpMethods;

import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ExecutableElement;
import org.eclipse.sapphire.Length;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Unique;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.ProgressMonitor;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.modeling.annotations.DelegateImplementation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Service;

public interface IExtendDomainOp extends ExecutableElement {
	ElementType TYPE = new ElementType(IExtendDomainOp.class);

	@Label(standard = "ServerId")
	ValueProperty PROP_SERVERID = new ValueProperty(TYPE, "Serverid");

	/**
	 * ExtensionTemplateValuesProvider reads this id to find the server and list its available
	 * templates.
	 */
	Value<String> getServerid();
	void setServerid(String serverId);

	/**
	 * At least one template must be chosen, entries must not repeat, and the offered names come
	 * from ExtensionTemplateValuesProvider.
	 */
	@Label(standard = "Domain extension templates")
	@Type(base = IExtensionTemplate.class)
	@Unique
	@Service(impl = ExtensionTemplateValuesProvider.class)
	@Length(min = 1)
	ListProperty PROP_TEMPLATES = new ListProperty(TYPE, "Templates");
	
	ElementList<IExtensionTemplate> getTemplates();

	@DelegateImplementation(ExtendDomainOpMethods.class)
	Status execute(ProgressMonitor monitor);

}
