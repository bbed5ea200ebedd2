/*
 * Checks a module reference's URI by asking the root class-loader structure for every module
 * reference with that URI, and reports an error when more than one comes back. A URI that is unset
 * or unique gives an OK status.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.IClassLoaderStructure;
import oracle.eclipse.tools.weblogic.descriptors.IModuleRef;

import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.ValidationService;

/**
 * Checks for duplicate URI.
 */

public final class ModuleRefUriValidator extends ValidationService
{
    @Override
    protected Status compute()
    {
        final Value<?> value = context( Value.class );
        final String uri = value.text();
        
        // A null URI skips the lookup, so an unset property is never reported as a duplicate.
        if( uri != null )
        {
            final IModuleRef moduleRef = value.element().nearest( IModuleRef.class );
            final IClassLoaderStructure root = moduleRef.getRootClassLoaderStructure(); 
            
            // For example, two references that both use the same URI return a list of size 2,
            // which produces the error.
            if( root.getModuleRefs( uri ).size() > 1 )
            {
                final String msg = Resources.bind( Resources.duplicateModuleRef, uri );
                return Status.createErrorStatus( msg );
            }
        }
        
        return Status.createOkStatus();
    }
    
    private static final class Resources extends NLS
    {
        public static String duplicateModuleRef;
        
        static
        {
            initializeMessages( ModuleRefUriValidator.class.getName(), Resources.class );
        }
    }
    
}
