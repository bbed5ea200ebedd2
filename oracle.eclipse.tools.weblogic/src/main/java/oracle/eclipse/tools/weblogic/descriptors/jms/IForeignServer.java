/*
 * Models a WebLogic JMS foreign server: the JNDI provider connection settings and the lists of
 * foreign destinations and foreign connection factories reached through that provider. The
 * connection settings are the initial context factory class, the URL, a credential and extra JNDI
 * properties. Scalar settings bind to child XML elements, and the three lists bind to repeated
 * jndi-property, foreign-destination and foreign-connection-factory elements. The credential
 * appears twice: once through JndiPropertiesCredentialBinding and once bound directly to
 * jndi-properties-credential-encrypted.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import oracle.eclipse.tools.weblogic.descriptors.jms.internal.JndiPropertiesCredentialBinding;

import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.ReferenceValue;
import org.eclipse.sapphire.Since;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.java.JavaType;
import org.eclipse.sapphire.java.JavaTypeConstraint;
import org.eclipse.sapphire.java.JavaTypeKind;
import org.eclipse.sapphire.java.JavaTypeName;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.MustExist;
import org.eclipse.sapphire.modeling.annotations.Reference;
import org.eclipse.sapphire.modeling.annotations.SensitiveData;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlValueBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding;

/**
 * Combines ITargetable and INamedEntity, so a foreign server carries the targeting and naming
 * properties those interfaces declare alongside the JNDI settings here.
 */
@Label(standard = "foreign server")
public interface IForeignServer extends ITargetable, INamedEntity {
	/**
	 * Declaring TYPE here hides the TYPE fields inherited from both parent interfaces; without it,
	 * an unqualified TYPE in the constants below would be ambiguous and fail to compile.
	 */
	ElementType TYPE = new ElementType(IForeignServer.class);

	// --------------------------------------------------------------------------
	// IForeignServer initial-context-factory
	// --------------------------------------------------------------------------

	@Type(base = JavaTypeName.class)
	@Reference(target = JavaType.class)
	@XmlBinding(path = "initial-context-factory")
	@Label(standard = "initial context factory")
	@DefaultValue(text = "weblogic.jndi.WLInitialContextFactory")
	@JavaTypeConstraint(kind = JavaTypeKind.CLASS, type = "javax.naming.spi.InitialContextFactory")
	@MustExist
	@Documentation(content =
	    "The name of the class that must be instantiated to access the JNDI provider."
			)
	ValueProperty PROP_INITIAL_CONTEXT_FACTORY = new ValueProperty(TYPE, "InitialContextFactory");

	/**
	 * Returns a reference value whose text is a Java type name and which resolves to a JavaType.
	 * The name must resolve to an existing class compatible with
	 * javax.naming.spi.InitialContextFactory, and it defaults to
	 * weblogic.jndi.WLInitialContextFactory when unset.
	 */
	ReferenceValue<JavaTypeName, JavaType> getInitialContextFactory();
	/**
	 * Text overload for a fully qualified class name; the JavaTypeName overload below sets the
	 * same element.
	 */
	void setInitialContextFactory(String value);
	void setInitialContextFactory(JavaTypeName value);

	// --------------------------------------------------------------------------
	// IForeignServer connection-url
	// --------------------------------------------------------------------------

	@XmlBinding(path = "connection-url")
	@Label(standard = "connection URL")
	@Documentation(content =
	    "The URL that Oracle WebLogic Server will use to contact the JNDI provider."+
	    "[pbr/]"+
	    "Do not specify a URL if the remote resource runs in the same cluster or server."
			)
	ValueProperty PROP_CONNECTION_URL = new ValueProperty(TYPE, "ConnectionUrl");

	/**
	 * Plain text with no validation declared; per the property documentation, it is left empty
	 * when the remote resource runs in the same cluster or server.
	 */
	Value<String> getConnectionUrl();
	void setConnectionUrl(String value);

	// --------------------------------------------------------------------------
	// IForeignServer jndi-properties-credential
	// --------------------------------------------------------------------------

