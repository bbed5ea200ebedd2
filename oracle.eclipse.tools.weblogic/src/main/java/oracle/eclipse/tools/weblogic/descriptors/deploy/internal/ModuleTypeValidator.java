/*
 * Checks a module override's module type against the facets of workspace projects. compute reads
 * the type text and finds the enclosing module override and plan. It then looks up a workspace
 * project whose name equals the plan's application name in full. If that project is an EAR, the
 * module that matches the EAR's deployed name must be "ear", and a referenced module whose archive
 * name matches must be "war" when its project has the web facet or "ear" when it has the EAR
 * facet. Otherwise, if a project named after the module exists, "war" and "ear" are checked
 * against the facets of the application project. Every other case, including any exception, yields
 * OK.
 */
package oracle.eclipse.tools.weblogic.descriptors.deploy.internal;

import oracle.eclipse.tools.weblogic.descriptors.deploy.IModuleOverride;
import oracle.eclipse.tools.weblogic.descriptors.deploy.IWeblogicDeploymentPlan;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.ValidationService;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualReference;
import org.eclipse.wst.common.project.facet.core.FacetedProjectFramework;

public class ModuleTypeValidator extends ValidationService 
{
    /**
     * NLS fills invalidValueMessage from the message bundle named after ModuleTypeValidator's
     * class name.
     */
    private static final class Resources extends NLS
    {
        public static String invalidValueMessage;

        static 
        {
            initializeMessages( ModuleTypeValidator.class.getName(), Resources.class );
        }
    }

    @Override
    protected Status compute() 
    {
        try
        {
        	final Value<?> value = context( Value.class );
        	final String val = value.text();
        	
        	// An unset type has nothing to check.
        	if( val == null )
        	{
        	    return Status.createOkStatus();
        	}
        	
        	final IModuleOverride moduleOverride = value.element().nearest( IModuleOverride.class );
        	final IWeblogicDeploymentPlan plan = moduleOverride.nearest( IWeblogicDeploymentPlan.class );
        	final String moduleName = moduleOverride.getModuleName().text();
	        final String appName = plan.getApplicationName().text();
	        // If the application name does not name a project, the checks are skipped and the
	        // result is OK.
	        IResource res = ResourcesPlugin.getWorkspace().getRoot().findMember( appName );
	        
	        if( res instanceof IProject )
	        {
	            final IProject proj = (IProject) res;
	        
	            if( FacetedProjectFramework.hasProjectFacet( proj, "jst.ear" ) )
	            {
	            	final IVirtualComponent comp = ComponentCore.createComponent( proj );
		
	            	// The module is the EAR itself only when its name equals the deployed name
	            	// exactly.
	            	if( moduleName.equals( comp.getDeployedName() ) )
	            	{
	            		if( ! val.equals( "ear" ) )
	            		{
	            			return Status.createErrorStatus( Resources.invalidValueMessage );
	            		}
	            	}
	            	else
	            	{
	            		IVirtualReference[] refs = comp.getReferences();
	            		
	            		// References that do not match the module name are skipped. A matching
	            		// module whose project has neither the web nor the EAR facet accepts any
	            		// type.
	            		for( IVirtualReference ref : refs )
	            		{
	            			String name = ref.getArchiveName();
	            			
	            			if( name.equals( moduleName ) )
	            			{
	            				IVirtualComponent childComp = ref.getReferencedComponent();
	            				
	            				if( childComp != null )
	            				{
	            					IProject childProj = childComp.getProject();
	            					
	            					if( FacetedProjectFramework.hasProjectFacet( childProj, "jst.web" ) &&
	            					    ( ! val.equals( "war" ) ) )
	            					{
	            						return Status.createErrorStatus( Resources.invalidValueMessage );
	            					}
	            					
	            					if( FacetedProjectFramework.hasProjectFacet( childProj, "jst.ear" ) &&
	            					    ( ! val.equals( "ear" ) ) )
	            					{
	            						return Status.createErrorStatus( Resources.invalidValueMessage );
	            					}
	            				}
	            			}
	            		}
	            	}
	            }
	            else
	            {
	            	// Only the existence of a project with the module's name is used here.
	            	res = ResourcesPlugin.getWorkspace().getRoot().findMember( moduleName );
	            	
	            	if( res instanceof IProject )
	            	{
	            		// Example: type "war" with an application project that lacks jst.web gives
	            		// the error. Types other than "war" and "ear" always pass this branch.
	            		if( val.equals( "war" ) && ( ! FacetedProjectFramework.hasProjectFacet( proj, "jst.web" ) ) )
	            		{
	            			return Status.createErrorStatus( Resources.invalidValueMessage );
	            		}
	            		
	            		if( val.equals( "ear" ) && ( ! FacetedProjectFramework.hasProjectFacet( proj, "jst.ear" ) ) )
	            		{
	            			return Status.createErrorStatus( Resources.invalidValueMessage );
	            		}
	            	}
	            }
	        }
        }
        catch( Exception e )
        {
        	// ignore
        }
        
        // Reached when no rule failed, and also after any exception was ignored.
        return Status.createOkStatus();
    }

}
