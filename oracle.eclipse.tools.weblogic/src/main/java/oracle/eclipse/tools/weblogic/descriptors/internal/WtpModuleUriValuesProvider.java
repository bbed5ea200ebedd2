/*
 * Collects module URIs as the possible values of a property, taken from the application model of
 * the project that the context element adapts to. Both the Java EE and the older J2EE application
 * models are read, and each module that passes the optional filter adds its URI. For the Java EE
 * model, projects referenced by the application's virtual component are also added, each with a
 * URI built from the project name. Subclasses narrow the results by passing a Filter to the
 * protected constructor, while the public constructor accepts everything.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import java.util.Iterator;
import java.util.Set;

import oracle.eclipse.tools.common.util.wtp.WtpProjectUtil;

import org.eclipse.core.resources.IProject;
import org.eclipse.jst.j2ee.model.IModelProvider;
import org.eclipse.jst.j2ee.model.ModelProviderManager;
import org.eclipse.jst.javaee.application.Application;
import org.eclipse.jst.javaee.application.Module;
import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.PossibleValuesService;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualReference;

public class WtpModuleUriValuesProvider

    extends PossibleValuesService
    
{
    /**
     * When null, every module and project is accepted, so all URIs are added.
     */
    private final Filter filter;

    public WtpModuleUriValuesProvider()
    {
        this( null );
    }
    
    /**
     * Subclasses supply the filter here, and each of its three check methods is consulted for one
     * source of URIs.
     */
    protected WtpModuleUriValuesProvider( final Filter filter )
    {
        this.filter = filter;
    }
    
    protected void compute( final Set<String> values )
    {
        // If there is no project or no model provider, the set is left unchanged.
        final IProject project = context( Element.class ).adapt( IProject.class );

        if( project != null )
        {
            final IModelProvider modelProvider = ModelProviderManager.getModelProvider( project );

            if( modelProvider != null )
            {
                final Object model = modelProvider.getModelObject();

                // The Java EE and J2EE application classes share no type, so each model gets its
                // own branch with its own module type.
                if( model instanceof Application )
                {
                    final Application app = (Application) model;
                    
                    for( Iterator<?> itr = app.getModules().iterator(); itr.hasNext(); ) 
                    {
                        final Module module = (Module) itr.next();
                        
                        // A module that passes the filter but has a null URI is still skipped.
                        if( this.filter == null || this.filter.check( module ) )
                        {
                            final String uri = module.getUri();
                            
                            if( uri != null )
                            {
                                values.add( uri );
                            }
                        }
                    }

                    // References of the project's virtual component are visited after the module
                    // list, so a URI already added from a module is not duplicated.
                    IVirtualComponent earcomp = ComponentCore.createComponent( project );
                    
                    if( earcomp != null )
                    {
                        for( IVirtualReference ref : earcomp.getReferences() ) 
                        {
                            final IVirtualComponent comp = ref.getReferencedComponent();
                            final IProject pj = comp.getProject();
                            
                            // Here the filter judges the referenced project, not a module.
                            if( this.filter == null || this.filter.check( pj ) )
                            {
                                // Derive the module URI from the project name, with spaces replaced by underscores
                                final StringBuilder uri = new StringBuilder();
                                
                                uri.append( pj.getName() );
                                
                                // The length is fixed before the loop because only characters are
                                // replaced; for example, a project named My Web App becomes
                                // My_Web_App.
                                for ( int n = uri.length(), i = 0; i < n; i++) 
                                {
                                    char ch = uri.charAt( i );
                                    
                                    if( ch == ' ' )
                                    {
                                        uri.setCharAt( i, '_' );
                                    }
                                }
                                
                                // A dynamic web project named My Web App gives My_Web_App.war,
                                // while any other project, EJB or not, gets .jar.
                                if( WtpProjectUtil.isDynamicWebProject( pj ) )
                                {
                                    uri.append( ".war" );
                                }
                                else
                                {
                                    uri.append( ".jar" );
                                }
                                
                                final String s = uri.toString();
                    
                                if ( ! values.contains( s ) )
                                {
                                    values.add( s );
                                }
                           }
                        }
                    }
                }
                else if( model instanceof org.eclipse.jst.j2ee.application.Application )
                {
                    final org.eclipse.jst.j2ee.application.Application app 
                        = (org.eclipse.jst.j2ee.application.Application) model;
                    
                    for( Iterator<?> itr = app.getModules().iterator(); itr.hasNext(); ) 
                    {
                        final org.eclipse.jst.j2ee.application.Module module
                            = (org.eclipse.jst.j2ee.application.Module) itr.next();
                        
                        if( this.filter == null || this.filter.check( module ) )
                        {
                            final String uri = module.getUri();
                            
                            if( uri != null )
                            {
                                values.add( uri );
                            }
                        }
                    }
                }
                else
                {
                    // Any other model type, including a null model, ends in this exception instead
                    // of an empty result.
                    throw new IllegalStateException();
                }
            }
        }
    }
    
    /**
     * One check exists per kind of input: a Java EE module, a J2EE module and a referenced
     * project; returning false drops that item.
     */
    protected abstract static class Filter
    {
        public abstract boolean check( final Module module );
        public abstract boolean check( final org.eclipse.jst.j2ee.application.Module module );
        public abstract boolean check( final IProject project );
    }

}
