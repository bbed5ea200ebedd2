/*
 * Derived-value services for a system library that points at a module of a WebLogic install. One
 * service derives the library name from the module id. The other looks the id up in the install
 * chosen on the nearest container definition and yields the module file's absolute path. Each
 * service attaches listeners in its init method that call refresh, so compute runs again whenever
 * a watched property changes.
 */
package oracle.eclipse.tools.weblogic.syslib.internal;

import java.io.File;

import oracle.eclipse.tools.weblogic.WebLogicServerInstall;
import oracle.eclipse.tools.weblogic.WebLogicServerModule;
import oracle.eclipse.tools.weblogic.syslib.IModuleReferenceSystemLibrary;
import oracle.eclipse.tools.weblogic.syslib.ISystemLibrariesContainerDef;

import org.eclipse.sapphire.DerivedValueService;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.PropertyContentEvent;
import org.eclipse.sapphire.Value;

/**
 * Service implementations for {@link IModuleReferenceSystemLibrary}.
 * 
 */
public final class ModuleReferenceSystemLibraryServices
{
    /**
     * Derives the library name directly from the module id, and watches only that property.
     */
    public static final class LibraryNameDerivedValueService extends DerivedValueService
    {
        @Override
        protected void initDerivedValueService()
        {
            context( IModuleReferenceSystemLibrary.class ).getModuleId().attach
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
            // Passing false to text leaves out any default value, so the name shows only the id
            // actually entered.
            return context( IModuleReferenceSystemLibrary.class ).getModuleId().text( false );
        }
    }
    
    /**
     * Resolves to the absolute path of the referenced module's file. Changes of the module id
     * or of the install trigger a refresh.
     */
    public static final class ResolvedPathDerivedValueService extends DerivedValueService
    {
        /**
         * Kept in a field so that dispose can detach this same listener from the install property.
         */
        private FilteredListener<PropertyContentEvent> listener;
        /**
         * The container found at init time, stored so that dispose detaches from the same
         * container's install property.
         */
        private ISystemLibrariesContainerDef def;
        
        @Override
        protected void initDerivedValueService()
        {
            this.listener = new FilteredListener<PropertyContentEvent>()
            {
                @Override
                protected void handleTypedEvent( PropertyContentEvent event )
                {
                    refresh();
                }
            };
            
            final IModuleReferenceSystemLibrary library = context( IModuleReferenceSystemLibrary.class );
            library.getModuleId().attach( this.listener );
            this.def = library.nearest( ISystemLibrariesContainerDef.class );
            // Watching the container's install as well means that picking another install
            // re-resolves the path even when the module id is unchanged.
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
            final IModuleReferenceSystemLibrary library = context( IModuleReferenceSystemLibrary.class );
            final ISystemLibrariesContainerDef def = library.nearest( ISystemLibrariesContainerDef.class );
            final WebLogicServerInstall wlsInstall = def.getWebLogicServerInstall().content();
            File path = null;
            
            if( wlsInstall != null )
            {
                final Value<String> moduleIdValue = library.getModuleId();
                
                // Only a module id that passes validation is looked up; an invalid id leaves the
                // path null.
                if( moduleIdValue.validation().ok() )
                {
                    final String moduleId = moduleIdValue.text();
                    final WebLogicServerModule module = wlsInstall.getModule( moduleId );
                    
                    if( module != null )
                    {
                        path = module.getFile();
                    }
                }
            }
            
            // The result is null whenever any step finds nothing: no install, an invalid id, no
            // module with that id, or no file on the module.
            return ( path != null ? path.getAbsolutePath() : null );
        }
    }
}