	@Label(standard = "JNDI properties credential")
	@CustomXmlValueBinding(impl = JndiPropertiesCredentialBinding.class)
	@SensitiveData
	@Since("10.0")
	@Documentation(content =
	    "A credential (password) must normally be specified if a principal is included in the JNDI properties."
			)
	ValueProperty PROP_JNDI_PROPERTIES_CREDENTIAL = new ValueProperty(TYPE, "JndiPropertiesCredential");
	/**
	 * Custom-bound through JndiPropertiesCredentialBinding with no XML path declared here, marked
	 * sensitive, and available from schema version 10.0.
	 */
	Value<String> getJndiPropertiesCredential();
	void setJndiPropertiesCredential(String value);

	// --------------------------------------------------------------------------
	// IForeignServer jndi-properties-credential-encrypted
	// --------------------------------------------------------------------------

	@Label(standard = "JNDI properties credential")
	@XmlBinding(path = "jndi-properties-credential-encrypted")
	@SensitiveData
	@Documentation(content = "Any Credentials that must be set for the JNDI provider. "
			+ "These Credentials will be part of the properties that will be passed "
			+ "directly to the constructor for the JNDI provider's InitialContext class."
			)
	ValueProperty PROP_JNDI_PROPERTIES_CREDENTIAL_ENCRYPTED = new ValueProperty(TYPE, "JndiPropertiesCredentialEncrypted");

	/**
	 * Bound directly to jndi-properties-credential-encrypted, exposing the stored form of the
	 * credential alongside the custom-bound JndiPropertiesCredential.
	 */
	Value<String> getJndiPropertiesCredentialEncrypted();
	void setJndiPropertiesCredentialEncrypted(String value);

	// --------------------------------------------------------------------------
	// IForeignServer jndi-properties
	// --------------------------------------------------------------------------

	@Type(base = IPropertyType.class) @Label(standard = "JNDI properties") @XmlListBinding(mappings = @XmlListBinding.Mapping(element = "jndi-property",
	        type = IPropertyType.class)) @Documentation(content =
	    "Any additional properties that must be set for the JNDI provider. "
	        + "These properties will be passed directly to the constructor for the JNDI provider's InitialContext class."+
	        "[pbr/]"+
	"The most commonly specified JNDI property key is \"java.naming.security.principal\" (the username)."
			)
	ListProperty PROP_JNDI_PROPERTIES = new ListProperty(TYPE, "JndiProperties");

	/**
	 * Each jndi-property child becomes one IPropertyType entry. The list is edited through the
	 * returned ElementList, because no setter exists.
	 */
	ElementList<IPropertyType> getJndiProperties();

	// --------------------------------------------------------------------------
	// IForeignServer foreign-destinations
	// --------------------------------------------------------------------------

	@Type(base = IForeignJndiObject.class) @Label(standard = "foreign destinations") @XmlListBinding(mappings = @XmlListBinding.Mapping(
	        element = "foreign-destination", type = IForeignJndiObject.class)) @Documentation(content =
	    "Defines an array of all foreign destinations associated with this foreign server."
			)
	ListProperty PROP_FOREIGN_DESTINATIONS = new ListProperty(TYPE, "ForeignDestinations");

	/**
	 * Foreign destinations reuse the plain IForeignJndiObject type, so each carries only the local
	 * and remote JNDI names and what INamedEntity declares. They are stored as foreign-destination
	 * children.
	 */
	ElementList<IForeignJndiObject> getForeignDestinations();

	// --------------------------------------------------------------------------
	// IForeignServer foreign-connection-factories
	// --------------------------------------------------------------------------

	@Type(base = IForeignConnectionFactory.class) @Label(standard = "foreign connection factories") @XmlListBinding(mappings = @XmlListBinding.Mapping(
	        element = "foreign-connection-factory", type = IForeignConnectionFactory.class)) @Documentation(content =
	    "Defines an array of all foreign connection factories associated with this foreign server."
			)
	ListProperty PROP_FOREIGN_CONNECTION_FACTORIES = new ListProperty(TYPE, "ForeignConnectionFactories");

	/**
	 * Connection factories use the IForeignConnectionFactory subtype, which adds credentials and
	 * health checking to the JNDI names; they are stored as foreign-connection-factory children.
	 */
	ElementList<IForeignConnectionFactory> getForeignConnectionFactories();
}
