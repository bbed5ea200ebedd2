package oracle.eclipse.tools.common.wtp.core;

import org.eclipse.jst.server.core.FacetUtil;
import org.eclipse.wst.server.core.IRuntime;

/**
 * Maps between a WTP server runtime and the facet runtime that the JST runtime bridge derives from
 * it. Either direction gives null when there is no counterpart.
 */
public final class RuntimeBridgeUtil
{
    private RuntimeBridgeUtil()
    {
    }

    /**
     * The server runtime behind a facet runtime, or null.
     */
    public static IRuntime bridge( final org.eclipse.wst.common.project.facet.core.runtime.IRuntime runtime )
    {
        return ( runtime == null ) ? null : FacetUtil.getRuntime( runtime );
    }

    /**
     * The facet runtime bridged from a server runtime, or null. Asking for it also makes the
     * bridge compute the facet runtime of a server runtime that was just saved.
     */
    public static org.eclipse.wst.common.project.facet.core.runtime.IRuntime bridge( final IRuntime runtime )
    {
        return ( runtime == null ) ? null : FacetUtil.getRuntime( runtime );
    }
}
