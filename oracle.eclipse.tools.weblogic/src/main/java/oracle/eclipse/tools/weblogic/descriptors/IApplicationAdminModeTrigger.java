/*
 * Models the conditions that switch an application into administrative mode. They are two integer
 * values, each bound to a child XML element. Each has a getter that returns a typed Value and
 * setters that take either raw text or an Integer.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.NumericRange;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface IApplicationAdminModeTrigger extends Element
{
    ElementType TYPE = new ElementType(IApplicationAdminModeTrigger.class);
    
    /**
     * Required, with a minimum of 1 and no default. A missing count or a value of 0 fails
     * validation.
     */
    @Type(base=Integer.class)
    @XmlBinding(path="stuck-thread-count")
    @Label(standard="stuck thread count")
    @Required
    @NumericRange(min="1")
    @Documentation(content="Specifies the conditions that will cause the application server to switch into administrative mode. You can specify the maximum amount of time (in seconds) that a thread can remain stuck, and the maximum number of stuck threads that the server should tolerate.")
    ValueProperty PROP_STUCK_THREAD_COUNT = new ValueProperty(TYPE, "StuckThreadCount");

    Value<Integer> getStuckThreadCount();

    void setStuckThreadCount(String value);

    void setStuckThreadCount(Integer value);

    /**
     * Optional and defaults to 600 seconds when the element is absent. The range admits 0 but
     * rejects any negative value.
     */
    @Type(base=Integer.class)
    @XmlBinding(path="max-stuck-thread-time")
    @Label(standard="max stuck thread time (secs)")
    @NumericRange(min="0")
    @DefaultValue(text="600")
    @Documentation(content="Specifies the conditions that will cause the application server to switch into administrative mode. You can specify the maximum amount of time (in seconds) that a thread can remain stuck, and the maximum number of stuck threads that the server should tolerate.")
    ValueProperty PROP_MAX_STUCK_THREAD_TIME = new ValueProperty(TYPE, "MaxStuckThreadTime");

    Value<Integer> getMaxStuckThreadTime();

    void setMaxStuckThreadTime(String value);

    void setMaxStuckThreadTime(Integer value);
}
