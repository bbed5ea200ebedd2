/*
 * Models a capacity constraint: a scheduling guideline that adds a required integer capacity,
 * bound to the count child element. Its label, image and documentation annotations describe it in
 * the editor.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Image;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.NumericRange;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

@Label(standard = "capacity constraint")
@Image(path = "images/descriptors/work-managers/capacity-constraint.png")
@Documentation(content = "Capacity constraint causes the server to reject requests only when it has reached its capacity. The default is -1. Note that the capacity includes all requests, queued or executing, from the constrained work set. Work is rejected either when an individual capacity threshold is exceeded or if the global capacity is exceeded. This constraint is independent of the global queue threshold.")
public interface ICapacityConstraint extends ISchedulingGuideline 
{
    ElementType TYPE = new ElementType(ICapacityConstraint.class);

    /**
     * Required and without a declared default, so a missing count is flagged. The range admits -1
     * and above, so -2 is rejected.
     */
    @Type(base = Integer.class)
    @Label(standard = "capacity")
    @Required
    @NumericRange( min = "-1" )
    @XmlBinding(path = "count")
    ValueProperty PROP_CAPACITY = new ValueProperty(TYPE, "Capacity");

    /**
     * Typed getter, plus setters that take raw text or an Integer.
     */
    Value<Integer> getCapacity();
    void setCapacity(String value);
    void setCapacity(Integer value);
}
