/*
 * Offers possible root element types for a module descriptor, based on the file name at the end of
 * its URI. A listener on the URI refreshes the list whenever the URI changes. compute asks the
 * J2EE descriptor catalog first and then the WebLogic catalog. A recognized file name yields that
 * single type, and an unrecognized one yields every type from both catalogs.
 */
package oracle.eclipse.tools.weblogic.descriptors.deploy.internal;

import java.util.Set;

import oracle.eclipse.tools.weblogic.J2EEDescriptorCatalog;
import oracle.eclipse.tools.weblogic.WlsDescriptorCatalog;
import oracle.eclipse.tools.weblogic.descriptors.deploy.IModuleDescriptor;

import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.PossibleValuesService;
import org.eclipse.sapphire.PropertyContentEvent;

public class RootElementValuesProvider extends PossibleValuesService
{

    @Override
    protected void initPossibleValuesService()
    {
        final IModuleDescriptor descriptor = context( IModuleDescriptor.class );
        
        descriptor.getUri().attach( new FilteredListener<PropertyContentEvent>()
        {
            @Override
            protected void handleTypedEvent( PropertyContentEvent event )
            {
                RootElementValuesProvider.this.refresh();
            }

        } );
    }
    
    @Override
    protected void compute( final Set<String> values )
    {
        final IModuleDescriptor descriptor = context( IModuleDescriptor.class );
        final String descUri = descriptor.getUri().text();
        
        if( descUri == null )
        {
            return;
        }
        
        // Example: "META-INF/weblogic-application.xml" gives "weblogic-application.xml". With no
        // slash, lastIndexOf returns -1, so the whole URI is used.
        final String fileName = descUri.substring( descUri.lastIndexOf( "/" ) + 1 );
        
        String type = J2EEDescriptorCatalog.getInstance().getDescriptorType( fileName );
        
        // Check if we were able to identify the descriptor type based on the file name

	    if( type == null )
	    {
	        type = WlsDescriptorCatalog.getInstance().getDescriptorType( fileName );
	    }
        
        if( type != null )
        {
        	values.add( type );
        }
        else
        {
		    // An unknown file name leaves the choice open to every type both catalogs know.
		    values.addAll( WlsDescriptorCatalog.getInstance().getDescriptorTypes() );
        	values.addAll( J2EEDescriptorCatalog.getInstance().getDescriptorTypes() );
        }
    }

}
