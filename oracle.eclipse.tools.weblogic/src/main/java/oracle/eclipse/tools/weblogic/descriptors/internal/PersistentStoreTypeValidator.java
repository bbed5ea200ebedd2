/*
 * Rejects PersistentStoreType.COHERENCE_WEB when the nearest descriptor's server version orders
 * before VERSION_10_3_3. Other types, an unset type and a null version all pass with an OK status.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.WebLogicServerVersion;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.PersistentStoreType;

import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.ValidationService;

/**
 * Validates persistent store type based on WLS version.
 */

public final class PersistentStoreTypeValidator extends ValidationService
{
    @Override
    protected Status compute()
    {
        final Value<?> value = context( Value.class );
        // Passing false reads only an explicitly set type, so a default value is not checked.
        final PersistentStoreType type = (PersistentStoreType) value.content( false );
        
        if( type == PersistentStoreType.COHERENCE_WEB )
        {
            final IWebLogicDescriptor descriptor 
                = value.element().nearest( IWebLogicDescriptor.class );
            
            final WebLogicServerVersion version
                = WebLogicServerVersion.convert( descriptor.getServerVersion().content() );
            
            // compareTo below zero means an older server. For example, VERSION_10_3_3 itself
            // compares as 0 and passes, while any earlier version fails.
            if( version != null && version.compareTo( WebLogicServerVersion.VERSION_10_3_3 ) < 0 )
            {                   
                return Status.createErrorStatus( Resources.onlyAvailableIn1033OrNewer );
            }
        }

        return Status.createOkStatus();
    }
    
    private static final class Resources extends NLS
    {
        public static String onlyAvailableIn1033OrNewer;
        
        static
        {
            initializeMessages( PersistentStoreTypeValidator.class.getName(), Resources.class );
        }
    }
    
}
