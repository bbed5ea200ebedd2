/*
 * Supplies the possible values of a message destination name. The names come from the message
 * destinations declared in the project's standard deployment descriptor, which is read through the
 * JST model provider. The invalid-value message depends on where the property sits: inside a web
 * module descriptor or elsewhere.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import java.util.Set;

import oracle.eclipse.tools.weblogic.descriptors.IWebLogicWebModuleDescriptor;

import org.eclipse.core.resources.IProject;
import org.eclipse.jst.j2ee.model.IModelProvider;
import org.eclipse.jst.j2ee.model.ModelProviderManager;
import org.eclipse.jst.javaee.application.Application;
import org.eclipse.jst.javaee.core.MessageDestination;
import org.eclipse.jst.javaee.web.WebApp;
import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.PossibleValuesService;

public final class MessageDestinationNameValuesProvider extends PossibleValuesService
{

    @Override
    protected void initPossibleValuesService()
    {
        // The message is chosen once, at initialization, by checking whether the context contains
        // a web module descriptor.
        if( context( IWebLogicWebModuleDescriptor.class ) != null )
        {
            this.invalidValueMessage = Resources.invalidValueMessageForWeb;
        }
        else
        {
            this.invalidValueMessage = Resources.invalidValueMessageForEjb;
        }
    }


    @Override
    protected void compute( final Set<String> values )
    {
        // If there is no project, no model provider, or a model of a type not handled here, values
        // stays empty.
        final IProject project = context( Element.class ).adapt( IProject.class );
        
        if( project != null )
        {
            final IModelProvider modelProvider = ModelProviderManager.getModelProvider( project );
            
            if( modelProvider != null )
            {
                final Object model = modelProvider.getModelObject();
                
                // The Java EE web app is checked first, then the J2EE web app, then the Java EE
                // application. Each branch returns once it has added its non-null names.
                if( model instanceof WebApp )
                {
                    final WebApp descriptor = (WebApp) model;
                    
                    for( MessageDestination destination : descriptor.getMessageDestinations() )
                    {
                        final String name = destination.getMessageDestinationName();
                        
                        if( name != null )
                        {
                            values.add( name );
                        }
                    }
                    
                    return;
                }
                
                if( model instanceof org.eclipse.jst.j2ee.webapplication.WebApp )
                {
                    final org.eclipse.jst.j2ee.webapplication.WebApp descriptor = (org.eclipse.jst.j2ee.webapplication.WebApp) model;
                    
                    // The J2EE list is untyped, so each element is cast to the J2EE
                    // MessageDestination.
                    for( Object destination : descriptor.getMessageDestinations() )
                    {
                        final String name = ( (org.eclipse.jst.j2ee.common.MessageDestination) destination ).getName();
                        
                        if( name != null )
                        {
                            values.add( name );
                        }
                    }
                    
                    return;
                }
                
                if( model instanceof Application )
                {
                    final Application descriptor = (Application) model;
                    
                    for( MessageDestination destination : descriptor.getMessageDestination() )
                    {
                        final String name = destination.getMessageDestinationName();
                        
                        if( name != null )
                        {
                            values.add( name );
                        }
                    }
                    
                    return;
                }
            }
        }
    }
    
    
    /**
     * Message strings loaded by NLS from a bundle named after the provider class; each field name
     * is its key.
     */
    private static final class Resources extends NLS
    {
        public static String invalidValueMessageForWeb;
        public static String invalidValueMessageForEjb;

        static
        {
            initializeMessages( MessageDestinationNameValuesProvider.class.getName(), Resources.class );
        }
    }

}
