package oracle.eclipse.tools.weblogic.syslib.internal;

import java.util.Collection;
import java.util.Set;

import oracle.eclipse.tools.weblogic.WebLogicServerInstall;
import oracle.eclipse.tools.weblogic.WebLogicServerModule;
import oracle.eclipse.tools.weblogic.syslib.ISystemLibrariesContainerDef;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.PossibleValuesService;

/**
 * {@link PossibleValuesService} for the "Module ID" property of
 * {@link IModuleReferenceSystemLibrary}.
 * <p>
 * Returns the set of module ids for the relevant WebLogic Server installation.
 * 
 */
public final class ModuleIdValuesProvider extends PossibleValuesService
{
    /**
     * Offers one id per module of the selected install. The container is reached from the context
     * element through nearest(). The set stays empty when no install is selected or the
     * install returns null modules. Duplicate ids collapse.
     */
    @Override
    protected void compute( final Set<String> values )
    {
        final ISystemLibrariesContainerDef def = context( Element.class ).nearest( ISystemLibrariesContainerDef.class );
        final WebLogicServerInstall wlsInstall = def.getWebLogicServerInstall().content();
        
        if( wlsInstall != null )
        {
            final Collection<WebLogicServerModule> modules = wlsInstall.getModules();
            
            if( modules != null )
            {
                for( WebLogicServerModule module : modules )
                {
                    values.add( module.getId() );
                }
            }
        }
    }
}
