/*
 * Defines a Sapphire model element naming one publishing target.
 */
package oracle.eclipse.tools.weblogic.server.properties;

import oracle.eclipse.tools.weblogic.server.properties.internal.TargetNameValuesProvider;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Unique;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.annotations.Service;

public interface IModulePublishingTarget extends Element
{
    ElementType TYPE = new ElementType( IModulePublishingTarget.class );

    /**
     * Required and unique among sibling elements, so a list of targets is flagged invalid if a
     * name is missing or repeated. TargetNameValuesProvider is attached as its service.
     */
    @Label( standard = "target name" )
    @Service( impl = TargetNameValuesProvider.class )
    @Required
    @Unique
    ValueProperty PROP_TARGET_NAME = new ValueProperty( TYPE, "TargetName" );

    Value<String> getTargetName();

    void setTargetName( String value );
}
