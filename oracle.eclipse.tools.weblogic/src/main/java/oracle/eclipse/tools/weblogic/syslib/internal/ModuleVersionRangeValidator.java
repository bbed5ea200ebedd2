/*
 * Adds a model check to the basic value validation for a module version range. The check climbs
 * from the range value to its library, then to the library's container, and gets the server
 * install from there. It lists all modules the install has under the library name's text. If none
 * of their versions falls inside the range, it reports an error naming the range. The check is
 * skipped when basic validation already failed, when no install is set, when the name is invalid,
 * or when the range is empty.
 */
package oracle.eclipse.tools.weblogic.syslib.internal;

import java.util.SortedSet;

import oracle.eclipse.tools.weblogic.WebLogicServerInstall;
import oracle.eclipse.tools.weblogic.WebLogicServerModule;
import oracle.eclipse.tools.weblogic.syslib.IModuleReferenceSystemLibrary;
import oracle.eclipse.tools.weblogic.syslib.ISystemLibrariesContainerDef;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.osgi.service.resolver.VersionRange;
import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.validators.BasicValueValidator;

public final class ModuleVersionRangeValidator extends BasicValueValidator
{
    @Override
    public IStatus validate( final Value<?> value )
    {
        IStatus result = super.validate( value );
        
        // The model lookup runs only if basic validation found no error, so a malformed range
        // never reaches it.
        if( result.getSeverity() != IStatus.ERROR )
        {
            final Value<VersionRange> rangeValue = (Value<VersionRange>) value;
            final VersionRange versionRange = rangeValue.getContent();

            // Relies on the value being inside a module-reference library that sits in a
            // systems-library container.
            final IModuleReferenceSystemLibrary syslib = rangeValue.nearest( IModuleReferenceSystemLibrary.class );
            final ISystemLibrariesContainerDef containerDef = syslib.nearest( ISystemLibrariesContainerDef.class );
            final WebLogicServerInstall wlsInstall = containerDef.getWebLogicServerInstall().getContent();
            final Value<String> moduleIdValue = syslib.getLibraryName();
            
            // Without an install, a valid name and a parsed range, no meaningful match can be
            // tested, so the earlier result stands.
            if( wlsInstall != null && moduleIdValue.validate().isOK() && versionRange != null )
            {
                final SortedSet<WebLogicServerModule> modules = wlsInstall.getAllModules( moduleIdValue.getText() );
                boolean foundMatch = false;
                
                // Stops at the first module version inside the range; one match is enough.
                for( WebLogicServerModule module : modules )
                {
                    if( versionRange.isIncluded( module.getVersion() ) )
                    {
                        foundMatch = true;
                        break;
                    }
                }
                
                // An empty module set also lands here, so an unknown name with a valid range
                // yields the same error.
                if( ! foundMatch )
                {
                    final String msg = NLS.bind( Resources.matchingModuleNotFound, versionRange.toString() );
                    result = createErrorStatus( msg );
                }
            }
        }
        
        return result;
    }

    /**
     * Loads localized message text keyed by the validator's class name.
     */
    private static final class Resources extends NLS
    {
        public static String matchingModuleNotFound;

        static
        {
            initializeMessages( ModuleVersionRangeValidator.class.getName(), Resources.class );
        }
    }
    
}
