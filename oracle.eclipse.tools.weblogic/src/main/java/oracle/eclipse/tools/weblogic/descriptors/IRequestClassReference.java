/*
 * References a request class defined elsewhere by its name. It does this by refining the Name
 * property it inherits from ISchedulingGuideline.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import oracle.eclipse.tools.weblogic.descriptors.internal.RequestClassNameValuesProvider;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Image;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

@Label( standard = "request class reference" )
@Image( path = "images/descriptors/work-managers/rc-reference.png" )
@Documentation( content = "Allows referencing a request class defined elsewhere." )
public interface IRequestClassReference extends ISchedulingGuideline
{
    ElementType TYPE = new ElementType( IRequestClassReference.class );

    // *** Name ***

    @Label( standard = "request class name" )
    @Service( impl = RequestClassNameValuesProvider.class )
    @XmlBinding( path = "" )
    ValueProperty PROP_NAME = new ValueProperty( TYPE, ISchedulingGuideline.PROP_NAME );

    /**
     * Overrides the inherited getName and declares its result as Value<String>.
     */
    @Override
    Value<String> getName();

}
