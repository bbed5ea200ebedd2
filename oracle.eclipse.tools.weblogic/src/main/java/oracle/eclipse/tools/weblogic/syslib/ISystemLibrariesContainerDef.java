/*
 * Root model of a system libraries definition, bound to a system-libraries XML element. It holds
 * the WebLogic Server install the libraries belong to and an ordered list of libraries. The
 * concrete type of each list item comes from its XML element name: library elements become
 * path-based libraries and module elements become module references. The behaviour of
 * addDefaultSystemLibraries is delegated to SystemLibrariesContainerDefMethods.
 */
package oracle.eclipse.tools.weblogic.syslib;

import oracle.eclipse.tools.weblogic.WebLogicServerInstall;
import oracle.eclipse.tools.weblogic.WebLogicServerInstallDefaultValueProvider;
import oracle.eclipse.tools.weblogic.syslib.internal.SystemLibrariesContainerDefMethods;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DelegateImplementation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding;

@XmlBinding(path = "system-libraries")
public interface ISystemLibrariesContainerDef extends Element {

    ElementType TYPE = new ElementType(ISystemLibrariesContainerDef.class);

    /**
     * Stored as text in a wls-install child element. WebLogicServerInstallDefaultValueProvider
     * supplies the value when none is stored.
     */
    @Type(base = WebLogicServerInstall.class)
    @Label(standard = "WebLogic Server install")
    @XmlBinding(path = "wls-install")
    @Service(impl = WebLogicServerInstallDefaultValueProvider.class)
    ValueProperty PROP_WEB_LOGIC_SERVER_INSTALL = new ValueProperty(TYPE, "WebLogicServerInstall");

    @Label(standard = "system libraries")
    @Type(base = ISystemLibrary.class, possible = {IPathBasedSystemLibrary.class, IModuleReferenceSystemLibrary.class})
    @XmlListBinding(mappings={@XmlListBinding.Mapping(element = "library", type = IPathBasedSystemLibrary.class ), @XmlListBinding.Mapping(element = "module", type = IModuleReferenceSystemLibrary.class ), })
    ListProperty PROP_SYSTEM_LIBRARIES = new ListProperty(TYPE, "SystemLibraries");

    Value<WebLogicServerInstall> getWebLogicServerInstall();
    void setWebLogicServerInstall(String value);
    void setWebLogicServerInstall(WebLogicServerInstall value);

    ElementList<ISystemLibrary> getSystemLibraries();

    /**
     * SystemLibrariesContainer.getContainerDef calls this only when neither the current nor the
     * legacy metadata file exists in the project.
     */
    @DelegateImplementation(SystemLibrariesContainerDefMethods.class)
    void addDefaultSystemLibraries();

}
