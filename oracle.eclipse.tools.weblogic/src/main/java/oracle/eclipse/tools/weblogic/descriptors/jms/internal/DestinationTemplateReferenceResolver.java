/*
 * Resolves a string reference to the destination template of the enclosing JMS module descriptor
 * whose name text matches it exactly. It also tells its listeners to re-resolve whenever a
 * template name changes. init attaches a listener to the templates' Name property path, and
 * dispose detaches that same instance from the same path. For that reason the field set in init
 * must still hold the listener when dispose runs.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.IWebLogicJmsModuleDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDestinationTemplate;

import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.Listener;
import org.eclipse.sapphire.PropertyContentEvent;
import org.eclipse.sapphire.services.ReferenceService;

public final class DestinationTemplateReferenceResolver extends ReferenceService
{
    private Listener listener;

    @Override
    protected void init()
    {
        super.init();

        // Any content change under the watched path calls broadcast, which tells the service's
        // listeners that earlier resolutions may be stale.
        this.listener = new FilteredListener<PropertyContentEvent>()
        {
            @Override
            protected void handleTypedEvent( final PropertyContentEvent event )
            {
                broadcast();
            }
        };

        final IWebLogicJmsModuleDescriptor descriptor = context( IWebLogicJmsModuleDescriptor.class );
        descriptor.attach( this.listener, "/Templates/Name" );
    }

    @Override
    public void dispose()
    {
        super.dispose();

        final IWebLogicJmsModuleDescriptor descriptor = context( IWebLogicJmsModuleDescriptor.class );
        descriptor.detach( this.listener, "/Templates/Name" );
    }

    @Override
    public IDestinationTemplate resolve( final String reference )
    {
        // A null reference, or one that matches no template name, yields null. When two templates
        // share a name, the first in list order wins.
        if( reference != null )
        {
            final IWebLogicJmsModuleDescriptor descriptor 
                = context( IWebLogicJmsModuleDescriptor.class );
            
            for( IDestinationTemplate template : descriptor.getTemplates() )
            {
                if( reference.equals( template.getName().text() ) )
                {
                    return template;
                }
            }
        }

        return null;
    }

}
