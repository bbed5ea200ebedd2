/*
 * Sapphire model element for a class-loading section. It holds a list of shareable entries, each
 * read from and written to a child XML element named shareable and exposed as an ISharable.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Since;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding;

public interface IClassLoading extends Element
{
    /**
     * Model type that the shareables list property below is registered against.
     */
    ElementType TYPE = new ElementType( IClassLoading.class );

    // *** Shareables ***

    @Type( base = ISharable.class )
    @XmlListBinding
    (
        mappings =
        {
            @XmlListBinding.Mapping( element = "shareable", type = ISharable.class )
        }
    )
    @Since( "12.2.1" )
    ListProperty PROP_SHAREABLES = new ListProperty( TYPE, "Shareables" );

    /**
     * List bound to the shareable child elements of this section.
     */
    ElementList<ISharable> getShareables();
}
