/*
 * Supplies a runtime component's small image path by passing its name content to the adapter from
 * WlsRuntimeUtil.getWlsAdapter(); a null element yields null.
 */
package oracle.eclipse.tools.weblogic.server.properties.internal;

import oracle.eclipse.tools.weblogic.WlsRuntimeUtil;

import org.eclipse.sapphire.modeling.IModelElement;
import org.eclipse.sapphire.modeling.annotations.ImageProvider;

public class RuntimeComponentModelImageProvider extends ImageProvider
{

    @Override
    public String getSmallImagePath(IModelElement element) 
    {
        RuntimeComponentModel entry = (RuntimeComponentModel)element;

        if(entry != null)
        {
            String path = WlsRuntimeUtil.getWlsAdapter().getRuntimeComponentImagePath(entry.getName().getContent());
            return path;
        }
        return null;
    }

}
