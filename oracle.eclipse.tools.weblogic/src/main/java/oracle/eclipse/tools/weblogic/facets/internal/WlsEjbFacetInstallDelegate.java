/*
 * Facet install step for a WebLogic EJB project, in two monitored units: record the facet version
 * in the WebLogic EJB descriptor and save it, then exclude the Java output folder from the XML
 * validator and add the validation builder. A save failure becomes a CoreException and skips the
 * second unit.
 */
package oracle.eclipse.tools.weblogic.facets.internal;

import oracle.eclipse.tools.common.util.jdt.JavaUtil;
import oracle.eclipse.tools.common.util.wtp.ValidatorUtil;
import oracle.eclipse.tools.util.ProgressMonitorUtil;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicEjbModuleDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.WebLogicDescriptorFactory;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;
import oracle.eclipse.tools.weblogic.j2eelib.J2EELibraryToolsFramework;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.sapphire.modeling.ResourceStoreException;
import org.eclipse.wst.common.project.facet.core.IDelegate;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;

/**
 * The <code>WlsEjbFacetInstallDelegate</code> class provides support for Weblogic EJB facet installation
 * 
 */
public final class WlsEjbFacetInstallDelegate
    
    implements IDelegate
    
{

	public void execute( final IProject project,
	                     final IProjectFacetVersion fv,
	                     final Object cfg,
	                     final IProgressMonitor monitor )
    
        throws CoreException
        
    {
	    ProgressMonitorUtil.beginTask( monitor, "", 2 );
	    
	    try
	    {
	        // The descriptor is disposed in the finally below whether or not save throws.
	        final IWebLogicEjbModuleDescriptor descriptor = WebLogicDescriptorFactory.getEjbModuleDescriptor( project );
	        descriptor.setServerVersion( fv.getVersionString() );
	            
	        try
	        {
	            descriptor.resource().save();
	        }
	        catch( final ResourceStoreException e )
    	    {
	            throw new CoreException( WlsCorePlugin.createErrorStatus( e ) );
    	    }
	        finally
	        {
    	        descriptor.dispose();
	        }
	        
	        ProgressMonitorUtil.worked( monitor, 1 );
	        
	        // Exclude the Java output folder from XML validation
            
	        final IJavaProject javaProject = JavaUtil.getJavaProject( project );
            
            // Projects without a Java project skip the exclude but still get the validation
            // builder.
            if( javaProject != null )
            {
                IPath path = javaProject.getOutputLocation();
                // getOutputLocation is workspace-relative and starts with the project name, so
                // dropping the first segment gives a path relative to the project that is passed
                // with it: /MyEjb/build/classes becomes build/classes.
                path = path.removeFirstSegments( 1 );
                ValidatorUtil.addExcludeFileToProjectValidator( project, "org.eclipse.wst.xml.core.xml", path.toPortableString() ); //$NON-NLS-1$
            }
            
            J2EELibraryToolsFramework.addValidationBuilder( project.getProject() );
            
            ProgressMonitorUtil.worked( monitor, 1 );
	    }
	    finally
	    {
	        ProgressMonitorUtil.done( monitor );
	    }
	}
}
