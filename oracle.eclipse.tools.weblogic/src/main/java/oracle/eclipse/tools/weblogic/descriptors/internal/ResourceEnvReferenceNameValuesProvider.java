/*
 * Offers as possible values the resource-env-ref names declared in the project's standard
 * deployment descriptor, and picks the message shown for a value outside that set. The init step
 * chooses web or EJB wording once, from the enclosing WebLogic descriptor. Compute adapts the
 * context element to its project, asks the model provider for its model object, and reads
 * references from whichever of three model shapes it gets: the Java EE web app, the older J2EE web
 * app, or the Java EE application. Because values is a Set, a name declared twice is offered once.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import java.util.Set;

import oracle.eclipse.tools.weblogic.descriptors.IWebLogicWebModuleDescriptor;

import org.eclipse.core.resources.IProject;
import org.eclipse.jst.j2ee.model.IModelProvider;
import org.eclipse.jst.j2ee.model.ModelProviderManager;
import org.eclipse.jst.javaee.application.Application;
import org.eclipse.jst.javaee.core.ResourceEnvRef;
import org.eclipse.jst.javaee.web.WebApp;
import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.PossibleValuesService;

/**
 * Provides possible values for resource env reference names.
 */

public final class ResourceEnvReferenceNameValuesProvider extends PossibleValuesService
{
    /**
     * The invalid-value message depends on whether this value lives in a web module descriptor.
     * Any other context gets the EJB message.
     */
    @Override
    protected void initPossibleValuesService()
    {
        if( context( IWebLogicWebModuleDescriptor.class ) != null )
        {
            this.invalidValueMessage = Resources.invalidValueMessageForWeb;
        }
        else
        {
            this.invalidValueMessage = Resources.invalidValueMessageForEjb;
        }
    }
    
    /**
     * Names come from the project's standard deployment descriptor model. No project, no model
     * provider, or a model of any other type leaves the set empty.
     */
    @Override
    protected void compute( final Set<String> values )
    {
        // The element is adapted to its workspace project; when it has none, compute returns at
        // once with an empty set.
        final IProject project 
            = context( Element.class ).adapt( IProject.class );
            
        if( project != null )
        {
            final IModelProvider modelProvider = ModelProviderManager.getModelProvider( project );
            
            if( modelProvider != null )
            {
                // The model object is untyped and its class depends on the module kind and
                // descriptor version, so the checks below try each known shape in turn and any
                // other model contributes nothing.
                Object model = modelProvider.getModelObject();
                
                // Java EE web app model.
                if( model instanceof WebApp )
                {
                    final WebApp descriptor = (WebApp) model;
                
                    for( ResourceEnvRef resEnvRef : descriptor.getResourceEnvRefs() )
                    {
                        final String resEnvRefName = resEnvRef.getResourceEnvRefName();
                        
                        // References without a name are skipped, so the set never holds null.
                        if( resEnvRefName != null )
                        {
                            values.add( resEnvRefName );
                        }
                    } 
                }
                else if( model instanceof org.eclipse.jst.j2ee.webapplication.WebApp )
                {
                    // The older J2EE web app model gives an untyped list, so each entry is cast to
                    // the J2EE common ResourceEnvRef and its name is read with getName instead of
                    // getResourceEnvRefName.
                    final org.eclipse.jst.j2ee.webapplication.WebApp descriptor
                        = (org.eclipse.jst.j2ee.webapplication.WebApp) model;
                
                    for( Object obj : descriptor.getResourceEnvRefs() )
                    {
                        final String resEnvRefName 
                            = ( (org.eclipse.jst.j2ee.common.ResourceEnvRef) obj ).getName();
                        
                        if( resEnvRefName != null )
                        {
                            values.add( resEnvRefName );
                        }
                    } 
                }
                else if( model instanceof Application )
                {
                    // An enterprise application model declares its own references; on this type
                    // the getter is the singular getResourceEnvRef.
                    final Application descriptor = (Application) model;
                    
                    for( ResourceEnvRef resEnvRef : descriptor.getResourceEnvRef() )
                    {
                        final String resEnvRefName = resEnvRef.getResourceEnvRefName();
                        
                        if( resEnvRefName != null )
                        {
                            values.add( resEnvRefName );
                        }
                    } 
                }
            }
        }
    }
    
    /**
     * Binds each public static String field to the key of the same name in the message bundle
     * named after the outer class, so renaming a field requires renaming its key.
     */
    private static final class Resources extends NLS
    {
        public static String invalidValueMessageForWeb;
        public static String invalidValueMessageForEjb;
        
        static
        {
            // Runs once, when Resources is first used, which is the first init call that reads one
            // of its messages.
            initializeMessages( ResourceEnvReferenceNameValuesProvider.class.getName(), Resources.class );
        }
    }
    
}
