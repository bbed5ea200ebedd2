/*
 * Models one bean entry of the server-specific EJB JAR deployment descriptor as a Sapphire
 * element, binding each property constant to a child XML element that the matching accessors read
 * and write. Sapphire builds the implementation from this interface and pairs each ValueProperty
 * or ListProperty with the accessors named get or set plus the property name, so a rename must
 * touch the constant's name string and its accessors together. Scalar properties carry defaults,
 * types and validation from their annotations. The list properties hold nested reference, service
 * and binding elements, each selected by its own XML element name.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Since;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Image;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.NumericRange;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding;

/**
 * The image and label are what editors show for each bean node. The two extended interfaces add
 * their own properties to this same element, so a bean exposes those as well as the ones declared
 * here.
 */
@Image(path="images/descriptors/ejb/bean.png") 
@Label(standard="Weblogic Enterprise Bean")
public interface IWeblogicEnterpriseBean extends Element, IIiopSecurityDescriptor, ITransactionDescriptor
{
	/**
	 * Shared type handle that every property below is created against. Interface fields are
	 * initialised in textual order, so it must stay declared before the first property that uses
	 * it.
	 */
	ElementType TYPE = new ElementType( IWeblogicEnterpriseBean.class );
	
	// *** EJBName ***
	
	String PNAME_EJB_NAME = "EjbName";
	
	/**
	 * Required with no default, so a missing or empty ejb-name element is reported by validation
	 * rather than filled in. The name string "EjbName" also appears in PNAME_EJB_NAME above, and
	 * the two literals must change together.
	 */
	@Label(standard="EJB name")
	@XmlBinding( path = "ejb-name" )
	@Required
	@Documentation( content = "Specifies an enterprise bean's name, using the same name for the bean that is " +
			"specified in the ejb-jar.xml file.")
	ValueProperty PROP_EJB_NAME = new ValueProperty( TYPE, "EjbName" );
	
	/**
	 * Returns a Value wrapper rather than a bare String, so callers get the stored text together
	 * with its validation state.
	 */
	Value<String> getEjbName();
	void setEjbName( final String value );
	
	
	
	// *** enable-call-by-reference ***
	
	@Type( base = Boolean.class )
	@Label(standard="enable call by reference")
	@XmlBinding(path="enable-call-by-reference")
	@DefaultValue(text="false")
	@Documentation(content="When set to \"false\", parameters to the EJB methods are copied or passed by value regardless " +
			"of whether the EJB bean is called remotely or from within the same EAR.[pbr/]When set to \"true\", EJB methods " +
			"called from within the same EAR file or standalone JAR file will pass arguments by reference. " +
			"This improves the performance of method invocation since parameters are not copied.[pbr/]" +
			"Note: Method parameters are always passed by value when " +
			"an EJB bean is called remotely.")
	ValueProperty PROP_ENABLE_CALL_BY_REFERENCE = new ValueProperty( TYPE, "EnableCallByReference" );
	
	/**
	 * Typed as Boolean through the Type annotation, so with no element present the read falls back
	 * to the default false.
	 */
	Value<Boolean> getEnableCallByReference();
	/**
	 * Text overload: the given string is stored as written and converted through the Boolean type
	 * when read back.
	 */
	void setEnableCallByReference( final String value );
	/**
	 * Typed overload for callers that already hold a Boolean; it writes the same XML element as
	 * the text overload.
	 */
	void setEnableCallByReference( final Boolean value );
	
	
	
	// *** network-access-point ***
	
	@Label(standard="network access point")
	@XmlBinding(path="network-access-point")
	@Documentation(content="Assigns a custom network channel that the EJB will use for network communications. " +
			"A network channel defines a set of connection attributes.")
	ValueProperty PROP_NETWORK_ACCESS_POINT = new ValueProperty( TYPE, "NetworkAccessPoint" );
	
	/**
	 * Plain text with no default and no validation rule, so an absent element simply leaves the
	 * value empty.
	 */
	Value<String> getNetworkAccessPoint();
	void setNetworkAccessPoint( final String value );
	
	
	
	// *** clients-on-same-server ***
	
	@Type( base = Boolean.class )
	@Label(standard="clients on the same server")
	@XmlBinding(path="clients-on-same-server")
	@DefaultValue(text="false")
	@Documentation(content="Determines whether or not Oracle WebLogic Server sends JNDI announcements for this EJB bean " +
			"when it is deployed. When this attribute is \"Fals\"e (the default), Oracle WebLogic Server cluster automatically " +
			"updates its JNDI tree to indicate the location of this EJB bean on a particular server. " +
			"This ensures that all clients can access the EJB bean, even if the client is not collocated on the same server.[pbr/]" +
			"You can set \"clients-on-same-server\" to \"True\" when you know that all clients that will access this EJB " +
			"bean will do so from the same server on which the bean is deployed. " +
			"In this case, an Oracle WebLogic Server cluster does not send JNDI " +
			"announcements for this EJB bean when it is deployed. " +
			"Because JNDI updates in a cluster " +
			"utilize multicast traffic, setting \"clients-on-same-server\" to \"True\" can reduce " +
			"the startup time for very large clusters.")
	ValueProperty PROP_CLIENTS_ON_SAME_SERVER = new ValueProperty( TYPE, "ClientsOnSameServer" );
	
