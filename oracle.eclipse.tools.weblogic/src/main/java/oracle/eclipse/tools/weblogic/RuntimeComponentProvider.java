/*
 * Abstract extension point mapping a WebLogic server install to the facet runtime components it
 * supplies.
 */
package oracle.eclipse.tools.weblogic;

import java.util.List;

import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponent;

public abstract class RuntimeComponentProvider
{
    public abstract List<IRuntimeComponent> getRuntimeComponents( WebLogicServerInstall weblogic );
}
