/*
 * Models a system library entry that refers to a module instead of a file path, as a Sapphire
 * element stored in XML. It redeclares the inherited library name and resolved path properties
 * only to attach its own derived value services. It also adds a required module id, kept in the
 * element's id attribute, whose choices come from ModuleIdValuesProvider.
 */
package oracle.eclipse.tools.weblogic.syslib;

import oracle.eclipse.tools.weblogic.syslib.internal.ModuleIdValuesProvider;
import oracle.eclipse.tools.weblogic.syslib.internal.ModuleReferenceSystemLibraryServices;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Image;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

@Image(path = "images/syslib/module.png")
@Label(standard = "module reference")
public interface IModuleReferenceSystemLibrary extends ISystemLibrary {

    ElementType TYPE = new ElementType(IModuleReferenceSystemLibrary.class);

    @Service(impl = ModuleReferenceSystemLibraryServices.LibraryNameDerivedValueService.class)
    ValueProperty PROP_LIBRARY_NAME = new ValueProperty(TYPE, ISystemLibrary.PROP_LIBRARY_NAME);

    /**
     * The ampersand marks the mnemonic character of the label, and the id cannot be left empty.
     */
    @Label(standard = "module &ID")
    @Service(impl = ModuleIdValuesProvider.class)
    @Required
    @XmlBinding(path = "@id")
    ValueProperty PROP_MODULE_ID = new ValueProperty(TYPE, "ModuleId");

    @Service(impl = ModuleReferenceSystemLibraryServices.ResolvedPathDerivedValueService.class)
    ValueProperty PROP_RESOLVED_PATH = new ValueProperty(TYPE, ISystemLibrary.PROP_RESOLVED_PATH);

    Value<String> getModuleId();
    void setModuleId(String value);

}
