/*
 * Adds a cdi-descriptor child to a WebLogic descriptor model through a Sapphire implied element
 * property, so the CDI settings element is always present in the model rather than being optional.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ImpliedElementProperty;
import org.eclipse.sapphire.Since;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface ICdiDescriptorPart extends IWebLogicDescriptor
{
    ElementType TYPE = new ElementType( ICdiDescriptorPart.class );

    // *** CdiDescriptor ***

    @Type( base = ICdiDescriptor.class )
    @Since("12.2.1")
    @XmlBinding( path = "cdi-descriptor" )
    ImpliedElementProperty PROP_CDI_DESCRIPTOR = new ImpliedElementProperty( TYPE, "CdiDescriptor" );
    
    ICdiDescriptor getCdiDescriptor();
}
