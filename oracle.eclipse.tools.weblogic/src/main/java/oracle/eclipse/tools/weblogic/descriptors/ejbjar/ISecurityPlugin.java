/*
 * Models a security plugin entry as two required values, a Java class reference and a key string,
 * each bound to a child element of the same name.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ReferenceValue;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.java.JavaType;
import org.eclipse.sapphire.java.JavaTypeConstraint;
import org.eclipse.sapphire.java.JavaTypeKind;
import org.eclipse.sapphire.java.JavaTypeName;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.MustExist;
import org.eclipse.sapphire.modeling.annotations.Reference;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface ISecurityPlugin extends Element
{

    /**
     * Type descriptor that both properties below are registered against.
     */
    ElementType TYPE = new ElementType( ISecurityPlugin.class );

    // *** PluginClass ***

    @Type( base = JavaTypeName.class )
    @Reference( target = JavaType.class )
    @XmlBinding( path = "plugin-class" )
    @Label( standard = "plugin class" )
    @JavaTypeConstraint( kind = JavaTypeKind.CLASS, type = "weblogic.ejb.spi.SecurityPlugin" )
    @MustExist
    @Required
    @Documentation
    (
        content = "At runtime, the security plugin class will be instantiated " + 
                  "by the container and will be invoked to get the " + 
                  "credentials for connecting to a secure JMS destination."
    )
    ValueProperty PROP_PLUGIN_CLASS = new ValueProperty( TYPE, "PluginClass" );

    /**
     * Stored as a type name and resolved by reference to a JavaType. The constraint requires the
     * name to resolve to a class, not an interface, of the type given in the constraint. MustExist
     * reports any name that does not resolve.
     */
    ReferenceValue<JavaTypeName, JavaType> getPluginClass();
    void setPluginClass( String value );
    void setPluginClass( JavaTypeName value );

    // *** Key ***

    @XmlBinding( path = "key" )
    @Label( standard = "key" )
    @Required
    @Documentation
    (
        content = "At runtime, the security plugin class will be instantiated " + 
                  "by the container and will be invoked to get the " + 
                  "credentials for connecting to a secure JMS destination."
    )
    ValueProperty PROP_KEY = new ValueProperty( TYPE, "Key" );

    Value<String> getKey();
    /**
     * Plain required text with no format or length check, so any non-empty value passes
     * validation.
     */
    void setKey( String value );

}
