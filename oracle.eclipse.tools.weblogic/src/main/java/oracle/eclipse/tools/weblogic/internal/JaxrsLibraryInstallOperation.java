/*
 * Adds JAX-RS library support to a project by appending module-reference entries to its WebLogic
 * system libraries container definition. The module ids depend on the WebLogic version recorded in
 * that definition: one naming scheme for 12.1.1 and a hyphenated scheme for 12.1.2. Nothing is
 * added when no install is set or the version is anything else. The definition is saved in every
 * case where it could be loaded, and progress is reported as a single unit of work.
 */
package oracle.eclipse.tools.weblogic.internal;

import oracle.eclipse.tools.weblogic.WebLogicServerInstall;
import oracle.eclipse.tools.weblogic.WebLogicServerVersion;
import oracle.eclipse.tools.weblogic.syslib.IModuleReferenceSystemLibrary;
import oracle.eclipse.tools.weblogic.syslib.ISystemLibrariesContainerDef;
import oracle.eclipse.tools.weblogic.syslib.ISystemLibrary;
import oracle.eclipse.tools.weblogic.syslib.SystemLibrariesContainer;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jst.common.project.facet.core.libprov.LibraryProviderOperation;
import org.eclipse.jst.common.project.facet.core.libprov.LibraryProviderOperationConfig;
import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.modeling.ResourceStoreException;
import org.eclipse.wst.common.project.facet.core.IFacetedProjectBase;

public final class JaxrsLibraryInstallOperation extends LibraryProviderOperation
{
    @Override
    public void execute( final LibraryProviderOperationConfig config, final IProgressMonitor monitor )
        throws CoreException
    {
        // The monitor may be null, so every use of it below is guarded.
        if( monitor != null)
        {
            // One unit in total, reported only after the definition has been saved.
            monitor.beginTask("", 1);
        }
        
        try
        {
            final IFacetedProjectBase fproj = config.getFacetedProject();
            final IProject project = fproj.getProject();

            // determine the set of jars to be configured
            
            try
            {
                // The definition is looked up per project, and new entries are inserted into its
                // existing system library list, so entries already present stay.
                final ISystemLibrariesContainerDef def = SystemLibrariesContainer.getContainerDef( project );
                final ElementList<ISystemLibrary> syslibs = def.getSystemLibraries();
                // Null when the definition names no WebLogic install; the save below still runs.
                final WebLogicServerInstall wlsInstall = def.getWebLogicServerInstall().content();

                if( wlsInstall != null )
                {
                    final WebLogicServerVersion version = wlsInstall.getVersion();
                    
                    // compareTo of zero means an exact version match. For example, a 12.1.3
                    // install matches neither branch, gets no entries, and the unchanged
                    // definition is still saved.
                    if( version.compareTo(WebLogicServerVersion.VERSION_12_1_1) == 0 )
                    {
                        // Each insert creates a new module-reference element in the list, and
                        // setModuleId then names the server module it refers to. The single
                        // variable is reused for all eleven entries.
                        IModuleReferenceSystemLibrary syslib;
                        
                        syslib = syslibs.insert(IModuleReferenceSystemLibrary.TYPE);
                        syslib.setModuleId("com.sun.jersey.client");

                        syslib = syslibs.insert(IModuleReferenceSystemLibrary.TYPE);
                        syslib.setModuleId("com.sun.jersey.json");

                        syslib = syslibs.insert(IModuleReferenceSystemLibrary.TYPE);
                        syslib.setModuleId("com.sun.jersey.core");

                        syslib = syslibs.insert(IModuleReferenceSystemLibrary.TYPE);
                        syslib.setModuleId("com.sun.jersey.server");

                        syslib = syslibs.insert(IModuleReferenceSystemLibrary.TYPE);
                        syslib.setModuleId("com.sun.jersey.multipart");

                        syslib = syslibs.insert(IModuleReferenceSystemLibrary.TYPE);
                        syslib.setModuleId("org.codehaus.jettison");

                        syslib = syslibs.insert(IModuleReferenceSystemLibrary.TYPE);
                        syslib.setModuleId("org.codehaus.jackson.core.asl");

                        syslib = syslibs.insert(IModuleReferenceSystemLibrary.TYPE);
                        syslib.setModuleId("org.codehaus.jackson.jaxrs");

                        syslib = syslibs.insert(IModuleReferenceSystemLibrary.TYPE);
                        syslib.setModuleId("org.codehaus.jackson.mapper.asl");

                        syslib = syslibs.insert(IModuleReferenceSystemLibrary.TYPE);
                        syslib.setModuleId("org.codehaus.jackson.xc");

                        syslib = syslibs.insert(IModuleReferenceSystemLibrary.TYPE);
                        syslib.setModuleId("asm");
                    }
                    else if( version.compareTo(WebLogicServerVersion.VERSION_12_1_2) == 0 )
                    {
                        IModuleReferenceSystemLibrary syslib;
                        
                        syslib = syslibs.insert(IModuleReferenceSystemLibrary.TYPE);
                        syslib.setModuleId("jersey-client");

                        syslib = syslibs.insert(IModuleReferenceSystemLibrary.TYPE);
                        syslib.setModuleId("jersey-json");

                        syslib = syslibs.insert(IModuleReferenceSystemLibrary.TYPE);
                        syslib.setModuleId("jersey-core");

                        syslib = syslibs.insert(IModuleReferenceSystemLibrary.TYPE);
                        syslib.setModuleId("jersey-server");

                        syslib = syslibs.insert(IModuleReferenceSystemLibrary.TYPE);
                        syslib.setModuleId("jersey-servlet");

                        syslib = syslibs.insert(IModuleReferenceSystemLibrary.TYPE);
                        syslib.setModuleId("jersey-multipart");

                        syslib = syslibs.insert(IModuleReferenceSystemLibrary.TYPE);
                        syslib.setModuleId("jettison");

                        syslib = syslibs.insert(IModuleReferenceSystemLibrary.TYPE);
                        syslib.setModuleId("jackson-core-asl");

                        syslib = syslibs.insert(IModuleReferenceSystemLibrary.TYPE);
                        syslib.setModuleId("jackson-jaxrs");

                        syslib = syslibs.insert(IModuleReferenceSystemLibrary.TYPE);
                        syslib.setModuleId("jackson-mapper-asl");

                        syslib = syslibs.insert(IModuleReferenceSystemLibrary.TYPE);
                        syslib.setModuleId("jackson-xc");

                        syslib = syslibs.insert(IModuleReferenceSystemLibrary.TYPE);
                        syslib.setModuleId("asm");
                    }
                }
                
                // Persists the definition's resource, writing out any entries inserted above.
                def.resource().save();
            }
            catch( ResourceStoreException e )
            {
                // A ResourceStoreException is logged and swallowed, so execute returns normally
                // and still reports its unit of work. A CoreException from the lookup propagates
                // instead.
                WlsCorePlugin.logException( e );
            }
            
            if( monitor != null)
            {
                monitor.worked(1);
            }
        }
        finally
        {
            if( monitor != null)
            {
                // Runs on every exit path, including a propagating CoreException, so the task
                // started above is closed.
                monitor.done();
            }
        }
    }

}
