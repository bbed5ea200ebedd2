/*
 * Defines a Sapphire model element that pairs a module name with an optional deployment plan file.
 * Module names must be unique among sibling elements, so each element describes a different
 * module.
 */
package oracle.eclipse.tools.weblogic.server.properties;

import oracle.eclipse.tools.weblogic.server.properties.internal.DeploymentPlanValidator;
import oracle.eclipse.tools.weblogic.server.properties.internal.ModuleNameValuesProvider;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Unique;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.Path;
import org.eclipse.sapphire.modeling.annotations.AbsolutePath;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.FileExtensions;
import org.eclipse.sapphire.modeling.annotations.FileSystemResourceType;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.MustExist;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.annotations.ValidFileSystemResourceType;

public interface IModuleDeploymentOptionsModel extends Element
{
    ElementType TYPE = new ElementType( IModuleDeploymentOptionsModel.class );

    /**
     * The name must be present and must differ from the other elements' names in the same list.
     * Its default text is the empty string, and ModuleNameValuesProvider is attached as its
     * service.
     */
    @Label( standard = "module name" )
    @Service( impl = ModuleNameValuesProvider.class )
    @DefaultValue( text = "" )
    @Required
    @Unique
    ValueProperty PROP_MODULE_NAME = new ValueProperty( TYPE, "ModuleName" );

    Value<String> getModuleName();

    void setModuleName( String value );

    /**
     * Has no Required flag, so it may be left empty. When set, it must be an absolute path to an
     * existing .xml file, and DeploymentPlanValidator is attached as a further service.
     */
    @Label( standard = "deployment plan" )
    @Type( base = Path.class )
    @AbsolutePath
    @ValidFileSystemResourceType( FileSystemResourceType.FILE )
    @FileExtensions( expr = "xml" )
    @Service( impl = DeploymentPlanValidator.class )
    @MustExist
    ValueProperty PROP_DEPLOYMENT_PLAN = new ValueProperty( TYPE, "DeploymentPlan" );

    Value<Path> getDeploymentPlan();

    void setDeploymentPlan( Path value );

    void setDeploymentPlan( String value );
}
