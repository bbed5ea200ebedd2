/*
 * Supplies possible context-root values by collecting, from every library reference of the
 * enclosing application descriptor, the context roots of the libraries they resolve to. The first
 * compute call wires two listeners lazily: one on the reference list filtered by the ContextRoot
 * path, and one on each reference's library-name ReferenceService. Both listeners call refresh so
 * the values are recomputed. WAR libraries contribute the reference's own context root, while EAR
 * libraries are exploded and their bundled descriptor is scanned recursively. dispose detaches the
 * listeners while the descriptor is still alive.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import java.io.File;
import java.io.IOException;
import java.util.Set;
import java.util.TreeSet;

import oracle.eclipse.tools.weblogic.descriptors.ILibraryRef;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicAppDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.WebLogicDescriptorFactory;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;
import oracle.eclipse.tools.weblogic.j2eelib.ApplicationModule;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModule;

import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.Event;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.Listener;
import org.eclipse.sapphire.PossibleValuesService;
import org.eclipse.sapphire.PropertyContentEvent;
import org.eclipse.sapphire.services.ReferenceService;

/**
 * Provides possible values for context root of a shared library reference.
 */

public final class ReferencedSharedLibraryContextRootValuesProvider

    extends PossibleValuesService
    
{
    /**
     * Both listeners are created together on the first compute. A null here means the service is
     * not wired yet, and dispose sets both back to null.
     */
    private Listener contextRootListener;
    private Listener referenceServiceListener;
    
    @Override
    protected void compute( final Set<String> values )
    {
        if( this.contextRootListener == null )
        {
            final IWebLogicAppDescriptor descriptor 
                = context( IWebLogicAppDescriptor.class );
            
            final ElementList<ILibraryRef> refs = descriptor.getLibraryRefs();
            
            // When the event concerns the list itself, such as an added reference, every current
            // reference gets the reference listener so new ones are covered. Every event ends in
            // refresh.
            this.contextRootListener = new FilteredListener<PropertyContentEvent>()
            {
                @Override
                protected void handleTypedEvent( final PropertyContentEvent event )
                {
                    if( event.property() == refs )
                    {
                        for( ILibraryRef ref : refs )
                        {
                            final ReferenceService service 
                                = ref.getLibraryName().service( ReferenceService.class );
                            
                            service.attach( referenceServiceListener );
                        }
                    }
                    
                    refresh();
                }
            };
            
            // Any event from a reference's library-name ReferenceService triggers a refresh, so
            // re-resolved library names show up in the values.
            this.referenceServiceListener = new Listener()
            {
                public void handle( final Event event )
                {
                    refresh();
                }
            };
            
            // The path makes the filtered listener hear context-root changes in the list's entries
            // as well as changes to the list.
            refs.attach( this.contextRootListener, "ContextRoot" );
            
            for( ILibraryRef ref : refs )
            {
                final ReferenceService service 
                    = ref.getLibraryName().service( ReferenceService.class );
            
                service.attach( referenceServiceListener );
            }            
        }
        
        // This runs on every compute, not only the first. The TreeSet keeps the collected roots
        // sorted and free of duplicates.
        values.addAll( getLibraryContextRoots( context( IWebLogicAppDescriptor.class ) ) );
    }
    
    /**
     * Recursive: an EAR library's own descriptor is scanned in the same way. For example, a WAR
     * reference with root /a plus an EAR library whose descriptor references a WAR with root /b
     * yields {/a, /b}.
     */
    private static Set<String> getLibraryContextRoots( final IWebLogicAppDescriptor descriptor )
    {
        final Set<String> result = new TreeSet<String>();
        
        for( final ILibraryRef ref : descriptor.getLibraryRefs() )
        {
            // A null target skips the reference entirely.
            final LibraryModule lib = ref.getLibraryName().target();
            
            if( lib != null )
            {
                final ApplicationModule.Type type = lib.getType();
                
                if( type == ApplicationModule.Type.EAR )
                {
                    try
                    {
                        // An IOException from exploding or reading is logged, only this library's
                        // roots are lost, and the loop goes on with the next reference.
                        final File tempExplodedRoot = lib.explode();
                        
                        final File libraryDescriptorFile 
                            = new File( tempExplodedRoot, "META-INF/weblogic-application.xml" );
                        
                        if( libraryDescriptorFile.exists() )
                        {
                            final IWebLogicAppDescriptor libraryDescriptor
                                = WebLogicDescriptorFactory.getAppDescriptor( libraryDescriptorFile );
            
                            result.addAll( getLibraryContextRoots( libraryDescriptor ) );
                            
                            // The temporary descriptor is disposed once its roots are copied; when
                            // the file is absent nothing is read.
                            libraryDescriptor.dispose();
                        }
                    }
                    catch( IOException e )
                    {
                        WlsCorePlugin.logException( e );
                    }
                }
                else if( type == ApplicationModule.Type.WAR )
                {
                    // Reading without the default means a reference with no explicit context root
                    // adds nothing.
                    final String contextRoot = ref.getContextRoot().text( false );
                    
                    if( contextRoot != null )
                    {
                        result.add( contextRoot );
                    }                    
                }
            }
        }
        
        return result;
    }
    
    @Override
    public void dispose()
    {
        final IWebLogicAppDescriptor descriptor 
            = context( IWebLogicAppDescriptor.class );
        
        // On a disposed descriptor the lists are left alone, but the fields are still cleared and
        // the parent dispose still runs.
        if( ! descriptor.disposed() )
        {
            final ElementList<ILibraryRef> refs = descriptor.getLibraryRefs();
            
            if( this.contextRootListener != null )
            {
                refs.detach( this.contextRootListener, "ContextRoot" );
            }
            
            if( this.referenceServiceListener != null )
            {
                for( ILibraryRef ref : refs )
                {
                    final ReferenceService service 
                        = ref.getLibraryName().service( ReferenceService.class );
                    
                    service.detach( referenceServiceListener );
                }
            }
        }
        
        this.contextRootListener = null;
        this.referenceServiceListener = null;
        
        super.dispose();
    }
    
}
