/*
 * Refers to an existing maximum threads constraint by name instead of defining one, as another
 * scheduling guideline type. It redefines the Name property inherited from ISchedulingGuideline
 * for this type. The empty XmlBinding path maps the name to the text content of the element itself
 * rather than to a child element. A service attached here supplies the values the name can take.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import oracle.eclipse.tools.weblogic.descriptors.internal.MaximumThreadsConstraintNameValuesProvider;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Image;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

/**
 * The label and image tell a reference apart from a constraint definition, while the documentation
 * text matches the one on IMaximumThreadsConstraint.
 */
@Label ( standard = "maximum threads constraint reference" )
@Image ( path = "images/descriptors/work-managers/max-threads-constraint-ref.png" )

@Documentation
    (
        content =
        "Maximum threads constraint limits the number of concurrent threads executing requests from " +
        "the constrained work set. The default is unlimited. For example, consider a constraint defined " +
        "with maximum threads of 10 and shared by 3 entry points. The scheduling logic ensures that not " +
        "more than 10 threads are executing requests from the three entry points combined." +
        "[pbr/]" +
        "You can define a maximum threads constraint in terms of a the availability of the resource " +
        "that requests depend upon, such as a connection pool." +
        "[pbr/]" +
        "A maximum threads constraint might, but does not necessarily, prevent a request class from taking " +
        "its fair share of threads or meeting its response time goal. Once the constraint is reached the " + 
        "server does not schedule requests of this type until the number of concurrent executions falls " +
        "below the limit. The server then schedules work based on the fair share or response time goal."
        
    )

public interface IMaximumThreadsConstraintReference extends ISchedulingGuideline
{
    // Must be built from this interface, because the redefined PROP_NAME below is declared against
    // this TYPE and not against the inherited one.
    ElementType TYPE = new ElementType( IMaximumThreadsConstraintReference.class );
    
    // *** Name ***
    
    @Label ( standard = "maximum threads constraint name" )
    @Service ( impl = MaximumThreadsConstraintNameValuesProvider.class )
    @XmlBinding( path = "" )
    ValueProperty PROP_NAME = new ValueProperty( TYPE, ISchedulingGuideline.PROP_NAME );
    
}
