package oracle.eclipse.tools.weblogic.server;

import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponentType;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponentVersion;
import org.eclipse.wst.common.project.facet.core.runtime.RuntimeManager;

/**
 * WebLogic Server runtime component type
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class WebLogicServerRuntimeComponentType
{
    /**
     * Component type ID
     */
    public static final String ID = "com.bea.weblogic";

    /**
     * WebLogic Server runtime component type
     */
    public static final IRuntimeComponentType COMPONENT_TYPE;

    /**
     * WebLogic Server runtime component version "10"
     */
    public static final IRuntimeComponentVersion VERSION_100;

    // Both constants are resolved once, when the class is first loaded. VERSION_100 is read from
    // COMPONENT_TYPE, so this order must be kept.
    static
    {
        COMPONENT_TYPE = RuntimeManager.getRuntimeComponentType( ID );

        VERSION_100 = COMPONENT_TYPE.getVersion( "10" );
    }
}