	/**
	 * Boolean with default false, read the same way as enable-call-by-reference: an absent element
	 * yields false.
	 */
	Value<Boolean> getClientsOnSameServer();
	/**
	 * Text and Boolean overloads both write the clients-on-same-server element.
	 */
	void setClientsOnSameServer( final String value );
	void setClientsOnSameServer( final Boolean value );
	
	
	
	// *** run-as-principal-name ***
	
	@Label(standard="run as principal name")
	@XmlBinding(path="run-as-principal-name")
	@Documentation(content="Specifies which security principal name is to be used as the run-as principal for a bean " +
			"that has specified a security-identity run-as role-name in its ejb-jar.xml deployment descriptor.")
	ValueProperty PROP_RUN_AS_PRINCIPAL_NAME = new ValueProperty( TYPE, "RunAsPrincipalName" );
	
	/**
	 * Free text with no default, so nothing is written unless a name is set.
	 */
	Value<String> getRunAsPrincipalName();
	void setRunAsPrincipalName( final String value );
	
	
	// *** create-as-principal-name ***
	
	@Label(standard="create as principal name")
	@XmlBinding(path="create-as-principal-name")
	@Documentation(content="Specifies which security principal name is to be used as the run-as principal for a bean " +
			"that has specified a security-identity run-as role-name in its ejb-jar.xml deployment descriptor.")
	ValueProperty PROP_CREATE_AS_PRINCIPAL_NAME = new ValueProperty( TYPE, "CreateAsPrincipalName" );
	
	/**
	 * Bound to its own create-as-principal-name element, separate from the run-as element above
	 * even though the documentation text is shared.
	 */
	Value<String> getCreateAsPrincipalName();
	void setCreateAsPrincipalName( final String value );
	
	
	// *** remove-as-principal-name ***
	
	@Label(standard="remove as principal name")
	@XmlBinding(path="remove-as-principal-name")
	@Documentation(content="Specifies the principal to be used in situations where ejbRemove would otherwise run with an " +
			"anonymous principal. The \"remove-as-principal-name\" element only needs to be specified if operations " +
			"within ejbRemove require more permissions than the anonymous principal would have.")
	ValueProperty PROP_REMOVE_AS_PRINCIPAL_NAME = new ValueProperty( TYPE, "RemoveAsPrincipalName" );
	
	/**
	 * Optional text; leaving it unset writes no remove-as-principal-name element.
	 */
	Value<String> getRemoveAsPrincipalName();
	void setRemoveAsPrincipalName( final String value );
	
	
	// *** passivate-as-principal-name ***
	
	@Label(standard="passivate as principal name")
	@XmlBinding(path="passivate-as-principal-name")
	@Documentation(content="Specifies the principal to be used in situations where ejbPassivate would otherwise run with an " +
			"anonymous principal. The \"passivate-as-principal-name\" element only needs to be specified if operations " +
			"within ejbPassivate require more permissions than the anonymous principal would have.")
	ValueProperty PROP_PASSIVATE_AS_PRINCIPAL_NAME = new ValueProperty( TYPE, "PassivateAsPrincipalName" );
	
	/**
	 * Optional text, handled like the remove-as principal but bound to
	 * passivate-as-principal-name.
	 */
	Value<String> getPassivateAsPrincipalName();
	void setPassivateAsPrincipalName( final String value );
	
	
	
	// *** jndi-name ***
	
	@Label(standard="JNDI name")
	@XmlBinding(path="jndi-name")
	@Documentation(content="Specifies the JNDI name of an actual EJB bean available in Oracle WebLogic Server.")
	ValueProperty PROP_JNDI_NAME = new ValueProperty( TYPE, "JndiName" );
	
	/**
	 * Refers to the global JNDI name; the local home has its own separate property below.
	 */
	Value<String> getJndiName();
	void setJndiName( final String value );
	
	
	
	// *** local-jndi-name ***
	
	@Label(standard="local JNDI name")
	@XmlBinding(path="local-jndi-name")
	@Documentation(content="Specifies the JNDI name for a bean\u2019s local home.")
	ValueProperty PROP_LOCAL_JNDI_NAME = new ValueProperty( TYPE, "LocalJndiName" );
	
	Value<String> getLocalJndiName();
	void setLocalJndiName( final String value );
	
	
	
	// *** dispatch-policy ***
	
	@Label(standard="dispatch policy")
	@XmlBinding(path="dispatch-policy")
	@Documentation(content="Specifies the thread pool used to handle requests to the bean.")
	ValueProperty PROP_DISPATCH_POLICY = new ValueProperty( TYPE, "DispatchPolicy" );
	
