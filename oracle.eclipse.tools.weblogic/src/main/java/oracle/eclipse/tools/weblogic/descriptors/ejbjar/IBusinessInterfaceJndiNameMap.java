/*
 * Models one pairing of a business interface with a JNDI name as a Sapphire element, bound to the
 * business-remote and jndi-name child elements of its XML node. Both values are required. The
 * interface name must also resolve to an existing interface of the javax.ejb.EJBObject type.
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

public interface IBusinessInterfaceJndiNameMap extends Element
{
    /**
     * Element type that both property constants register against.
     */
    ElementType TYPE = new ElementType( IBusinessInterfaceJndiNameMap.class );
    
    // *** BusinessRemote ***
    
    @Type( base = JavaTypeName.class )
    @Reference( target = JavaType.class )
    @XmlBinding( path = "business-remote" )
    @Label( standard = "business remote" )
    @Required
    @JavaTypeConstraint( kind = JavaTypeKind.INTERFACE, type = "javax.ejb.EJBObject" )
    @MustExist
    @Documentation
    (
        content =
            "Specifies a remote business interface for the EJB 3.0 bean."
    )
    ValueProperty PROP_BUSINESS_REMOTE = new ValueProperty( TYPE, "BusinessRemote" );
    
    /**
     * Returns the stored type name, which the reference resolves to a Java type; validation
     * reports it when the type is missing or is not an interface.
     */
    ReferenceValue<JavaTypeName,JavaType> getBusinessRemote();
    /**
     * Takes raw text, which is converted to a type name; the overload below takes a name that is
     * already parsed, and both write the same property.
     */
    void setBusinessRemote( String value );
    void setBusinessRemote( JavaTypeName value );
    
    // *** JndiName ***
    
    @XmlBinding( path = "jndi-name" )
    @Label( standard = "JNDI name" )
    @Required
    @Documentation
    (
        content =
            "Specifies the JNDI name."
    )
    ValueProperty PROP_JNDI_NAME = new ValueProperty( TYPE, "JndiName" );
    
    /**
     * Plain text value, checked only for being present.
     */
    Value<String> getJndiName();
    void setJndiName( String value );
    
}
