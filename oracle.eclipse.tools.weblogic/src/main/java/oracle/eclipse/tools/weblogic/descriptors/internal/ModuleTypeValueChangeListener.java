package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.IModuleDefinition;

import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.PropertyContentEvent;

/**
 * Listens to changes to module type.
 * <p>
 * May perform one or more listeners:
 * <ul>
 * <li>Resets module path to empty string</li>
 * </ul>
 */

public class ModuleTypeValueChangeListener extends FilteredListener<PropertyContentEvent>
{

    @Override
    protected void handleTypedEvent( final PropertyContentEvent event )
    {
        // Any change of module type clears the path, so a path picked for the previous type is not
        // carried over to the new one.
        final IModuleDefinition descriptor 
            = event.property().nearest( IModuleDefinition.class );
        
        descriptor.setPath( "" );
    }

}
