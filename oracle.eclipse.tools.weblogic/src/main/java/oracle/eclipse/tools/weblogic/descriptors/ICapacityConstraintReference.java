/*
 * Models a reference to a capacity constraint by name, as a scheduling guideline whose name is the
 * element's own text rather than a child element. It redeclares the inherited name property to
 * give it its own label, binding and name-supplying service.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import oracle.eclipse.tools.weblogic.descriptors.internal.CapacityConstraintNameValuesProvider;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Image;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

@Label(standard = "capacity constraint reference")
@Image(path = "images/descriptors/work-managers/capacity-constraint-ref.png")
@Documentation(content = "Capacity constraint causes the server to reject requests only when it has reached its capacity. The default is -1. Note that the capacity includes all requests, queued or executing, from the constrained work set. Work is rejected either when an individual capacity threshold is exceeded or if the global capacity is exceeded. This constraint is independent of the global queue threshold.")
public interface ICapacityConstraintReference extends ISchedulingGuideline 
{
    ElementType TYPE = new ElementType(ICapacityConstraintReference.class);

    /**
     * The empty binding path maps the value to the text of the element itself. Passing
     * ISchedulingGuideline.PROP_NAME as the base makes this property a refinement of the inherited
     * one. The reference exposes only a getter.
     */
    @Label(standard = "capacity constraint name")
    @Service(impl = CapacityConstraintNameValuesProvider.class)
    @XmlBinding(path = "")
    ValueProperty PROP_NAME = new ValueProperty(TYPE, ISchedulingGuideline.PROP_NAME);

    Value<String> getName();
}
