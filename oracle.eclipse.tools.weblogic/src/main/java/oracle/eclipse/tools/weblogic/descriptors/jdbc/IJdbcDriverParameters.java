/*
 * Declares the Sapphire model for a JDBC data source's driver parameters, and maps each property
 * onto the descriptor XML either directly by path or through custom value and list bindings.
 * Database type, driver, name, host, port, service name, data source, informix server and user all
 * go through DatabaseConfigBinding, each with a key naming the setting. Several of these carry
 * DbConfigListener. Enablement expressions read the parent's DataSourceType: the single host and
 * port fields apply to generic data sources, while the host-and-port list applies to GridLink
 * ones. Url, driver class, encrypted password and the raw property list bind straight to XML
 * elements.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc;

import oracle.eclipse.tools.weblogic.descriptors.internal.PasswordBinding;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.internal.DatabaseConfigBinding;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.internal.DatabaseDriverListener;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.internal.DatabaseDriverValuesProvider;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.internal.DatabaseTypeListener;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.internal.DatabaseTypeValuesProvider;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.internal.DbConfigListener;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.internal.HostPortsBinding;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.internal.UnknownDBPropertyEnabler;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Enablement;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Listeners;
import org.eclipse.sapphire.modeling.annotations.SensitiveData;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlListBinding;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlValueBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding;

public interface IJdbcDriverParameters extends Element
{
    /**
     * Each key string equals the name of a value property declared below; for example,
     * E_SERVICE_NAME and PROP_SERVICE_NAME both use "ServiceName".
     */
    public String E_DATABASE_NAME = "DatabaseName";
    public String E_HOST_NAME = "HostName";
    public String E_PORT = "Port";
    public String E_SERVICE_NAME = "ServiceName";
    public String E_DATA_SOURCE = "DataSource";
    public String E_USER = "User";
    public String E_INFORMIX_SERVER = "InformixServer";

    /**
     * Model type that every property in this interface is registered against by name.
     */
    ElementType TYPE = new ElementType( IJdbcDriverParameters.class );
    
    /**
     * Editable only when the parent element's DataSourceType is 'GenericDataSource'.
     * DatabaseTypeValuesProvider supplies its allowed values, and edits notify
     * DatabaseTypeListener rather than DbConfigListener.
     */
    @Label(standard = "database type")
    @CustomXmlValueBinding(impl = DatabaseConfigBinding.class, params = "database-type")
    @Listeners( DatabaseTypeListener.class )
    @Service(impl = DatabaseTypeValuesProvider.class)
    @Enablement(expr = "${ Parent.DataSourceType == 'GenericDataSource' }")
    ValueProperty PROP_DATABASE_TYPE = new ValueProperty(TYPE, "DatabaseType");
    
    Value<String> getDatabaseType();
    void setDatabaseType( String value );
    
    /**
     * Unlike type, name, host and port, this property has no enablement expression, so it stays
     * editable for any parent DataSourceType. DatabaseDriverValuesProvider supplies its choices
     * and DatabaseDriverListener receives its changes.
     */
    @Label(standard = "database driver")
    @Service(impl = DatabaseDriverValuesProvider.class)
    @CustomXmlValueBinding(impl = DatabaseConfigBinding.class, params = "database-driver")
    @Listeners( DatabaseDriverListener.class )
    ValueProperty PROP_DATABASE_DRIVER = new ValueProperty(TYPE, "DatabaseDriver");
    
    Value<String> getDatabaseDriver();
    void setDatabaseDriver(String value);
    
    /**
     * Stored under the "database-name" key of DatabaseConfigBinding, and shares the
     * GenericDataSource enablement with host and port.
     */
    @Label(standard = "database name")
    @CustomXmlValueBinding(impl = DatabaseConfigBinding.class, params = "database-name")
    @Listeners( DbConfigListener.class )
    @Enablement(expr = "${ Parent.DataSourceType == 'GenericDataSource' }")
    ValueProperty PROP_DATABASE_NAME = new ValueProperty(TYPE, "DatabaseName");
    
    Value<String> getDatabaseName();
    void setDatabaseName(String value);
    
    /**
     * Single-host form of the address; it is stored under the "host-name" key and is disabled for
     * GridLink sources, which use the host-and-port list instead.
     */
    @Label(standard = "host name")
    @CustomXmlValueBinding(impl = DatabaseConfigBinding.class, params = "host-name")
    @Listeners( DbConfigListener.class )
    @Enablement(expr = "${ Parent.DataSourceType == 'GenericDataSource' }")
    ValueProperty PROP_HOST_NAME = new ValueProperty(TYPE, "HostName");
    
    Value<String> getHostName();
    void setHostName(String value);
    
    /**
     * Declared with an Integer base type, so the getter yields Value<Integer>. The two setter
     * overloads accept the value either as text or as an Integer.
     */
    @Type (base = Integer.class)
    @Label(standard = "port")
    @CustomXmlValueBinding(impl = DatabaseConfigBinding.class, params = "port")
    @Listeners( DbConfigListener.class )
    @Enablement(expr = "${ Parent.DataSourceType == 'GenericDataSource' }")
    ValueProperty PROP_PORT = new ValueProperty(TYPE, "Port");
    
    Value<Integer> getPort();
    void setPort(String value);
    void setPort(Integer value);
    
    /**
     * Enabled only for 'GridLinkDataSource', the opposite case from the single host and port
     * fields. For any given parent DataSourceType, at most one of the two address forms is
     * editable, and neither is when the type is something else. Entries are IJdbcHostPort elements
     * read and written by HostPortsBinding.
     */
    @Label(standard = "host and ports")
    @Type (base = IJdbcHostPort.class)
    @CustomXmlListBinding( impl = HostPortsBinding.class )
    @Enablement(expr = "${ Parent.DataSourceType == 'GridLinkDataSource' }")
    @Listeners( DbConfigListener.class )
    ListProperty PROP_HOST_PORT_LIST = new ListProperty(TYPE, "HostPortList");
    
    ElementList<IJdbcHostPort> getHostPortList();
    
    /**
     * Enablement for service name, data source and informix server comes from
     * UnknownDBPropertyEnabler. Its "property" parameter tells it which of the three it is
     * judging, and each parameter value equals that property's name.
     */
    @Label(standard = "service name")
    @CustomXmlValueBinding(impl = DatabaseConfigBinding.class, params = "service-name")
    @Listeners( DbConfigListener.class )
    @Service( impl = UnknownDBPropertyEnabler.class, params = { @Service.Param(name="property", value="ServiceName") } )
    ValueProperty PROP_SERVICE_NAME = new ValueProperty(TYPE, "ServiceName");
    
    Value<String> getServiceName();
    void setServiceName(String value);
    
    @Label(standard = "data source")
    @CustomXmlValueBinding(impl = DatabaseConfigBinding.class, params = "data-source")
    @Listeners( DbConfigListener.class )
    @Service( impl = UnknownDBPropertyEnabler.class, params = { @Service.Param(name="property", value="DataSource") } )
    ValueProperty PROP_DATA_SOURCE = new ValueProperty(TYPE, "DataSource");
    
    Value<String> getDataSource();
    void setDataSource(String value);
    
    @Label(standard = "informix server")
    @CustomXmlValueBinding(impl = DatabaseConfigBinding.class, params = "informix-server")
    @Listeners( DbConfigListener.class )
    @Service( impl = UnknownDBPropertyEnabler.class, params = { @Service.Param(name="property", value="InformixServer") } )
    ValueProperty PROP_INFORMIX_SERVER = new ValueProperty(TYPE, "InformixServer");
    
    Value<String> getInformixServer();
    void setInformixServer(String value);
    
    /**
     * Bound directly to the "url" element with no listener, so edits here do not pass through
     * DatabaseConfigBinding or DbConfigListener.
     */
    @XmlBinding( path = "url" )
    @Label(standard = "URL")
    @Documentation
    ( 
        content = 
        (
            "The URL of the database to connect to. The format of the URL varies by JDBC driver.[pbr/]" + 
            "The URL is passed to the JDBC driver to create the physical database connections."
        )
    )
    ValueProperty PROP_URL = new ValueProperty(TYPE, "Url");
    
    Value<String> getUrl();
    void setUrl( String value );
    
    /**
     * The property is named DriverClassName, but the XML element it reads and writes is
     * "driver-name".
     */
    @XmlBinding( path = "driver-name" )
    @Label(standard = "driver class")
    @Documentation
    ( 
        content = 
        (
            "The full package name of JDBC driver class used to create the physical database connections in the connection pool. "
            + "(Note that this driver class must be in the classpath of any server to which it is deployed.)"
        )
    )
    ValueProperty PROP_DRIVER_CLASS_NAME = new ValueProperty( TYPE, "DriverClassName");
    
    Value<String> getDriverClassName();
    void setDriverClassName( String value );
    
    /**
     * Like the driver, user has no enablement annotation or service, so it stays editable whatever
     * the parent DataSourceType; it is still stored through DatabaseConfigBinding under the "user"
     * key.
     */
    @Label(standard = "user")
    @CustomXmlValueBinding(impl = DatabaseConfigBinding.class, params = "user")
    @Listeners( DbConfigListener.class )
    @Documentation
    ( 
        content = 
        (
            "The user attribute passed to the JDBC driver when creating physical database connections.[pbr/]" + 
            "The value is stored as a property of the list of properties."
        )
    )
    ValueProperty PROP_USER = new ValueProperty(TYPE, "User");
    
    Value<String> getUser();
    void setUser( String value );
    
    /**
     * This property and PasswordEncrypted both target the "password-encrypted" element. This one
     * goes through PasswordBinding, while the other reads and writes the element directly; both
     * are marked SensitiveData and share the label "password".
     */
    @Label(standard = "password")
    @CustomXmlValueBinding(impl = PasswordBinding.class, params = "password-encrypted")
    @SensitiveData
    @Documentation
    ( 
        content = 
        (
            "The password attribute passed to the JDBC driver when creating physical database " +
            "connections.[pbr/]The value is stored in an encrypted form in the descriptor file."
        )
    )
    ValueProperty PROP_PASSWORD = new ValueProperty(TYPE, "Password");
    
    Value<String> getPassword();
    void setPassword( String value );
    
    /**
     * Direct XmlBinding on the same element that PasswordBinding handles for Password, exposing
     * the element text as stored rather than through that binding.
     */
    @XmlBinding( path = "password-encrypted" )
    @Label(standard = "password")
    @SensitiveData
    ValueProperty PROP_PASSWORD_ENCRYPTED = new ValueProperty(TYPE, "PasswordEncrypted");
    
    Value<String> getPasswordEncrypted();
    void setPasswordEncrypted( String value );
    
    /**
     * Each "property" child of the "properties" element becomes one IJdbcProperty entry. This list
     * is bound directly, apart from the values routed through DatabaseConfigBinding.
     */
    @Label(standard = "properties")
    @Type( base = IJdbcProperty.class )
    @XmlListBinding
    (
        path = "properties", 
        mappings = 
        {
            @XmlListBinding.Mapping( element = "property", type = IJdbcProperty.class )
        }
    )
    @Documentation
    ( 
        content = 
        (
            "The list of properties passed to the JDBC driver that are used to create physical database connections. " +
            "For example: server=dbserver1. List each property=value pair on a separate line.[pbr/]" +
             "To enable driver-level features, add the driver property and its value to the Properties list. " +
             "WebLogic Server sets driver-level properties in the Properties list on the driver's ConnectionPoolDataSource object.[pbr/]" +
             "Note: For security reasons, when WebLogic Server is running in Production mode, you cannot " +
             "specify database passwords in this properties list. Data source deployment will fail if a password " +
             "is specified in the properties list. To override this security check, use the command line argument " +
             "\"weblogic.management.allowClearTextPasswords\" when starting the server."
        )
    )
    ListProperty PROP_DRIVER_PROPERTIES = new ListProperty( TYPE, "DriverProperties");
    
    /**
     * Live list of driver property elements; adding or removing entries changes the "property"
     * children under "properties".
     */
    ElementList<IJdbcProperty> getDriverProperties();
}
