/*
 * Validates the location of a JMS configuration reference in a module's dependency list. It
 * rejects a path already used by another JMS reference of the same module. It also rejects a
 * workspace file whose detected content type is not the JMS configuration type. Because the
 * duplicate check reads sibling references, a listener on all their locations triggers
 * revalidation.
 */
package oracle.eclipse.tools.weblogic.appmodel.internal;

import java.io.InputStream;

import oracle.eclipse.tools.weblogic.appmodel.IModule;
import oracle.eclipse.tools.weblogic.appmodel.IModuleDependency;
import oracle.eclipse.tools.weblogic.appmodel.IWebLogicJmsConfigRef;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.content.IContentDescription;
import org.eclipse.core.runtime.content.IContentTypeManager;
import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.Listener;
import org.eclipse.sapphire.PropertyContentEvent;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.Path;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.ValidationService;

public final class WebLogicJmsConfigRefLocationValidator extends ValidationService
{
    /**
     * Kept so that dispose can detach exactly the listener registered in initValidationService; it
     * is null after detaching.
     */
    private Listener listener;
    
    @Override
    protected void initValidationService()
    {
        this.listener = new FilteredListener<PropertyContentEvent>()
        {
            @Override
            protected void handleTypedEvent( final PropertyContentEvent event )
            {
                refresh();
            }
        };
        
        final IWebLogicJmsConfigRef dep = context( IWebLogicJmsConfigRef.class );
        // Watches every JMS reference location in the parent dependency list; when another entry
        // changes, this one is rechecked, so a stale duplicate error clears.
        dep.attach( this.listener, "../Dependencies[#type=IWebLogicJmsConfigRef]/Location" );
    }
    
    @Override
    protected Status compute()
    {
        final Value<?> value = context( Value.class );
        final IWebLogicJmsConfigRef dep = value.element().nearest( IWebLogicJmsConfigRef.class );
        
        // A disposed value is not inspected and reports success.
        if( value.disposed() )
        {
            return Status.createOkStatus();
        }
        
        final Path path = (Path) value.content();
        
        if( path != null )
        {
            // Check for duplicates
            
            for( IModuleDependency potentialDup : dep.nearest( IModule.class ).getDependencies() )
            {
                // Only other JMS references count, compared by identity so the entry never matches
                // itself; two entries both set to /app/jms/queues.xml each get the error.
                if( potentialDup instanceof IWebLogicJmsConfigRef && potentialDup != dep )
                {
                    final Path potentialDupPath = ( (IWebLogicJmsConfigRef) potentialDup ).getLocation().content();
                    
                    if( path.equals( potentialDupPath ) )
                    {
                        return Status.createErrorStatus( NLS.bind( Resources.multipleIdenticalJmsDependencies, path.toPortableString() ) );
                    }
                }
            }
            
            // Validate that the selected files are the correct type (JMS configuration).
            
            final IResource resource = ResourcesPlugin.getWorkspace().getRoot().findMember( path.toPortableString() );
            
            // When the path resolves to no workspace member, or to a folder, no type check runs
            // and the location passes.
            if( resource != null && resource instanceof IFile )
            {
                final IFile file = (IFile) resource;
                final IContentTypeManager contentTypeManager = Platform.getContentTypeManager();
                IContentDescription contentDescription = null;
                
                // Detection uses both the file's contents and its name; the stream is closed by
                // try-with-resources.
                try( InputStream contents = file.getContents() )
                {
                    contentDescription
                        = contentTypeManager.getDescriptionFor( contents, file.getName(), IContentDescription.ALL );
                }
                catch( final Exception e )
                {
                    // Any failure here is logged and leaves the description null, which the check
                    // below treats as not a JMS configuration.
                    WlsCorePlugin.logException( e );
                }
                
                if( contentDescription == null
                    || ! contentDescription.getContentType().getId().equals( "oracle.eclipse.tools.weblogic.descriptors.JmsConfiguration" ) )
                {
                    return Status.createErrorStatus( NLS.bind( Resources.notJmsConfiguration, path.toPortableString() ) );
                }
            }
        }
        
        return Status.createOkStatus();
    }
    
    @Override
    public void dispose()
    {
        // Skips detaching when there is no listener, so a repeated dispose does nothing; detach
        // must use the same path as attach.
        if( this.listener != null )
        {
            final IWebLogicJmsConfigRef dep = context( IWebLogicJmsConfigRef.class );
            dep.detach( this.listener, "../Dependencies[#type=IWebLogicJmsConfigRef]/Location" );
            this.listener = null;
        }
        
        super.dispose();
    }
    
    /**
     * NLS fills these fields from the bundle named after the validator class; both messages are
     * bound with the location's portable string.
     */
    private static final class Resources extends NLS
    {
        public static String multipleIdenticalJmsDependencies;
        public static String notJmsConfiguration;
        
        static
        {
            initializeMessages( WebLogicJmsConfigRefLocationValidator.class.getName(), Resources.class );
        }
    }
    
}
