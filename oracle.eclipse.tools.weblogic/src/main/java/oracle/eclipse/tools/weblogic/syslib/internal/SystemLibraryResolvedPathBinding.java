/*
 * Works out the absolute file path of a system library element, using the WebLogic install set on
 * the nearest enclosing container definition. `read` checks which kind of library the element is.
 * A module-reference library is matched by module ID and a version resolution strategy. A
 * path-based library joins a named install location with a relative path. The value is read-only,
 * and it is null when no install is set, when a required property fails validation, or when
 * nothing matches.
 */
package oracle.eclipse.tools.weblogic.syslib.internal;

import java.io.File;
import java.util.Collections;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

import oracle.eclipse.tools.weblogic.WebLogicServerInstall;
import oracle.eclipse.tools.weblogic.WebLogicServerModule;
import oracle.eclipse.tools.weblogic.syslib.IModuleReferenceSystemLibrary;
import oracle.eclipse.tools.weblogic.syslib.IPathBasedSystemLibrary;
import oracle.eclipse.tools.weblogic.syslib.ISystemLibrariesContainerDef;
import oracle.eclipse.tools.weblogic.syslib.ISystemLibrary;
import oracle.eclipse.tools.weblogic.syslib.ModuleVersionResolutionStrategy;
import oracle.eclipse.tools.weblogic.syslib.SystemLibrariesLocation;

import org.eclipse.core.runtime.IPath;
import org.eclipse.osgi.service.resolver.VersionRange;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.xml.XmlValueBindingImpl;

/**
 * Binding implementation for the resolved path of the system library element.
 */

public final class SystemLibraryResolvedPathBinding extends XmlValueBindingImpl
{
    public String read()
    {
        // The install comes from the nearest container definition, so the same library element can
        // resolve to different files under different containers.
        final ISystemLibrary library = (ISystemLibrary) element();
        final WebLogicServerInstall wlsInstall = (WebLogicServerInstall)
            library.nearest( ISystemLibrariesContainerDef.class ).getWebLogicServerInstall().getContent();
        
        File path = null;
        
        // With no install configured, no lookup is attempted and `read` returns null.
        if( wlsInstall != null )
        {
            if( library instanceof IModuleReferenceSystemLibrary )
            {
                path = getResolvedLibraryPath( wlsInstall, (IModuleReferenceSystemLibrary) library );
            }
            else if( library instanceof IPathBasedSystemLibrary )
            {
                path = getResolvedLibraryPath( wlsInstall, (IPathBasedSystemLibrary) library );
            }
            else
            {
                // An element that is neither a module-reference nor a path-based library is an
                // error here, not an unresolved path.
                throw new IllegalStateException();
            }
        }
        
        return ( path != null ? path.getAbsolutePath() : null );
    }

    public void write( final String value )
    {
        // The path is always derived from other properties, so it cannot be set directly.
        throw new UnsupportedOperationException();
    }
    
    /**
     * Resolution starts only when the module ID and strategy validate. The version range must also
     * validate, but only while its property is enabled, so a disabled range never blocks
     * resolution.
     */
    private static File getResolvedLibraryPath( final WebLogicServerInstall wlsInstall,
                                                 final IModuleReferenceSystemLibrary library )
    {
        final Value<String> moduleIdValue = library.getModuleId();
        final Value<ModuleVersionResolutionStrategy> versionResolutionStrategyValue = 
            library.getModuleVersionResolutionStrategy();
        final Value<VersionRange> moduleVersionRangeValue = library.getModuleVersionRange();
        
        if( moduleIdValue.validate().isOK() && versionResolutionStrategyValue.validate().isOK() &&
            ( ! library.isPropertyEnabled( IModuleReferenceSystemLibrary.PROP_MODULE_VERSION_RANGE ) ||
              moduleVersionRangeValue.validate().isOK() ) )
        {
            final String moduleId = moduleIdValue.getText();
            
            // With this strategy, the module the install maps to this ID is used directly; if the
            // install has none, the result is null.
            if( versionResolutionStrategyValue.getContent() == 
                ModuleVersionResolutionStrategy.USE_VERSION_REFERENCED_BY_WLS )
            {
                final WebLogicServerModule module = wlsInstall.getModule( moduleId );
                
                if( module != null )
                {
                    return module.getFile();
                }
            }
            else
            {
                // The set uses the reverse of the modules' natural ordering, so the loop returns
                // the first in-range module in that reversed order. If that ordering follows
                // version, for modules 1.0, 1.2 and 2.0 and the range [1.0,2.0), 2.0 is skipped
                // and 1.2 is returned. Modules that compare as equal collapse into one entry.
                final SortedSet<WebLogicServerModule> modules = new TreeSet<WebLogicServerModule>( Collections.reverseOrder() );
                modules.addAll( wlsInstall.getAllModules( moduleId ) );
                final VersionRange versionRange = moduleVersionRangeValue.getContent();
                
                for( WebLogicServerModule module : modules )
                {
                    if( versionRange.isIncluded( module.getVersion() ) )
                    {
                        return module.getFile();
                    }
                }
            }
        }
        
        return null;
    }
    
    private static File getResolvedLibraryPath( final WebLogicServerInstall wlsInstall,
                                                 final IPathBasedSystemLibrary library )
    {
        final Value<String> locationKeyValue = library.getLocationKey();
        final Value<IPath> relativePathValue = library.getRelativePath();
        
        // Both the location key and the relative path must validate, or the result is null.
        if( locationKeyValue.validate().isOK() && relativePathValue.validate().isOK() )
        {
            // Passing true asks for the property's default text when no key is set.
            final String locationKey = locationKeyValue.getText( true );
            final String relativePath = relativePathValue.getText();
            final SystemLibrariesLocation sysLibLocation =
                wlsInstall.getSystemLibrariesLocation( locationKey );
            
            // A key the install does not know gives a null path.
            if( sysLibLocation != null )
            {
                // The parent and child are joined, e.g. location /opt/wls/modules with relative
                // path lib/x.jar gives /opt/wls/modules/lib/x.jar.
                return new File( sysLibLocation.getPath(), relativePath );
            }
        }
        
        return null;
    }
    
}
