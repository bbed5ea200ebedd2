/*
 * Validates a module's type only when it is ModuleType.GAR. It first reads the server version from
 * the nearest application descriptor and rejects the type on servers that are too old. It then
 * walks the sibling modules in the parent list and rejects the value once a second GAR-typed
 * module appears. Any other type, or a GAR that passes both checks, gives an OK status.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import java.util.Iterator;

import oracle.eclipse.tools.weblogic.WebLogicServerVersion;
import oracle.eclipse.tools.weblogic.descriptors.IModuleDefinition;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicAppDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.ModuleType;

import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.ValidationService;

/**
 * Validates the module type based on possible limitations of various WLS versions.
 * <p>
 * This validator performs one or more validations:
 * <ul>
 * <li>Verifies that GAR module type is not used by WLS version older than 12.1.2</li>
 * <li>Verifies that at most one GAR module is defined</li>
 * </ul>
 */

public class ModuleTypeValidator extends ValidationService
{

    @Override
    protected Status compute()
    {
        final Value<ModuleType> value = context( Value.of( ModuleType.class ) );
        // Passing false reads only an explicitly set type rather than a default.
        final ModuleType type = value.content( false );

        if( type == ModuleType.GAR )
        {
            final IWebLogicAppDescriptor descriptor = value.nearest( IWebLogicAppDescriptor.class );
            final WebLogicServerVersion version 
                = WebLogicServerVersion.convert( descriptor.getServerVersion().content() );
                
            // A null version skips the age check, so only a known version ordering before
            // VERSION_12_1_2 is rejected here.
            if( version != null && version.compareTo( WebLogicServerVersion.VERSION_12_1_2 ) < 0 )
            {
                return Status.createErrorStatus( Resources.onlyAvailableIn1212OrNewer );
            }
            
            // The cast relies on the module being held directly in an element list, so this
            // property's parent lists all sibling modules, including this one.
            final ElementList<?> list = (ElementList<?>) value.element().parent();
            
            if( list.isEmpty() )
            {
                return Status.createOkStatus();
            }
            
            // The flag records that one GAR has been seen, and the second GAR met returns the
            // error. For example, types WAR, GAR, GAR fail at the third entry, while WAR, GAR
            // passes.
            boolean foundGarModule = false;
            
            for( Iterator iterator = list.iterator(); iterator.hasNext(); )
            {
                final Element module = (Element) iterator.next();
                final ModuleType moduleType = ( (IModuleDefinition) module ).getType().content(); 
                
                if( moduleType == ModuleType.GAR )
                {
                    if( foundGarModule )
                    {
                        return Status.createErrorStatus( "Only one GAR module is permitted within an EAR" );
                    }
                    
                    foundGarModule = true;
                }
            }
        }
        
        return Status.createOkStatus();
    }

    private static final class Resources extends NLS
    {
        public static String onlyAvailableIn1212OrNewer;

        static
        {
            initializeMessages( ModuleTypeValidator.class.getName(), Resources.class );
        }
    }

}
