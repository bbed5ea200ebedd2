/*
 * Two choices for how a module version is picked: the one the server references, or a specified
 * range.
 */
package oracle.eclipse.tools.weblogic.syslib;

import org.eclipse.sapphire.modeling.annotations.Label;

@Label(standard="module version resolution strategy")
public enum ModuleVersionResolutionStrategy
{
    @Label(standard="use version referenced by the server")
    USE_VERSION_REFERENCED_BY_WLS,

    @Label(standard="specify version range")
    SPECIFIED_RANGE;
}
