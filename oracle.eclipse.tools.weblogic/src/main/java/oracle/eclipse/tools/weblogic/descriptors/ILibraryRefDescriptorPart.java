/*
 * Descriptor part that holds the ordered list of library-ref elements, each read as an
 * ILibraryRef. Lookup and removal by name are delegated to LibraryRefDescriptorPartMethods rather
 * than written here.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import oracle.eclipse.tools.weblogic.descriptors.internal.LibraryRefDescriptorPartMethods;

import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.modeling.annotations.DelegateImplementation;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding;

public interface ILibraryRefDescriptorPart extends IWebLogicDescriptor
{
    ElementType TYPE = new ElementType( ILibraryRefDescriptorPart.class );
    
    // *** LibraryRefs ***
    
    @Type( base = ILibraryRef.class )
    @XmlListBinding( mappings = @XmlListBinding.Mapping( element = "library-ref", type = ILibraryRef.class ) )
    
    ListProperty PROP_LIBRARY_REFS = new ListProperty( TYPE, "LibraryRefs" );
    
    /**
     * List backed by the descriptor; each entry maps to one library-ref element in document order.
     */
    ElementList< ILibraryRef > getLibraryRefs();
    
    // *** getLibraryRef( String name ) ***
    
    @DelegateImplementation ( LibraryRefDescriptorPartMethods.class )
    public ILibraryRef getLibraryRef( final String name );
    
    // *** removeLibraryRef( String name ) ***
    
    @DelegateImplementation ( LibraryRefDescriptorPartMethods.class )
    public boolean removeLibraryRef( final String name );
    
}
