/*
 * Derives a module's name by adapting the model element to its workspace project and returning
 * that project's name.
 */
package oracle.eclipse.tools.weblogic.appmodel.internal;

import org.eclipse.core.resources.IProject;
import org.eclipse.sapphire.DerivedValueService;
import org.eclipse.sapphire.Element;

public final class ModuleNameDerivedValueService extends DerivedValueService
{
    @Override
    protected String compute()
    {
        return context( Element.class ).adapt( IProject.class ).getName();
    }
    
}
