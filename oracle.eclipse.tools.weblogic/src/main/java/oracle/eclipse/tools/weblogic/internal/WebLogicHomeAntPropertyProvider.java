/*
 * Supplies an Ant property value holding the absolute WebLogic home path of one configured
 * runtime, whatever property name is requested.
 */
package oracle.eclipse.tools.weblogic.internal;

import java.io.File;
import java.util.SortedMap;
import java.util.TreeMap;

import oracle.eclipse.tools.weblogic.WlsRuntimeUtil;

import org.eclipse.ant.core.IAntPropertyValueProvider;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponent;
import org.eclipse.wst.common.project.facet.core.runtime.RuntimeManager;

public final class WebLogicHomeAntPropertyProvider implements IAntPropertyValueProvider
{
    public String getAntPropertyValue( final String antPropertyName )
    {
        // Sorting by runtime name makes the choice predictable: with WebLogic runtimes named B and
        // A, A's home is returned.
        final SortedMap<String,IRuntime> wlsRuntimes = new TreeMap<String,IRuntime>();
        
        for( IRuntime runtime : RuntimeManager.getRuntimes() )
        {
            final IRuntimeComponent rc = WlsRuntimeUtil.getWlsRuntimeComponent( runtime );
            
            if( rc != null )
            {
                wlsRuntimes.put( runtime.getName(), runtime );
            }
        }
        
        if( ! wlsRuntimes.isEmpty() )
        {
            final IRuntime runtime = wlsRuntimes.values().iterator().next();
            final File wlhome = WlsRuntimeUtil.getWlsRuntimePath( runtime );
            
            if( wlhome != null )
            {
                return wlhome.getAbsolutePath();
            }
        }
        
        // Empty when there is no WebLogic runtime, or when the first one by name has no home path;
        // later runtimes are not tried.
        return "";
    }

}
