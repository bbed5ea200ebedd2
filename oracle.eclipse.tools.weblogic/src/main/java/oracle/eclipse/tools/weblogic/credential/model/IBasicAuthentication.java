/*
 * Declares a Sapphire element type with two string value properties, each read through a Value
 * getter and written through a setter.
 */
package oracle.eclipse.tools.weblogic.credential.model;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.SensitiveData;

/**
 * User name and password for basic authentication. The password is marked as sensitive data.
 */
public interface IBasicAuthentication {

    /**
     * TYPE must stay above the properties, because each ValueProperty is built from it during
     * static initialization.
     */
    ElementType TYPE = new ElementType(IBasicAuthentication.class);

    /**
     * The ampersand marks the following letter as the label's mnemonic.
     */
    @Label(standard = "&Username")
    ValueProperty PROP_USER_NAME = new ValueProperty(TYPE, "UserName");

    Value<String> getUserName();

    void setUserName(String userName);

    @Label(standard = "&Password")
    @SensitiveData
    ValueProperty PROP_PASSWORD = new ValueProperty(TYPE, "Password");

    Value<String> getPassword();

    void setPassword(String password);
}
