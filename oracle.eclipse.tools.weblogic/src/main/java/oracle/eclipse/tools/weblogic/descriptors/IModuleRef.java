/*
 * Models a reference to one module by its URI, which is stored in the module-uri child element. It
 * also exposes the module's root class loader structure through a delegated method.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import oracle.eclipse.tools.weblogic.descriptors.internal.ClassLoaderStructureMethods;
import oracle.eclipse.tools.weblogic.descriptors.internal.ModuleRefUriValidator;
import oracle.eclipse.tools.weblogic.descriptors.internal.WebAndEjbModuleUriValuesProvider;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DelegateImplementation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.annotations.Services;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface IModuleRef extends Element
{
    ElementType TYPE = new ElementType( IModuleRef.class );

    // *** ModuleUri ***

    @Label( standard = "module URI" )
    @Required
    @Services
    (
        {
            // Two service classes are attached to the same value, one by each Service entry in
            // this list.
            @Service( impl = WebAndEjbModuleUriValuesProvider.class ),
            @Service( impl = ModuleRefUriValidator.class )
        }
    )
    @XmlBinding( path = "module-uri" )
    ValueProperty PROP_MODULE_URI = new ValueProperty( TYPE, "ModuleUri" );

    Value<String> getModuleUri();
    void setModuleUri( String value );

    /**
     * Sapphire routes this call to a static method of ClassLoaderStructureMethods that receives
     * this element, so the result is computed there and not held as a property.
     */
    @DelegateImplementation( ClassLoaderStructureMethods.class )
    IClassLoaderStructure getRootClassLoaderStructure();
}
