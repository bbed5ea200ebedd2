/*
 * Enablement rule that turns a property on only when the runtime chosen in the enclosing
 * default-domain operation has a JRF runtime installed. It finds the nearest
 * ICreateDefaultDomainOp, resolves its runtime id through WlsRuntimeUtil, and checks the runtime's
 * install location. A runtime id that resolves to no runtime disables the property.
 */
package oracle.eclipse.tools.weblogic.server.operations;

import java.io.File;

import oracle.eclipse.tools.weblogic.JRFRuntimeUtil;
import oracle.eclipse.tools.weblogic.WlsRuntimeUtil;

import org.eclipse.sapphire.modeling.EnablementService;
import org.eclipse.sapphire.modeling.IModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.wst.server.core.IRuntime;

public class JRFRuntimeEnabler extends EnablementService{
    @Override
    public void init(IModelElement element, ModelProperty property, String[] params)
    {
        super.init(element, property, params);
    }

    public boolean isEnabled() {
        ICreateDefaultDomainOp op = (ICreateDefaultDomainOp) this.element().nearest(ICreateDefaultDomainOp.class);
        String runtimeId = (String) op.getRuntimeid().getContent();
        
        IRuntime runtime = WlsRuntimeUtil.getRuntime(runtimeId);
        if (runtime!=null) {
            File wlhome = runtime.getLocation().toFile();
            boolean ret = JRFRuntimeUtil.isJRFRuntimeInstalled(wlhome);
            return ret;
        }
        return false;
    }

}
