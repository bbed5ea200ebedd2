/*
 * Models the asynchronous job settings: a job timeout, the interval between timeout checks and a
 * work manager name, each bound to a child XML element. All three carry a Since marker of 12.1.1.
 * The two integer settings have defaults, and the work manager has none.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Since;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.NamedValues;
import org.eclipse.sapphire.modeling.annotations.NumericRange;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface IAsyncDescriptor extends Element 
{
    ElementType TYPE = new ElementType(IAsyncDescriptor.class);

    /**
     * Defaults to 120 seconds. -1 is offered as a named choice meaning the job never times out,
     * and the range starts at -1 so that choice passes validation. Any other number, such as 300,
     * is entered as seconds, and -2 or lower is rejected.
     */
    @NamedValues(arbitraryValueLabel = "timeout (sec)", defaultArbitraryValue = "120", namedValues = @NamedValues.NamedValue(value = "-1", label = "asynchronous job never timeout"))
    @Type(base = Integer.class)
    @XmlBinding(path = "timeout-secs")
    @Label(standard = "time that WebLogic Server waits before timing out an asynchronous job")
    @DefaultValue(text = "120")
    @NumericRange( min = "-1" )
    @Since("12.1.1")
    @Documentation(content = "Sets the time, in seconds, that WebLogic Server waits before timing out an asynchronous job.[pbr/]Setting the timeout to -1 indicates that the asynchronous job never times out.")
    ValueProperty PROP_TIMEOUT_SECS = new ValueProperty(TYPE, "TimeoutSecs");

    /**
     * Typed getter, plus setters that take raw text or an Integer.
     */
    Value<Integer> getTimeoutSecs();
    void setTimeoutSecs(String value);
    void setTimeoutSecs(Integer value);
    
    /**
     * Defaults to 30 seconds. No numeric range is declared, so only the integer type is checked
     * and 0 or negative values pass.
     */
    @Type(base = Integer.class)
    @XmlBinding(path = "timeout-check-interval-secs")
    @Label(standard = "timeout check interval (sec)")
    @DefaultValue(text = "30")
    @Since("12.1.1")
    @Documentation(content = "Sets the time, in seconds, that WebLogic Server waits between doing checks for timed-out jobs.")
    ValueProperty PROP_TIMEOUT_CHECK_INTERVAL_SECS = new ValueProperty(TYPE, "TimeoutCheckIntervalSecs");

    /**
     * Typed getter, plus setters that take raw text or an Integer.
     */
    Value<Integer> getTimeoutCheckIntervalSecs();
    void setTimeoutCheckIntervalSecs(String value);
    void setTimeoutCheckIntervalSecs(Integer value);
    
    /**
     * Plain string with no default or Required marker, so the element may be omitted.
     */
    @XmlBinding(path = "async-work-manager")
    @Label(standard = "async work manager")
    @Since("12.1.1")
    @Documentation(content = "Specifies a Work Manager for asynchronous jobs, including asynchronous dispatches initiated using the AsyncContext dispatch methods and runnable jobs started using the AsyncContext start method. If no Work Manager is specified, the asynchronous jobs will be executed in the current request Work Manager.")
    ValueProperty PROP_ASYNC_WORK_MANAGER = new ValueProperty(TYPE, "AsyncWorkManager");

    Value<String> getAsyncWorkManager();
    void setAsyncWorkManager(String value);
}
