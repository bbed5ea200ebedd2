/*
 * Models one transaction-isolation entry: a required isolation level paired with the list of
 * methods it applies to. Both bind relative to the entry's own element. The level is therefore its
 * isolation-level child, and each method is a method child, with no wrapper element around the
 * list.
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
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding;

@Label(standard = "transaction isolation configuration")
public interface ITransactionIsolation extends Element
{

    ElementType TYPE = new ElementType(ITransactionIsolation.class);

    /**
     * Required with no default, so an entry without isolation-level is reported as invalid rather
     * than given a fallback level.
     */
    @Type(base = IsolationLevel.class)
    @XmlBinding(path = "isolation-level")
    @Label(standard = "isolation level")
    @Required
    @Documentation(
            content = "Defines method-level transaction isolation settings for an EJB bean."
    )
    public static final ValueProperty PROP_ISOLATION_LEVEL = new ValueProperty(TYPE, "IsolationLevel");

    Value<IsolationLevel> getIsolationLevel();

    void setIsolationLevel(IsolationLevel value);

    void setIsolationLevel(String value);

    /**
     * Each method child element maps to an IMethod. Length min 1 makes an empty list a validation
     * error.
     */
    @Type(base = IMethod.class)
    @Label(standard = "methods")
    @XmlListBinding(mappings = @XmlListBinding.Mapping(element = "method", type = IMethod.class))
    @Length(min = 1)
    @Documentation(
            content = "Defines method-level transaction isolation settings for an EJB bean."
    )
    public static final ListProperty PROP_METHODS = new ListProperty(TYPE, "Methods");

    ElementList<IMethod> getMethods();

}
