/*
 * Defines a Sapphire element for one runtime component that exposes only a read-only name and
 * attaches RuntimeComponentModelImageService as a service of the element type.
 */
package oracle.eclipse.tools.weblogic.server.properties;

import oracle.eclipse.tools.weblogic.server.properties.internal.RuntimeComponentModelImageService;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.ReadOnly;
import org.eclipse.sapphire.modeling.annotations.Service;

/**
 * Runtime component details
 *
 */
@Service( impl = RuntimeComponentModelImageService.class )
public interface IRuntimeComponentModel extends Element {
    
    public ElementType TYPE = new ElementType( IRuntimeComponentModel.class );
    
    /**
     * ReadOnly marks the name as not editable, and the interface declares only a getter, so
     * callers can display the name but not change it through this type.
     */
    @Label( standard = "name" )
    @ReadOnly
    ValueProperty PROP_NAME = new ValueProperty( TYPE, "Name" );  //$NON-NLS-1$

    Value<String> getName();
    
}
