/*
 * Offers candidate application names for a plan and warns on any other value. When the plan comes
 * from a workspace file in an EAR, web or EJB faceted project, the only candidate is that
 * project's deployed name plus its archive extension. Otherwise, including when there is no
 * workspace file, every workspace project with one of those facets contributes such a name. The
 * warning text depends on whether a workspace file is present.
 */
package oracle.eclipse.tools.weblogic.descriptors.deploy.internal;

import java.util.Set;

import oracle.eclipse.tools.weblogic.server.internal.util.FacetUtil;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.PossibleValuesService;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.project.facet.core.FacetedProjectFramework;

/**
 * Possible values service for Application Name.
 */
public class ApplicationNameValuesProvider extends PossibleValuesService 
{
    @Override
    public Status problem(Value<?> value) {
    	// Both messages come from the NLS bundle below, and the rejected value's text is bound
    	// into placeholder zero.
    	String msg = Resources.invalidValueMessage;
    	// A null result means the model cannot be adapted to a workspace file, so the alternate
    	// warning text is used.
    	IFile workspaceFile = this.context(Element.class).adapt(IFile.class);
    	if(workspaceFile == null ) {
    		msg = Resources.invalidValueWarning;
    	}
        return Status.createWarningStatus(NLS.bind(msg, value.text()));
    }
    
    @Override
	protected void compute(Set<String> values) {
    	IFile workspaceFile = this.context(Element.class).adapt(IFile.class);
    	if(workspaceFile == null ) {
    		addAllJ2EEProjects(values);
    	} else {
    		IProject proj = workspaceFile.getProject();
    		try {
    			// If the project has none of the three facets, all qualifying workspace projects
    			// are listed instead of nothing being offered.
    			if (!FacetedProjectFramework.hasProjectFacet(proj, "jst.ear")
    					&& !FacetedProjectFramework.hasProjectFacet(proj, "jst.web")
    					&& !FacetedProjectFramework.hasProjectFacet(proj, "jst.ejb")) {
    				addAllJ2EEProjects(values);
    			} else {  		
    				IVirtualComponent comp =   ComponentCore.createComponent(proj);
    				String ext = FacetUtil.getResourceExtension(proj);
   					// For example, a component deployed as 'shop' with an extension of '.war'
   					// yields the single candidate 'shop.war'.
   					values.add(comp.getDeployedName() + ext);
    			}       		    		      		    		
    		} catch (CoreException e) {    			
    		}    		
    	}   	    	    	    	   	    	
    }

    /**
     * Walks every project in the workspace root and adds the deployed name plus extension for each
     * one with an EAR, web or EJB facet. A project whose facet check throws is skipped, and the
     * scan continues.
     */
    private void addAllJ2EEProjects(Set<String> values) {
    	IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
    	IProject[] projects = root.getProjects();
    	for (final IProject proj : projects) {
    		try {
    			if (FacetedProjectFramework.hasProjectFacet(proj, "jst.ear")
    					|| FacetedProjectFramework.hasProjectFacet(proj, "jst.web")
    					|| FacetedProjectFramework.hasProjectFacet(proj, "jst.ejb")) {
    				IVirtualComponent comp =   ComponentCore.createComponent(proj);
    				      		
       				String ext = FacetUtil.getResourceExtension(proj);
       				values.add(comp.getDeployedName() + ext);	    				
    			}                		
    		} catch (CoreException e) {    			
    		}       		
    	}    	    	    	    	    	       		    	    	    	   	    	
    }
    
    
    /**
     * This is an NLS message holder: initializeMessages fills the two static fields from the
     * bundle named after the provider class, matching keys to field names.
     */
    static final class Resources extends NLS
    {
        public static String invalidValueMessage;    
    	public static String invalidValueWarning;
        
        static
        {
            initializeMessages( ApplicationNameValuesProvider.class.getName(), Resources.class );
        }
    }
}
