/*
 * Offers the module names a WebLogic deployment plan can refer to, taken from projects in the
 * Eclipse workspace. compute gets the plan's project and passes it to addModulesFromProject. For a
 * project that has a WebLogic runtime, an EAR adds its own deployed name plus its resource
 * extension and the archive name of each module it references, and a web or EJB project adds its
 * own deployed name plus extension. A project without such a runtime is replaced by the workspace
 * project named after the plan's application name, with its last extension removed. Plans not
 * backed by a workspace file report unknown names only as warnings.
 */
package oracle.eclipse.tools.weblogic.descriptors.deploy.internal;

import java.util.Set;

import oracle.eclipse.tools.weblogic.WlsRuntimeUtil;
import oracle.eclipse.tools.weblogic.descriptors.deploy.IWeblogicDeploymentPlan;
import oracle.eclipse.tools.weblogic.server.internal.util.FacetUtil;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.PossibleValuesService;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualReference;
import org.eclipse.wst.common.project.facet.core.FacetedProjectFramework;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponentVersion;

public class ModuleNameValuesProvider extends PossibleValuesService
{
    @Override
    protected void initPossibleValuesService()
    {
        // A plan opened from outside the workspace adapts to no IFile.
        final IFile workspaceFile = context( Element.class ).adapt( IFile.class );
        
        if( workspaceFile == null )
        {
            this.invalidValueSeverity = Status.Severity.WARNING;
        }
    }

    @Override
    protected void compute( final Set<String> values )
    {
        final IWeblogicDeploymentPlan plan = context( IWeblogicDeploymentPlan.class );
        final IProject project = plan.adapt( IProject.class );

        // A plan with no project leaves the set empty.
        if( project == null )
        {
            return;
        }

        addModulesFromProject( plan, project, values );
    }

    private void addModulesFromProject( final IWeblogicDeploymentPlan plan, final IProject proj,
                                        final Set<String> set ) 
    {
        try 
        {
            // A closed project contributes nothing.
            if( !proj.isOpen() ) 
            {
                return;
            }
            
            if( isSupportedProject( proj ) )
            {
                if( FacetedProjectFramework.hasProjectFacet( proj, "jst.ear" ) ) 
                {
                    IVirtualComponent comp = ComponentCore.createComponent( proj );
                    String ext = FacetUtil.getResourceExtension( proj );
                    // String.valueOf turns a null deployed name into the text "null" before the
                    // extension is appended.
                    set.add( new StringBuilder( String.valueOf( comp.getDeployedName() ) ).append( ext ).toString() );
                    IVirtualReference[] refs = comp.getReferences();
                    
                    // Referenced modules are added by archive name as given, with no extension
                    // appended.
                    for( IVirtualReference ref : refs )
                    {
                        String name = ref.getArchiveName();
                        set.add( name );
                    }
                }
                else if( FacetedProjectFramework.hasProjectFacet( proj, "jst.web" ) ||
                         FacetedProjectFramework.hasProjectFacet( proj, "jst.ejb" ) ) 
                {
                    IVirtualComponent comp = ComponentCore.createComponent( proj );
                    String ext = FacetUtil.getResourceExtension( proj );
                    set.add( new StringBuilder( String.valueOf( comp.getDeployedName() ) ).append( ext ).toString() );
                }
            }
            else
            {
                // Fallback for projects without a WebLogic runtime: the application name points to
                // the project that holds the modules.
                final String appName = plan.getApplicationName().text();
                
                if( appName != null )
                {
                    // Example: "shop.ear" becomes "shop" and "a.b.ear" becomes "a.b", because the
                    // cut is at the last dot. A name with no dot, or whose first dot is at index
                    // 0, is used whole.
                    final String projectName = ( appName.indexOf( '.' ) > 0 ? appName.substring( 0, appName.lastIndexOf( '.' ) ) : appName );
                    final IResource res = ResourcesPlugin.getWorkspace().getRoot().findMember( projectName );
                    
                    if( res instanceof IProject )
                    {
                        final IProject project = (IProject) res;
                        
                        // The found project is checked first, so the recursive call takes the
                        // supported branch and cannot fall back again.
                        if( isSupportedProject( project ) )
                        {
                            addModulesFromProject( plan, project, set );
                        }
                    }
                }
            }
        }
        catch( CoreException e ) 
        {
        }
    }

    /**
     * True exactly when WlsRuntimeUtil finds a WebLogic runtime version for the project.
     */
    private boolean isSupportedProject( final IProject proj ) {
        IRuntimeComponentVersion rv = WlsRuntimeUtil.getWlsRuntimeVersion( proj );
        if( rv != null ) {
            return true;
        }
        return false;
    }

}
