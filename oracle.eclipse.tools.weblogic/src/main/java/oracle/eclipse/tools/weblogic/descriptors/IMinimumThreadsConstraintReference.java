/*
 * References a minimum threads constraint by name instead of defining one. It declares no
 * accessors of its own. It refines the Name property inherited from ISchedulingGuideline, so the
 * name is read from the element's own text, and it attaches a service class to that property.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import oracle.eclipse.tools.weblogic.descriptors.internal.MinimumThreadsConstraintNameValuesProvider;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Image;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

@Label( standard = "minimum threads constraint reference" )
@Image( path = "images/descriptors/work-managers/min-threads-constraint-ref.png" )
@Documentation(
    content =
    "Minimum threads constraint guarantees the number of threads the server will allocate to affected requests to avoid deadlocks. The default is zero. A minimum threads constraint value of one is useful, for example, for a replication update request, which is called synchronously from a peer." +
    "[pbr/]" +
    "A minimum threads constraint might not necessarily increase a fair share. This type of constraint has an effect primarily when the server instance is close to a deadlock condition. In that case, the constraint will cause WebLogic Server to schedule a request even if requests in the service class have gotten more than its fair share recently."
)
public interface IMinimumThreadsConstraintReference extends ISchedulingGuideline
{
    /**
     * Must come before PROP_NAME, which is built against it.
     */
    ElementType TYPE = new ElementType( IMinimumThreadsConstraintReference.class );

    // *** Name ***

    @Label( standard = "minimum threads constraint name" )
    @Service( impl = MinimumThreadsConstraintNameValuesProvider.class )
    @XmlBinding( path = "" )
    ValueProperty PROP_NAME = new ValueProperty( TYPE, ISchedulingGuideline.PROP_NAME );
}
