/*
 * Models a recursive class loader structure in which each node holds module-ref entries and nested
 * classloader-structure children of its own type, forming a tree. Two derived queries, finding the
 * module refs for a URI path and measuring nesting depth, are not stored properties. They are
 * delegated to ClassLoaderStructureMethods.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import java.util.List;

import oracle.eclipse.tools.weblogic.descriptors.internal.ClassLoaderStructureMethods;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.modeling.annotations.DelegateImplementation;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding;

public interface IClassLoaderStructure extends Element
{
    ElementType TYPE = new ElementType( IClassLoaderStructure.class );

    // *** ModuleRefs ***

    @Type( base = IModuleRef.class )
    @XmlListBinding
    (
        mappings = 
        {
            @XmlListBinding.Mapping( element = "module-ref", type = IModuleRef.class )
        }
    )
    ListProperty PROP_MODULE_REFS = new ListProperty( TYPE, "ModuleRefs" ); //$NON-NLS-1$

    /**
     * Each entry maps to one module-ref element directly under this structure's element.
     */
    ElementList<IModuleRef> getModuleRefs();

    // *** ChildClassLoaderStructures ***

    @Type( base = IClassLoaderStructure.class )
    @XmlListBinding
    (
        mappings = 
        {
            @XmlListBinding.Mapping( element = "classloader-structure", type = IClassLoaderStructure.class )
        }
    )
    ListProperty PROP_CHILD_CLASS_LOADER_STRUCTURES =
        new ListProperty( TYPE, "ChildClassLoaderStructures" ); //$NON-NLS-1$

    /**
     * The recursion happens here: each child is another IClassLoaderStructure bound to a
     * classloader-structure element, so the tree can be read and written to any depth.
     */
    ElementList<IClassLoaderStructure> getChildClassLoaderStructures();

    // *** Methods ***

    @DelegateImplementation( ClassLoaderStructureMethods.class )
    public List<IModuleRef> getModuleRefs( String URIPath );

    /**
     * Computed by the delegate class rather than stored, so it has no XML binding and no setter.
     */
    @DelegateImplementation( ClassLoaderStructureMethods.class )
    public int getNestingDepth();
}
