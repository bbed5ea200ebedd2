/*
 * Narrows the shared module URI provider to web and EJB modules by handing it a filter. For either
 * application model, the filter accepts a module that is a web or EJB module. It accepts a
 * referenced project when that project is a dynamic web or EJB project, and it rejects everything
 * else.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.common.util.wtp.WtpProjectUtil;

import org.eclipse.core.resources.IProject;
import org.eclipse.jst.javaee.application.Module;

public final class WebAndEjbModuleUriValuesProvider

    extends WtpModuleUriValuesProvider
    
{
    public WebAndEjbModuleUriValuesProvider()
    {
        super
        (
            new Filter()
            {
                public boolean check( final Module module )
                {
                    if( module.getWeb() == null && module.getEjb() == null )
                    {
                        return false;
                    }
                    
                    return true;
                }

                public boolean check( final org.eclipse.jst.j2ee.application.Module module )
                {
                    if( ! module.isWebModule() && ! module.isEjbModule() )
                    {
                        return false;
                    }
                    
                    return true;
                }
                
                // Projects are checked only for references of the application's virtual component,
                // where the URI is built from the project name instead of being read from a
                // module.
                public boolean check( final IProject project )
                {
                    if( ! WtpProjectUtil.isDynamicWebProject( project ) && 
                        ! WtpProjectUtil.isEJBProject( project ) )
                    {
                        return false;
                    }
                    
                    return true;
                }
            }
        );
    }
    
}
