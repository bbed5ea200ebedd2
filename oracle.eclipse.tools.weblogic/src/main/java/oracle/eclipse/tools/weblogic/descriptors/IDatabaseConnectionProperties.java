/*
 * Declares a Sapphire model element holding per-descriptor overrides of connection settings: four
 * string values, each bound to its own child element, and a list of driver parameters. None of the
 * string properties declare a default, so an absent element yields null content.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.SensitiveData;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding;

/**
 * Specifies overrides for the connection factory settings defined in the domain.
 */

public interface IDatabaseConnectionProperties extends Element
{
    /**
     * Metadata handle referenced by every property constant in this interface.
     */
    ElementType TYPE = new ElementType( IDatabaseConnectionProperties.class );

    // *** UserName ***

    @XmlBinding( path = "user-name" )
    @Label( standard = "user name" )

    @Documentation
    (
        content =
            "Used for overriding the user name specified in the connection " +
            "factory definition in the domain."
    )

    ValueProperty PROP_USER_NAME = new ValueProperty( TYPE, "UserName" );

    /**
     * Reads the user-name element's text; no type override, so it is a plain String.
     */
    Value<String> getUserName();
    /**
     * Writes the user name; no validation annotations constrain its text.
     */
    void setUserName( final String value );

    // *** Password ***

    @XmlBinding( path = "password" )
    @Label( standard = "password" )
    @SensitiveData

    @Documentation
    (
        content =
            "Used for overriding the password specified in the connection " +
            "factory definition in the domain."
    )

    ValueProperty PROP_PASSWORD = new ValueProperty( TYPE, "Password" );

    /**
     * Reads the password element; the sensitive-data marker on the property asks the UI to mask
     * the value on display.
     */
    Value<String> getPassword();
    /**
     * Writes the password text into the password element.
     */
    void setPassword( final String value );

    // *** Url ***

    @XmlBinding( path = "url" )
    @Label( standard = "URL" )

    @Documentation
    (
        content =
            "Used for overriding the URL specified in the connection " +
            "factory definition in the domain."
    )

    ValueProperty PROP_URL = new ValueProperty( TYPE, "Url" );

    /**
     * Reads the url element as an unvalidated String.
     */
    Value<String> getUrl();
    /**
     * Writes the URL text into the url element.
     */
    void setUrl( final String value );

    // *** DriverClassName ***

    @XmlBinding( path = "driver-class-name" )
    @Label( standard = "driver class name" )

    @Documentation
    (
        content =
            "Used for overriding the drive class name specified in the " +
            "connection factory definition in the domain."
    )

    ValueProperty PROP_DRIVER_CLASS_NAME = new ValueProperty( TYPE, "DriverClassName" );

    /**
     * Reads the driver-class-name element as a String; nothing here checks that the class exists.
     */
    Value<String> getDriverClassName();
    /**
     * Writes the driver class name into the driver-class-name element.
     */
    void setDriverClassName( final String value );

    // *** ConnectionParams ***

    @Type( base = IDatabaseConnectionParam.class )

    @XmlListBinding
    (
        path = "connection-params",
        mappings = @XmlListBinding.Mapping( element = "parameter", type = IDatabaseConnectionParam.class )
    )

    @Label( standard = "parameters", full = "database connection parameters" )

    @Documentation
    (
        content =
            "Used for setting zero or more parameters which will be passed " +
            "to the driver when making a connection."
    )

    ListProperty PROP_CONNECTION_PARAMS = new ListProperty( TYPE, "ConnectionParams" );

    /**
     * Returns the list backed by the parameter elements under connection-params, each exposed as
     * an IDatabaseConnectionParam; an empty list means no parameter elements are present.
     */
    ElementList<IDatabaseConnectionParam> getConnectionParams();
}
