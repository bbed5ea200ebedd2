/*
 * Supplies the image for a runtime component entry by passing the entry's name to the runtime
 * adapter obtained from WlsRuntimeUtil.
 */
package oracle.eclipse.tools.weblogic.server.properties.internal;

import oracle.eclipse.tools.weblogic.WlsRuntimeUtil;
import oracle.eclipse.tools.weblogic.server.properties.IRuntimeComponentModel;

import org.eclipse.sapphire.ImageData;
import org.eclipse.sapphire.ImageService;

public final class RuntimeComponentModelImageService extends ImageService
{
    @Override
    protected ImageData compute()
    {
        final IRuntimeComponentModel entry = context( IRuntimeComponentModel.class );

        if ( entry != null )
        {
            return WlsRuntimeUtil.getWlsAdapter().getRuntimeComponentImage( entry.getName().content() );
        }

        // Without a runtime component in context, no image is supplied.
        return null;
    }
}
