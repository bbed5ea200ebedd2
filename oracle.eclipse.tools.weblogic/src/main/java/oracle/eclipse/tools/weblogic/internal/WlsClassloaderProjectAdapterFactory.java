/*
 * Resolves a WebLogic runtime class loader for a project-like object by first reducing it to an
 * IFacetedProject, then picking the lowest-version WebLogic runtime the project targets, and
 * finally asking that facet runtime to adapt itself to WlsRuntimeClassLoader. Any step that cannot
 * produce a value yields null instead of throwing, so callers must handle a null adapter.
 */
package oracle.eclipse.tools.weblogic.internal;

import java.util.Set;

import oracle.eclipse.tools.common.util.logging.LoggingService;
import oracle.eclipse.tools.common.wtp.core.RuntimeBridgeUtil;
import oracle.eclipse.tools.weblogic.WebLogicServerVersion;
import oracle.eclipse.tools.weblogic.WlsRuntimeClassLoader;
import oracle.eclipse.tools.weblogic.server.internal.WeblogicServerRuntime;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;

/**
 * Adapts any number of Project-like objects to WlsRuntimeClassLoader.
 * 
 */
public final class WlsClassloaderProjectAdapterFactory implements IAdapterFactory
{

    @SuppressWarnings("rawtypes")
    public Object getAdapter(final Object adaptableObject, final Class adapterType)
    {
        assert adapterType != null;
        assert ClassLoader.class.isAssignableFrom(adapterType);

        IFacetedProject fproj = null;

        // Four input kinds are accepted: IProject, IFacetedProject, IJavaProject and
        // ICompilationUnit. The Java-based ones are reduced to their underlying IProject first;
        // any other type leaves fproj null.
        if (adaptableObject instanceof IProject)
        {
            fproj = getFacetedProject((IProject) adaptableObject);
        }
        else if (adaptableObject instanceof IFacetedProject)
        {
            fproj = (IFacetedProject) adaptableObject;
        }
        else if (adaptableObject instanceof IJavaProject)
        {
            fproj = getFacetedProject(((IJavaProject) adaptableObject).getProject());
        }
        else if (adaptableObject instanceof ICompilationUnit)
        {
            // Get project for compilation unit
            final IJavaProject jproj = ((ICompilationUnit) adaptableObject).getJavaProject();

            fproj = getFacetedProject(jproj.getProject());
        }

        // Unsupported adaptable types and projects whose faceted form could not be created both
        // end here.
        if (fproj == null)
        {
            return null;
        }

        final IRuntime runtime = getServerRuntime(fproj);
        // The class loader itself comes from the chosen runtime's own adapter lookup, not from
        // this factory.
        return runtime != null ? runtime.getAdapter( WlsRuntimeClassLoader.class ) : null;
    }

    /**
     * A CoreException from the facet manager is logged and turned into null, which makes
     * getAdapter return null.
     */
    private IFacetedProject getFacetedProject(final IProject project)
    {
        try
        {
            return ProjectFacetsManager.create(project);
        }
        catch (CoreException ce)
        {
        	LoggingService.logException(WlsCorePlugin.getInstance(), ce );
        	return null;
        }
    }

    @SuppressWarnings("rawtypes")
    @Override
    public Class[] getAdapterList()
    {
        throw new UnsupportedOperationException( "WlsClassloaderProjectAdapterFactory.getAdapterList is unsupported" );
    }

    /**
     * Get the targeted WebLogic runtime, by scanning for the lowest version one.
     * 
     * @param fproj the faceted project
     * @return the selected runtime, or null if none is found
     */
    private IRuntime getServerRuntime(final IFacetedProject fproj)
    {
        try
        {
            final Set<IRuntime> runtimes = fproj.getTargetedRuntimes();
            IRuntime localTargetRuntime = null;
            WebLogicServerVersion localTargetVer = null;
            // Keeps the runtime with the smallest WebLogicServerVersion seen so far. For example,
            // with two WebLogic targets where the second has the lower version, compareTo returns
            // a positive value and the second replaces the first. On equal versions the one met
            // first in the set's iteration order stays.
            for (IRuntime rt : runtimes)
            {
                final org.eclipse.wst.server.core.IRuntime wstRuntime = RuntimeBridgeUtil.bridge(rt);
                // Runtimes that cannot be bridged to a server runtime, or do not adapt to
                // WeblogicServerRuntime, are skipped, so non-WebLogic targets never win.
                if (wstRuntime != null)
                {
                    final WeblogicServerRuntime wsr = wstRuntime.getAdapter(WeblogicServerRuntime.class);
                    if (wsr != null)
                    {
                        final WebLogicServerVersion tempVer = wsr.getWebLogicServerInstall().getVersion();
                        if (localTargetVer == null || localTargetVer.compareTo(tempVer) > 0)
                        {
                            localTargetRuntime = rt;
                            localTargetVer = tempVer;
                        }
                    }
                }
            }
            return localTargetRuntime;
        }
        catch (Exception exception)
        {
        	// Any exception raised while scanning, including one from reading an install's
        	// version, is logged and treated as no runtime found.
        	LoggingService.logException(WlsCorePlugin.getInstance(), 
                    exception,
                    "unable to determine runtime from project " + fproj);
            return null;
        }
    }
}
