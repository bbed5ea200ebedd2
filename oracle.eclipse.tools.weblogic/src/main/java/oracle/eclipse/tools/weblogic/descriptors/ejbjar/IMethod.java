/*
 * Models one method reference in the WebLogic EJB descriptor. The description, bean name and
 * interface kind map directly onto child XML elements, while the method name is read and written
 * through MethodNameBinding. EjbName and MethodName are both required, and each draws its
 * suggested values from its own service.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar;

import oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal.EjbNameValuesProvider;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal.MethodNameBinding;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal.MethodValuesProvider;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.LongString;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlValueBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface IMethod 
    
    extends Element
    
{
    /**
     * Element type that the four property constants of this interface are registered against.
     */
    ElementType TYPE = new ElementType( IMethod.class );
    
    // *** Description ***
    
    @XmlBinding( path = "description" )
    
    @Label( standard = "description" )
    @LongString
    @org.eclipse.sapphire.modeling.annotations.Documentation
    ( 
        content = "Defines a method for an enterprise bean’s home or remote interface. " 
    )
    
    ValueProperty PROP_DESCRIPTION = new ValueProperty( TYPE, "Description" );
    
    /**
     * Free-form text bound to the description child; it is marked as long text and has no default.
     */
    Value<String> getDescription();
    void setDescription( String value );

    // *** EjbName ***
    
    @XmlBinding( path = "ejb-name" )

    @Label( standard = "EJB name" )
    @Required
    @Service( impl = EjbNameValuesProvider.class )
    @org.eclipse.sapphire.modeling.annotations.Documentation
    (
        content = "Defines a method for an enterprise bean’s home or remote interface. " 
    )

    ValueProperty PROP_EJB_NAME = new ValueProperty( TYPE, "EjbName" );

    /**
     * Required, so an empty name is reported as a validation problem. EjbNameValuesProvider
     * supplies the candidate bean names.
     */
    Value<String> getEjbName();
    void setEjbName( String value );

    // *** MethodIntf ***
    
    @Type( base = MethodIntf.class )
    @XmlBinding( path = "method-intf" )
    
    @Label( standard = "method interface" )
    @org.eclipse.sapphire.modeling.annotations.Documentation
    (
        content = "Defines a method for an enterprise bean’s home or remote interface. " 
    )

    ValueProperty PROP_METHOD_INTF = new ValueProperty( TYPE, "MethodIntf" );

    /**
     * Enum-typed with no default, so an absent method-intf reads as empty.
     */
    Value<MethodIntf> getMethodIntf();
    void setMethodIntf( String value );
    void setMethodIntf( MethodIntf value );

    // *** MethodName ***
    
    @CustomXmlValueBinding( impl = MethodNameBinding.class )
    @Label( standard = "method" )
    @Required
    @Service( impl = MethodValuesProvider.class )
    @org.eclipse.sapphire.modeling.annotations.Documentation
    (
        content = "Defines a method for an enterprise bean’s home or remote interface. Use the asterisk ( * ) to specify all methods."
    )

    ValueProperty PROP_METHOD_NAME = new ValueProperty( TYPE, "MethodName" );

    /**
     * Bound through MethodNameBinding rather than a fixed path. It is required, a single asterisk
     * stands for all methods, and MethodValuesProvider supplies the candidate names.
     */
    Value<String> getMethodName();
    void setMethodName( String value );
    
}
