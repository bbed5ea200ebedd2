package oracle.eclipse.tools.weblogic.server.internal.util;

import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.IModuleType;

/**
 * Tells the kind of a server module from its module type id. A null module, or one without a
 * module type (such as a deleted module), is of no kind.
 */
public class ModuleUtil
{
    public static final String TYPE_UTILITY = "jst.utility"; //$NON-NLS-1$
    public static final String TYPE_WEB_FRAGMENT = "jst.webfragment"; //$NON-NLS-1$
    public static final String TYPE_WEB = "jst.web"; //$NON-NLS-1$
    public static final String TYPE_EJB = "jst.ejb"; //$NON-NLS-1$
    public static final String TYPE_EAR = "jst.ear"; //$NON-NLS-1$
    public static final String TYPE_COHERENCE_GAR = "oracle.coherence.gar"; //$NON-NLS-1$

    private ModuleUtil()
    {
    }

    public static boolean isUtilityModule( IModule module )
    {
        return isOfType( module, TYPE_UTILITY );
    }

    public static boolean isWebFragmentModule( IModule module )
    {
        return isOfType( module, TYPE_WEB_FRAGMENT );
    }

    public static boolean isWebModule( IModule module )
    {
        return isOfType( module, TYPE_WEB );
    }

    public static boolean isEJBModule( IModule module )
    {
        return isOfType( module, TYPE_EJB );
    }

    public static boolean isEARModule( IModule module )
    {
        return isOfType( module, TYPE_EAR );
    }

    public static boolean isCoherenceGarModule( IModule module )
    {
        return isOfType( module, TYPE_COHERENCE_GAR );
    }

    private static boolean isOfType( IModule module, String typeId )
    {
        if( module == null )
        {
            return false;
        }
        IModuleType type = module.getModuleType();
        return type != null && typeId.equals( type.getId() );
    }
}
