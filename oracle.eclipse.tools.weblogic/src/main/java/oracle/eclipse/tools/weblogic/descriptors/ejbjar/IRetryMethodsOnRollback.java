/*
 * Models one retry-methods-on-rollback entry: a free-text description, a required retry count and
 * a list of methods. Each method is an IMethod bound to a "method" child directly under this
 * element, because the list binding names no wrapper path.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Length;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.LongString;
import org.eclipse.sapphire.modeling.annotations.NumericRange;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding;

/**
 * The editor shows this class-level label for an entry of this type.
 */
@Label( standard = "retry methods on roll back configuration" )
public interface IRetryMethodsOnRollback extends Element
{

    ElementType TYPE = new ElementType( IRetryMethodsOnRollback.class );

    // *** Description ***

    @XmlBinding( path = "description" )
    @Label( standard = "description" )
    @LongString
    @Documentation
    (
        content = "Specifies the methods for which you want the EJB " + 
                  "container to automatically retry container-managed " + 
                  "transactions that have rolled back."
    )
    ValueProperty PROP_DESCRIPTION = new ValueProperty( TYPE, "Description" );

    /**
     * Marked as a long string, so the editor offers multi-line input. It is optional and may be
     * left empty.
     */
    Value<String> getDescription();
    void setDescription( String value );

    // *** RetryCount ***

    @Type( base = Integer.class )
    @XmlBinding( path = "retry-count" )
    @Label( standard = "retry count" )
    @NumericRange( min = "0" )
    @Required
    @Documentation
    (
        content = "Specifies the methods for which you want the EJB " + 
                  "container to automatically retry container-managed " + 
                  "transactions that have rolled back."
    )
    ValueProperty PROP_RETRY_COUNT = new ValueProperty( TYPE, "RetryCount" );

    /**
     * Required with a lower bound of 0, so an empty field fails validation while a count of 0 is
     * accepted.
     */
    Value<Integer> getRetryCount();
    void setRetryCount( String value );
    void setRetryCount( Integer value );

    // *** Methods ***

    @Type( base = IMethod.class )
    @Label( standard = "methods" )
    @XmlListBinding( mappings = @XmlListBinding.Mapping( element = "method", type = IMethod.class ) )
    @Length( min = 1 )
    @Documentation
    (
        content = "Specifies the methods for which you want the EJB " + 
                  "container to automatically retry container-managed " + 
                  "transactions that have rolled back."
    )
    ListProperty PROP_METHODS = new ListProperty( TYPE, "Methods" );

    /**
     * The length constraint means an entry with no method elements is reported as invalid. Each
     * item is read and written as an IMethod.
     */
    ElementList<IMethod> getMethods();

}
