/*
 * Describes one servlet's settings as a Sapphire model element, with each property bound to a
 * child XML element of the same hyphenated name. The framework supplies the implementation and
 * pairs each ValueProperty constant with a getter and setter by its name, so PROP_SERVLET_NAME
 * with "ServletName" drives getServletName and setServletName. Every value is read as a string.
 * All properties are optional except the servlet name, which is reported as a validation problem
 * when it is empty.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import oracle.eclipse.tools.weblogic.descriptors.internal.ServletNameValuesProvider;
import oracle.eclipse.tools.weblogic.descriptors.internal.WorkManagerNameValuesProvider;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

@Label(standard = "servlet configuration")
public interface IServletConfiguration extends Element
{
	/**
	 * Metadata for this element type. Every property constant below is created against it, so it
	 * must be initialised first; interface fields initialise in textual order, and declaring it
	 * first ensures that.
	 */
	ElementType TYPE = new ElementType(
			IServletConfiguration.class);

	// *** SERVLET NAME ***

	@XmlBinding(path = "servlet-name")
	@Label(standard = "servlet name")
	@Service(impl = ServletNameValuesProvider.class)
	@Required
	@Documentation(
			content = "Specifies the servlet name as defined in the \"servlet\" element of the "
					+ "web.xml deployment descriptor file.")
	ValueProperty PROP_SERVLET_NAME = new ValueProperty(
			TYPE, "ServletName");

	Value<String> getServletName();

	void setServletName(String value);

	// *** RUN AS PRINCIPAL NAME ***

	@XmlBinding(path = "run-as-principal-name")
	@Label(standard = "run-as principal")
	@Documentation(
			content = "Contains the name of a principal against the \"run-as-role-name\" defined "
					+ "in the web.xml deployment descriptor.")
	ValueProperty PROP_RUN_AS_PRINCIPAL_NAME = new ValueProperty(
			TYPE, "RunAsPrincipalName");

	Value<String> getRunAsPrincipalName();

	void setRunAsPrincipalName(String value);

	// *** INIT AS PRINCIPAL NAME ***

	@XmlBinding(path = "init-as-principal-name")
	@Label(standard = "init-as principal")
	@Documentation(
			content = "Equivalent to \"run-as-principal-name\" for the init method for servlets. "
					+ "The identity specified here should be a valid user name in the system. If "
					+ "\"init-as-principal-name\" is not specified, the container uses the "
					+ "\"run-as-principal-name\" element.")
	ValueProperty PROP_INIT_AS_PRINCIPAL_NAME = new ValueProperty(
			TYPE, "InitAsPrincipalName");

	/**
	 * The init-as and destroy-as getters do not depend on run-as. Reading an unset one yields an
	 * empty value, not the run-as value, so any fallback to run-as must be applied by the caller.
	 */
	Value<String> getInitAsPrincipalName();

	void setInitAsPrincipalName(String value);

	// *** DESTROY AS PRINCIPAL NAME ***

	@XmlBinding(path = "destroy-as-principal-name")
	@Label(standard = "destroy-as principal")
	@Documentation(
			content = "Equivalent to \"run-as-principal-name\" for the destroy method for servlets. "
					+ "The identity specified here should be a valid user name in the system. If "
					+ "\"destroy-as-principal-name\" is not specified, the container uses the "
					+ "\"run-as-principal-name\" element.")
	ValueProperty PROP_DESTROY_AS_PRINCIPAL_NAME = new ValueProperty(
			TYPE, "DestroyAsPrincipalName");

	Value<String> getDestroyAsPrincipalName();

	void setDestroyAsPrincipalName(String value);

	// *** DISPATCH POLICY ***

	@XmlBinding(path = "dispatch-policy")
	@Label(standard = "dispatch policy")
	@Service(impl = WorkManagerNameValuesProvider.class)
	@Deprecated
	@Documentation(
			content = "This is a deprecated element. Used to assign a given servlet to a "
					+ "configured execute-queue by identifying the execute queue name. This setting "
					+ "overrides the Web application-level dispatch policy defined by "
					+ "\"wl-dispatch-policy\".")
	ValueProperty PROP_DISPATCH_POLICY = new ValueProperty(
			TYPE, "DispatchPolicy");

	/**
	 * The dispatch policy constant is marked deprecated in Java, which gives compiler warnings
	 * where it is referenced. The property is still bound to dispatch-policy and read and written
	 * like the others.
	 */
	Value<String> getDispatchPolicy();

	void setDispatchPolicy(String value);

}
