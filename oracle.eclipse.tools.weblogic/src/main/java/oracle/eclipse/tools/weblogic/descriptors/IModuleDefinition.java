/*
 * Describes one module of an enterprise application with a unique name, a type and a path. The
 * type property has a validator service and a change listener attached by class. Path and GarPath
 * are both bound to the same path child element, so they read and write one XML value. Path treats
 * that value as a file path and has a path service attached. GarPath treats it as plain text and
 * has its own service.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import oracle.eclipse.tools.weblogic.descriptors.internal.GARModuleProviderImpl;
import oracle.eclipse.tools.weblogic.descriptors.internal.ModuleTypeValidator;
import oracle.eclipse.tools.weblogic.descriptors.internal.ModuleTypeValueChangeListener;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Unique;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.Path;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.FileSystemResourceType;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Listeners;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.annotations.ValidFileSystemResourceType;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

@Label( standard = "module" )
public interface IModuleDefinition extends Element
{
    /**
     * Declared first so that the four properties below can be built against it.
     */
    ElementType TYPE = new ElementType( IModuleDefinition.class );

    // *** Name ***

    @Label( standard = "name" )
    @Required
    @Unique
    @XmlBinding( path = "name" )
    @Documentation(
        content = "Describes a single JMS, JDBC, GAR or Interception module. Each module definition has a name, a type, and a path. Module path is treated relative to the root of the Enterprise application and should point to the XML file that defines the module."
    )
    ValueProperty PROP_NAME = new ValueProperty( TYPE, "Name" );

    Value<String> getName();
    void setName( String value );

    // *** Type ***

    @Label( standard = "type" )
    @Required
    @Type( base = ModuleType.class )
    @XmlBinding( path = "type" )
    @Service( impl = ModuleTypeValidator.class )
    @Listeners( ModuleTypeValueChangeListener.class )
    @Documentation(
        content = "Describes a single JMS, JDBC, GAR or Interception module. Each module definition has a name, a type, and a path. Module path is treated relative to the root of the Enterprise application and should point to the XML file that defines the module."
    )
    ValueProperty PROP_TYPE = new ValueProperty( TYPE, "Type" );

    Value<ModuleType> getType();
    void setType( String value );
    void setType( ModuleType value );

    // *** Path ***

    @Label( standard = "path" )
    @Required
    @Type( base = Path.class )
    @XmlBinding( path = "path" )
    @ValidFileSystemResourceType( FileSystemResourceType.FILE )
    @Service( impl = ComponentContentRelativePathService.class )
    @Documentation(
        content = "Describes a single JMS, JDBC or Interception module. Each module definition has a name, a type, and a path. Module path is treated relative to the root of the Enterprise application and should point to the XML file that defines the module."
    )
    ValueProperty PROP_PATH = new ValueProperty( TYPE, "Path" );

    Value<Path> getPath();
    void setPath( String value );
    void setPath( Path value );

    // *** GarPath ***

    @Label( standard = "path" )
    @Required
    @XmlBinding( path = "path" )
    @Service( impl = GARModuleProviderImpl.class )
    @Documentation( content = "GAR module path relative to the root of the Enterprise application" )
    ValueProperty PROP_GAR_PATH = new ValueProperty( TYPE, "GarPath" );

    Value<String> getGarPath();
    void setGarPath( String value );

}
