/*
 * Services for a system library given as a location key plus a relative path inside a WebLogic
 * install. The library name is the last segment of the relative path. The relative-path service
 * offers one root, the folder of the location the key names. The resolved path joins that folder
 * with the relative path. Each service listens to the properties it reads and refreshes, or
 * broadcasts for the root service, when they change.
 */
package oracle.eclipse.tools.weblogic.syslib.internal;

import java.io.File;
import java.util.Collections;
import java.util.List;

import oracle.eclipse.tools.weblogic.WebLogicServerInstall;
import oracle.eclipse.tools.weblogic.syslib.IPathBasedSystemLibrary;
import oracle.eclipse.tools.weblogic.syslib.ISystemLibrariesContainerDef;
import oracle.eclipse.tools.weblogic.syslib.SystemLibrariesLocation;

import org.eclipse.sapphire.DerivedValueService;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.Listener;
import org.eclipse.sapphire.PropertyContentEvent;
import org.eclipse.sapphire.PropertyEvent;
import org.eclipse.sapphire.PropertyValidationEvent;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.Path;
import org.eclipse.sapphire.services.RelativePathService;

/**
 * Service implementations for {@link IPathBasedSystemLibrary}.
 * 
 */
public final class PathBasedSystemLibraryServices
{
    /**
     * Names the library after the file or folder at the end of its relative path, and watches only
     * that path.
     */
    public static final class LibraryNameDerivedValueService extends DerivedValueService
    {
        @Override
        protected void initDerivedValueService()
        {
            context( IPathBasedSystemLibrary.class ).getRelativePath().attach
            ( 
                new FilteredListener<PropertyContentEvent>()
                {
                    @Override
                    protected void handleTypedEvent( PropertyContentEvent event )
                    {
                        refresh();
                    }
                }
            );
        }
        
        @Override
        protected String compute()
        {
            final String relativePathString = context( IPathBasedSystemLibrary.class ).getRelativePath().text();
            String libraryName = null;
            
            // An unset relative path gives a null name rather than an error.
            if( relativePathString != null )
            {
                Path relativePath = new Path( relativePathString );
                // For example, "server/lib/api.jar" yields the name "api.jar".
                libraryName = relativePath.lastSegment();
            }
            
            return libraryName;
        }
    }
    
    /**
     * Makes the relative path resolve against the location chosen by the library's location key.
     */
    public static final class RelativePathRelativePathService extends RelativePathService
    {
        @Override
        protected void init()
        {
            // The base initialization runs first so the service is set up before the extra
            // listener is added.
            super.init();
            
            context( IPathBasedSystemLibrary.class ).getLocationKey().attach
            ( 
                new FilteredListener<PropertyContentEvent>()
                {
                    @Override
                    protected void handleTypedEvent( PropertyContentEvent event )
                    {
                        // Broadcasting when the key changes tells consumers that the roots
                        // changed, so the relative path is checked again against the new root.
                        broadcast();
                    }
                }
            );
        }
        
        /**
         * Returns no roots when the key fails validation, when no install is selected, or when the
         * install has no location for the key. Otherwise it returns exactly one root.
         */
        public List<Path> roots()
        {
            final IPathBasedSystemLibrary syslib = context( IPathBasedSystemLibrary.class );
            final Value<String> locationKeyValue = syslib.getLocationKey();
            
            if( locationKeyValue.validation().ok() )
            {
                final ISystemLibrariesContainerDef def = syslib.nearest( ISystemLibrariesContainerDef.class );
                final WebLogicServerInstall wlsInstall = def.getWebLogicServerInstall().content();
                
                if( wlsInstall != null )
                {
                    final SystemLibrariesLocation location 
                        = wlsInstall.getSystemLibrariesLocation( locationKeyValue.text() );
                    
                    if( location != null )
                    {
                        // The location's path is a File; its path string is wrapped in a Sapphire
                        // Path, as roots requires.
                        return Collections.singletonList( new Path( location.getPath().getPath() ) );
                    }
                }
            }
            
            return Collections.emptyList();
        }
    }
    
    /**
     * Computes the absolute file path of the library from the install, the location key and the
     * relative path.
     */
    public static final class ResolvedPathDerivedValueService extends DerivedValueService
    {
        private Listener listener;
        private ISystemLibrariesContainerDef def;
        
        @Override
        protected void initDerivedValueService()
        {
            // The listener takes property events in general because compute reads validation
            // results too.
            this.listener = new FilteredListener<PropertyEvent>()
            {
                @Override
                protected void handleTypedEvent( final PropertyEvent event )
                {
                    // Validation events count as well as content events, so a value that only
                    // becomes valid or invalid still refreshes the result.
                    if( event instanceof PropertyContentEvent || event instanceof PropertyValidationEvent )
                    {
                        refresh();
                    }
                }
            };
            
            final IPathBasedSystemLibrary library = context( IPathBasedSystemLibrary.class );
            library.getLocationKey().attach( this.listener );
            library.getRelativePath().attach( this.listener );
            this.def = library.nearest( ISystemLibrariesContainerDef.class );
            // The install property lives on the container, so a change of install also recomputes
            // the path.
            this.def.getWebLogicServerInstall().attach( this.listener );
        }
        
        @Override
        public void dispose()
        {
            super.dispose();
            
            // The null checks cover a dispose that runs before init has set these fields.
            if( this.def != null && this.listener != null )
            {
                this.def.getWebLogicServerInstall().detach( this.listener );
            }
        }
        
        @Override
        protected String compute()
        {
            final IPathBasedSystemLibrary library = context( IPathBasedSystemLibrary.class );
            final ISystemLibrariesContainerDef def = library.nearest( ISystemLibrariesContainerDef.class );
            final WebLogicServerInstall wlsInstall = def.getWebLogicServerInstall().content();
            File path = null;
            
            if( wlsInstall != null )
            {
                final Value<String> locationKeyValue = library.getLocationKey();
                final Value<Path> relativePathValue = library.getRelativePath();
                
                // Both values must pass validation; if either fails, the result is null.
                if( locationKeyValue.validation().ok() && relativePathValue.validation().ok() )
                {
                    // Passing true to text includes the default value, so a key left unset can
                    // still resolve through its default.
                    final String locationKey = locationKeyValue.text( true );
                    final String relativePath = relativePathValue.text();
                    final SystemLibrariesLocation sysLibLocation = wlsInstall.getSystemLibrariesLocation( locationKey );
                    
                    if( sysLibLocation != null )
                    {
                        // For example, a location folder /opt/wls joined with "server/lib/api.jar"
                        // gives /opt/wls/server/lib/api.jar.
                        path = new File( sysLibLocation.getPath(), relativePath );
                    }
                }
            }
            
            // The result is null when there is no install, a value is invalid, or the key names no
            // location.
            return ( path != null ? path.getAbsolutePath() : null );
        }
    }
}
