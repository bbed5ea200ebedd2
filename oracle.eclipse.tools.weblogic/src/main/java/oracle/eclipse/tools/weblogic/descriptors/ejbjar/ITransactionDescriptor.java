/*
 * Declares the container transaction timeout as a mixin element: one integer property stored at
 * transaction-descriptor/trans-timeout-seconds beneath the hosting bean element.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.NumericRange;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface ITransactionDescriptor extends Element
{

    ElementType TYPE = new ElementType(ITransactionDescriptor.class);

    /**
     * The path includes its transaction-descriptor parent, so the host is the bean element itself.
     * Values must be at least 0, and a missing element reads as 30; a value of -5, for example,
     * falls outside the range.
     */
    @Type(base = Integer.class)
    @XmlBinding(path = "transaction-descriptor/trans-timeout-seconds")
    @Label(standard = "transaction timeout (secs)")
    @NumericRange(min = "0")
    @DefaultValue(text = "30")
    @Documentation(
            content = "Specifies the maximum duration for an EJB bean’s container-initiated transactions. If a " +
                    "transaction lasts longer than \"trans-timeout-seconds\", Oracle WebLogic Server rolls back the " +
                    "transaction."
    )
    public static final ValueProperty PROP_TRANS_TIMEOUT_SECONDS = new ValueProperty(TYPE, "TransTimeoutSeconds");

    Value<Integer> getTransTimeoutSeconds();

    /**
     * Text overload; the string is stored as given and checked against the minimum of 0 when
     * validated.
     */
    void setTransTimeoutSeconds(String value);

    void setTransTimeoutSeconds(Integer value);

}