	/**
	 * Free text naming a thread pool; it is not checked against any list here.
	 */
	Value<String> getDispatchPolicy();
	void setDispatchPolicy( final String value );
	
	
	
	// *** remote-client-timeout ***
	
	@Type( base = Integer.class )
	@Label(standard="remote client timeout (secs)")
	@XmlBinding(path="remote-client-timeout")
	@NumericRange(min = "0")
	@DefaultValue(text="0")
	@Documentation(content="Specifies the length of time in seconds that a remote RMI client will wait before it will time out.")
	ValueProperty PROP_REMOTE_CLIENT_TIMEOUT = new ValueProperty( TYPE, "RemoteClientTimeout" );
	
	/**
	 * Integer with NumericRange min 0 and default 0, so an absent element reads as 0 seconds and a
	 * value such as -5 fails validation. No upper bound is set.
	 */
	Value<Integer> getRemoteClientTimeout();
	/**
	 * Text overload, so input such as "30" is stored as written and converted to an Integer when
	 * read.
	 */
	void setRemoteClientTimeout( final String value );
	void setRemoteClientTimeout( final Integer value );
	
	
	// *** stick-to-first-server ***
	
	@Type( base = Boolean.class )
	@Label(standard="stick to first server ")
	@XmlBinding(path="stick-to-first-server")
	@DefaultValue(text="false")
	@Since("10.0")
	@Documentation(content="When set to \"true\", the server chosen for servicing the first request is used for all " +
			"subsequent requests.")
	ValueProperty PROP_STICK_TO_FIRST_SERVER = new ValueProperty( TYPE, "StickToFirstServer" );
	
	/**
	 * The Since annotation ties this property to descriptor version 10.0, unlike the unmarked
	 * scalar properties above.
	 */
	Value<Boolean> getStickToFirstServer();
	void setStickToFirstServer( final String value );
	void setStickToFirstServer( final Boolean value );
	
	
	// *** ejb-reference-descriptions ***
	
	@Type( base = IEjbJarEjbReferenceDescription.class )
	@XmlListBinding( mappings = @XmlListBinding.Mapping( element = "ejb-reference-description",
														 type = IEjbJarEjbReferenceDescription.class ) )
	ListProperty PROP_EJB_REFERENCE_DESCRIPTIONS = new ListProperty( TYPE, "EjbReferenceDescriptions" );
	
	/**
	 * No setter exists for a list property: entries are added and removed through the returned
	 * ElementList. Each ejb-reference-description child becomes one entry.
	 */
	ElementList<IEjbJarEjbReferenceDescription> getEjbReferenceDescriptions();

	// *** resource-references ***
	
	@Type( base = IEjbJarResourceReferenceDescription.class )
	@XmlListBinding( mappings = @XmlListBinding.Mapping( element = "resource-description",
														 type = IEjbJarResourceReferenceDescription.class ) )
	ListProperty PROP_RESOURCE_REFERENCES = new ListProperty( TYPE, "ResourceReferences" );
	
	/**
	 * The mapped XML element is resource-description, a name not derived from the property name,
	 * so this mapping string is the only link to the file format.
	 */
	ElementList<IEjbJarResourceReferenceDescription> getResourceReferences();
	
	
	// *** resource-env-references ***
	
	@Type( base = IEjbJarResourceEnvReferenceDescription.class )
	@XmlListBinding( mappings = @XmlListBinding.Mapping( element = "resource-env-description",
														 type = IEjbJarResourceEnvReferenceDescription.class ) )
	ListProperty PROP_RESOURCE_ENV_REFERENCES = new ListProperty( TYPE, "ResourceEnvReferences" );
	
	/**
	 * Each resource-env-description child becomes one entry of this list.
	 */
	ElementList<IEjbJarResourceEnvReferenceDescription> getResourceEnvReferences();
	
	
	
	// *** service-references ***
	
	@Type( base = IEjbJarServiceReference.class )
	@XmlListBinding( mappings = @XmlListBinding.Mapping( element = "service-reference-description",
														 type = IEjbJarServiceReference.class ) )
	ListProperty PROP_SERVICE_REFERENCES = new ListProperty( TYPE, "ServiceReferences" );
	
	/**
	 * Maps service-reference-description children to service reference elements, one entry per
	 * child.
	 */
	ElementList<IEjbJarServiceReference> getServiceReferences();
	
	
	// *** jndi-bindings ***
	
	@Type( base = IJndiBinding.class )
	@Label( standard = "JNDI bindings" )
	@Since( "12.1.1" )
	@XmlListBinding(mappings = @XmlListBinding.Mapping( element = "jndi-binding", type = IJndiBinding.class )  )
	ListProperty PROP_JNDI_BINDINGS = new ListProperty( TYPE, "JndiBindings" );
	
	/**
	 * Marked Since 12.1.1, so like stick-to-first-server it applies only from that descriptor
	 * version; each jndi-binding child becomes one entry.
	 */
	ElementList<IJndiBinding> getJndiBindings();
	
}
