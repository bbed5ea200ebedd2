/*
 * Supplies the base directory against which a path-based system library's relative path is
 * resolved. It reads the library's location key, looks the key up in the WebLogic Server install
 * of the nearest enclosing container definition, and returns that location's path as the only base
 * path. It returns an empty list whenever a step yields nothing.
 */
package oracle.eclipse.tools.weblogic.syslib.internal;

import java.util.Collections;
import java.util.List;

import oracle.eclipse.tools.weblogic.WebLogicServerInstall;
import oracle.eclipse.tools.weblogic.syslib.IPathBasedSystemLibrary;
import oracle.eclipse.tools.weblogic.syslib.ISystemLibrariesContainerDef;
import oracle.eclipse.tools.weblogic.syslib.SystemLibrariesLocation;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.sapphire.modeling.IModelElement;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.annotations.BasePathsProviderImpl;

public final class RelativeLibraryPathBasePathProviderImpl extends BasePathsProviderImpl
{
    @Override
    public List<IPath> getBasePaths(IModelElement element)
    {
        // The cast assumes this provider is attached only to path-based libraries; any other
        // element type throws ClassCastException.
        IPathBasedSystemLibrary syslib = (IPathBasedSystemLibrary) element;
        Value<String> locationKeyValue = syslib.getLocationKey();

        // Only a location key that passes validation is looked up. An invalid or missing key, an
        // unset install or an unknown location all produce the empty list.
        if (locationKeyValue.validate().isOK())
        {
            WebLogicServerInstall wlsInstall = syslib.nearest(ISystemLibrariesContainerDef.class).getWebLogicServerInstall().getContent();

            if (wlsInstall != null)
            {
                SystemLibrariesLocation location = wlsInstall.getSystemLibrariesLocation(locationKeyValue.getText());

                if (location != null)
                {
                    return Collections.<IPath> singletonList(new Path(location.getPath().getPath()));
                }
            }
        }

        return Collections.<IPath> emptyList();
    }

}
