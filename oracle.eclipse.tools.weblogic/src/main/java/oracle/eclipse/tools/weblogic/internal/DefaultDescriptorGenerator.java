/*
 * Checks for, and writes, a default web.xml for a project's web module. Both project-based entry
 * points resolve the faceted project and accept only projects with the web facet, throwing
 * UnsupportedOperationException otherwise. Writing also requires web facet version 2.5 and an
 * existing output directory. The descriptor text comes from a localized message template with the
 * project name bound into it.
 */
package oracle.eclipse.tools.weblogic.internal;

import java.io.File;

import oracle.eclipse.tools.util.EclipseFileUtil;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jst.j2ee.web.project.facet.WebFacetUtils;
import org.eclipse.osgi.util.NLS;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;

public final class DefaultDescriptorGenerator
{
    private static final String WEB_DESCRIPTOR_PATH = "WEB-INF/web.xml";
    
    /**
     * Reports whether WEB-INF/web.xml already exists beneath outputDir; it does not look inside
     * the project itself.
     */
    public static boolean hasDescriptor( final IProject project, final File outputDir ) throws CoreException
    {
        final IFacetedProject fproj = ProjectFacetsManager.create( project );
        
        if( fproj.hasProjectFacet( WebFacetUtils.WEB_FACET ) )
        {
            return new File( outputDir, "WEB-INF/web.xml" ).exists();
        }
        
        throw new UnsupportedOperationException();
    }
    
    public static File createDefaultDescriptor( final IProject project, final File outputDir ) throws CoreException
    {
        final IFacetedProject fproj = ProjectFacetsManager.create( project );
        
        if( fproj.hasProjectFacet( WebFacetUtils.WEB_FACET ) )
        {
            return createDefaultDescriptorForWebModule( fproj, outputDir );
        }
        
        throw new UnsupportedOperationException();
    }
    
    public static File createDefaultDescriptorForWebModule( final IFacetedProject fproj, final File outputDir )
        throws CoreException
    {
        // Only version 2.5 has a template, so any other installed web facet version is rejected
        // before anything is built or written.
        if( ! fproj.getInstalledVersion( WebFacetUtils.WEB_FACET ).getVersionString().equals( "2.5" ) )
        {
            throw new UnsupportedOperationException();
        }
        
        // The project name is passed as the template's single binding argument.
        final String contents = Resources.bind( Resources.defaultWeb25Descriptor, fproj.getProject().getName() );
        
        // A missing or non-directory output location yields null rather than an exception, so
        // callers must check the result before using it.
        if( ! outputDir.isDirectory() )
        {
            return null;
        }
        
        final File f = new File( outputDir, WEB_DESCRIPTOR_PATH );
        EclipseFileUtil.writeFile( f, contents );

        return f; 
    }
    
    /**
     * Fills defaultWeb25Descriptor from the message bundle named after DefaultDescriptorGenerator
     * when the class is first used.
     */
    private static final class Resources extends NLS
    {
        public static String defaultWeb25Descriptor;

        static
        {
            initializeMessages( DefaultDescriptorGenerator.class.getName(), Resources.class );
        }
    }

}
