/*
 * Offers as possible values the names of the work manager definitions in the enclosing web module
 * descriptor. Definitions without a name are skipped, and because the values are a set, a repeated
 * name appears once.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import java.util.Set;

import oracle.eclipse.tools.weblogic.descriptors.IWebLogicWebModuleDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.IWorkManagerDefinition;

import org.eclipse.sapphire.PossibleValuesService;

public final class WorkManagerNameValuesProvider 

    extends PossibleValuesService
    
{

    protected void compute( final Set<String> values )
    {
        final IWebLogicWebModuleDescriptor descriptor = context( IWebLogicWebModuleDescriptor.class );
        
        for( IWorkManagerDefinition workManagerDefinition : descriptor.getWorkManagerDefinitions() )
        {
            final String name = workManagerDefinition.getName().text();
            
            if( name != null )
            {
                values.add( name );
            }
        }
    }

}
