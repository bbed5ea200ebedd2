/*
 * Validates the library context-root overrides of a WebLogic application descriptor and returns
 * the first error it finds, or OK. compute first checks the overrides on their own: each library
 * root may appear only once, and an override may not keep the same value. It then asks
 * analyzeContextRoots for a map from each effective context root to the sources that claim it.
 * That map combines three inputs: the roots of referenced libraries from getLibraryContextRoots,
 * the overrides, which move a library's claim to a new root, and the web modules of the project's
 * own application. A root that an override shares with any other claim is reported as a collision.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import oracle.eclipse.tools.util.DomUtil;
import oracle.eclipse.tools.weblogic.descriptors.ILibraryContextRootOverride;
import oracle.eclipse.tools.weblogic.descriptors.ILibraryRef;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicAppDescriptor;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;
import oracle.eclipse.tools.weblogic.j2eelib.ApplicationModule;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModule;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModulesSvc;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jst.j2ee.application.WebModule;
import org.eclipse.jst.j2ee.model.IModelProvider;
import org.eclipse.jst.j2ee.model.ModelProviderManager;
import org.eclipse.jst.javaee.application.Application;
import org.eclipse.jst.javaee.application.Module;
import org.eclipse.jst.javaee.application.Web;
import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.ValidationService;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualReference;
import org.w3c.dom.Element;

public final class LibraryContextRootOverridesValidator extends ValidationService
{

    /**
     * Element names read from a library EAR's META-INF/application.xml by getLibraryContextRoots.
     */
    private static final String EL_MODULE = "module";
    private static final String EL_WEB = "web";
    private static final String EL_CONTEXT_ROOT = "context-root";

    
    @Override
    protected Status compute()
    {
        // The list comes from the service context, and the descriptor is reached through its first
        // element, so an empty list has to return before that lookup.
        final ElementList<ILibraryContextRootOverride> list
            = context( ElementList.of( ILibraryContextRootOverride.class ) );
        
        if( list.isEmpty() )
        {
            return Status.createOkStatus();
        }
        
        // nearest walks up from the first override to the enclosing application descriptor, and
        // analyzeContextRoots reads all of that descriptor's state, not just this list.
        final IWebLogicAppDescriptor descriptor = list.element().nearest( IWebLogicAppDescriptor.class );
        
        {
            // Entries with either root unset are skipped by both checks, and the duplicate check
            // runs before the no-change check. Example: with overrides a->b then a->c, the second
            // entry finds "a" already in the set and reports it as specified more than once.
            final Set<String> libraryContextRoots = new HashSet<String>();
            
            for( ILibraryContextRootOverride elem : list )
            {
                final String d1 = elem.getLibraryContextRoot().text();
                final String d2 = elem.getOverridingContextRoot().text();
                
                if( d1 != null && d2 != null )
                {
                    if( libraryContextRoots.contains( d1 ) )
                    {
                        final String msg = NLS.bind( Resources.libraryContextRootSpecifiedMoreThanOnce, d1 );
                        return Status.createErrorStatus( msg );
                    }
                    else
                    {
                        libraryContextRoots.add( d1 );
                    }
                    
                    // Example: an override from "shop" to "shop" changes nothing and is reported
                    // as an error.
                    if( d1.equals( d2 ) )
                    {
                        final String msg = NLS.bind( Resources.noChangeOverride, d1 );
                        return Status.createErrorStatus( msg );
                    }
                }
            }
        }
        
        final Map<String,Set<ContextRootSource>> contextRootInfo = analyzeContextRoots( descriptor );
        
        for( Map.Entry<String,Set<ContextRootSource>> entry : contextRootInfo.entrySet() )
        {
            final String contextRoot = entry.getKey();
            final Set<ContextRootSource> sources = entry.getValue();
            
            // Scans until it has one override and one other claim. The first LIBRARY_OVERRIDE seen
            // becomes overrideSource, and every later source, including another override, is a
            // candidate for anotherSource. Two overrides that map to the same root therefore
            // collide with each other. HashSet order decides which claim is reported when there
            // are several.
            ContextRootSource overrideSource = null;
            ContextRootSource anotherSource = null;
            
            for( ContextRootSource src : sources )
            {
                if( src.type == ContextRootSourceType.LIBRARY_OVERRIDE && overrideSource == null )
                {
                    overrideSource = src;
                    
                    if( anotherSource != null )
                    {
                        break;
                    }
                }
                else
                {
                    anotherSource = src;
                    
                    if( overrideSource != null )
                    {
                        break;
                    }
                }
            }
            
            // Only the first colliding root in the map's iteration order is reported; the method
            // returns at once.
            if( overrideSource != null && anotherSource != null )
            {
                switch( anotherSource.type )
                {
                    case PROJECT:
                    {
                        // PROJECT claims carry the referenced component's IProject as data, which
                        // analyzeContextRoots sets.
                        final IProject pj = (IProject) anotherSource.data;
                        final String pjname = pj.getName();
                        final String msg = NLS.bind( Resources.overrideCollisionWithProject, contextRoot, pjname );
                        return Status.createErrorStatus( msg );
                    }
                    
                    case LIBRARY:
                    {
                        final String msg = NLS.bind( Resources.overrideCollisionWithLibrary, contextRoot );
                        return Status.createErrorStatus( msg );
                    }
                    
                    case LIBRARY_OVERRIDE:
                    {
                        final String msg = NLS.bind( Resources.overrideCollesionWithLibraryOverride, contextRoot );
                        return Status.createErrorStatus( msg );
                    }
                }
            }
        }
        
        return Status.createOkStatus();
    }

    
    /**
     * One claim on a context root. data holds the IProject for PROJECT, the override element for
     * LIBRARY_OVERRIDE, and null for LIBRARY. equals is not overridden, so a set keeps every
     * instance added, even two with the same type and data.
     */
    private static final class ContextRootSource
    {
        public ContextRootSourceType type;
        public Object data;
        
        public ContextRootSource( final ContextRootSourceType type,
                                  final Object data )
        {
            this.type = type;
            this.data = data;
        }
    }
    
    
    private static enum ContextRootSourceType
    {
        PROJECT,
        LIBRARY,
        LIBRARY_OVERRIDE
    }

    
    /**
     * Builds the map in a set order. Library roots go in first so that each override can drop the
     * LIBRARY claim on the root it replaces before adding its own claim under the new root.
     * Project web modules are added last.
     */
    private static Map<String,Set<ContextRootSource>> analyzeContextRoots( final IWebLogicAppDescriptor descriptor )
    {
        final Map<String,Set<ContextRootSource>> result = new HashMap<String,Set<ContextRootSource>>();
        
        for( String libContextRoot : getLibraryContextRoots( descriptor ) )
        {
            addToResult( result, libContextRoot, new ContextRootSource( ContextRootSourceType.LIBRARY, null ) );
        }
        
        for( ILibraryContextRootOverride override : descriptor.getLibraryContextRootOverrides() )
        {
            final String libraryContextRoot = override.getLibraryContextRoot().text();
            final String overridingContextRoot = override.getOverridingContextRoot().text();
            
            if( libraryContextRoot != null && overridingContextRoot != null )
            {
                // Only LIBRARY claims under the replaced root are removed; override or project
                // claims already there stay. Example: library root "lib" with override lib->newlib
                // leaves "lib" mapped to an empty set, which the collision loop passes over, and
                // puts the override's claim under "newlib".
                final Set<ContextRootSource> sources = result.get( libraryContextRoot );
                
                if( sources != null )
                {
                    for( Iterator<ContextRootSource> itr = sources.iterator(); itr.hasNext(); )
                    {
                        final ContextRootSource source = itr.next();
                        
                        if( source.type == ContextRootSourceType.LIBRARY )
                        {
                            itr.remove();
                        }
                    }
                }
                
                addToResult( result, overridingContextRoot, new ContextRootSource( ContextRootSourceType.LIBRARY_OVERRIDE, override ) );
            }
        }
        
        // Project claims are gathered only when the descriptor adapts to a project.
        final IProject project = descriptor.adapt( IProject.class );
        
        if( project != null )
        {
            // Maps each web module URI in the application's deployment descriptor to its context
            // root, so that EAR component references can be matched by archive name further down.
            final Map<String,String> webModuleUriToContextRoot = new HashMap<String,String>();
            
            final IModelProvider modelProvider = ModelProviderManager.getModelProvider( project );
            
            if( modelProvider != null )
            {
                final Object model = modelProvider.getModelObject();
                
                // Handles both the Java EE and the J2EE model types. Any other non-null model
                // throws IllegalStateException, which ends validation with that exception instead
                // of a status.
                if( model instanceof Application )
                {
                    final Application app = (Application) model;
                    
                    for( Iterator<?> itr = app.getModules().iterator(); itr.hasNext(); )
                    {
                        final Module module = (Module) itr.next();
                        final Web webModule = module.getWeb();
                        
                        if( webModule != null )
                        {
                            final String uri = webModule.getWebUri();
                            final String contextRoot = webModule.getContextRoot();
                            
                            if( uri != null && contextRoot != null )
                            {
                                webModuleUriToContextRoot.put( uri, contextRoot );
                            }
                        }
                    }
                }
                else if( model instanceof org.eclipse.jst.j2ee.application.Application )
                {
                    final org.eclipse.jst.j2ee.application.Application app = (org.eclipse.jst.j2ee.application.Application) model;
                    
                    for( Iterator<?> itr = app.getModules().iterator(); itr.hasNext(); )
                    {
                        final org.eclipse.jst.j2ee.application.Module module = (org.eclipse.jst.j2ee.application.Module) itr.next();
                        
                        if( module.isWebModule() )
                        {
                            final WebModule webModule = (WebModule) module;
                            final String uri = webModule.getUri();
                            final String contextRoot = webModule.getContextRoot();
                            
                            if( uri != null && contextRoot != null )
                            {
                                webModuleUriToContextRoot.put( uri, contextRoot );
                            }
                        }
                    }
                }
                else
                {
                    throw new IllegalStateException();
                }
            }

            // Each reference whose archive name matches a web module URI adds a PROJECT claim
            // holding the referenced component's project. References that match no URI add
            // nothing.
            final IVirtualComponent earComp = ComponentCore.createComponent( project );
            
            if( earComp != null )
            {
                for( IVirtualReference ref : earComp.getReferences() )
                {
                    final String archiveName = ref.getArchiveName();
                    final String contextRoot = webModuleUriToContextRoot.get( archiveName );

                    if( contextRoot != null )
                    {
                        final ContextRootSource source
                            = new ContextRootSource( ContextRootSourceType.PROJECT, ref.getReferencedComponent().getProject() );
                        
                        addToResult( result, contextRoot, source );
                    }
                }
            }
        }
        
        return result;
    }

    
    /**
     * Appends source under contextRoot, creating that root's set the first time the root is seen.
     */
    private static void addToResult( final Map<String,Set<ContextRootSource>> result,
                                     final String contextRoot,
                                     final ContextRootSource source )
    {
        Set<ContextRootSource> sources = result.get( contextRoot );
        
        if( sources == null )
        {
            sources = new HashSet<ContextRootSource>();
            result.put( contextRoot, sources );
        }
        
        sources.add( source );
    }
    
    
    /**
     * Collects the context roots of referenced libraries. A reference that fails to resolve with a
     * CoreException is skipped. The TreeSet sorts and removes duplicates, so two libraries with
     * the same root give a single LIBRARY claim.
     */
    private static Set<String> getLibraryContextRoots( final IWebLogicAppDescriptor descriptor )    
    {
        final Set<String> result = new TreeSet<String>();
        
        for( ILibraryRef libref : descriptor.getLibraryRefs() )
        {
            final LibraryModule lib;
            
            try
            {
                lib = LibraryModulesSvc.resolve( LibraryModulesSvc.convert( libref ) );
            }
            catch( CoreException e )
            {
                continue;
            }
            
            final ApplicationModule.Type type = lib.getType();
            
            // For an EAR library, roots come from the web modules in its application.xml, and a
            // missing or empty context-root is skipped.
            if( type == ApplicationModule.Type.EAR )
            {
                try
                {
                    final File tempExplodedRoot = lib.explode();
                    final File applicationXmlFile = new File( tempExplodedRoot, "META-INF/application.xml" );
                    
                    if( applicationXmlFile.exists() )
                    {
                        final Element root = DomUtil.root( applicationXmlFile );
                        
                        if( root != null )
                        {
                            for( Element module : DomUtil.elements( root, EL_MODULE ) )
                            {
                                final Element webModule = DomUtil.element( module, EL_WEB );
                                
                                if( webModule != null )
                                {
                                    final String contextRoot = DomUtil.text( webModule, EL_CONTEXT_ROOT );
                                    
                                    if( contextRoot != null && contextRoot.length() > 0 )
                                    {
                                        result.add( contextRoot );
                                    }
                                }
                            }
                        }
                    }
                    else
                    {
                        // Without application.xml, each top-level .war file gives its name minus
                        // the extension, for example "store.war" gives "store". The length check
                        // skips a file named just ".war".
                        for( File f : tempExplodedRoot.listFiles() )
                        {
                            if( f.isFile() )
                            {
                                final String fname = f.getName();
                                
                                if( fname.toLowerCase().endsWith( ".war" ) && fname.length() > 4 )
                                {
                                    result.add( fname.substring( 0, fname.length() - 4 ) );
                                }
                            }
                        }
                    }
                }
                catch( IOException e )
                {
                    // The IOException is logged and this library adds no more roots; any roots it
                    // already added stay in the set.
                    WlsCorePlugin.logException( e );
                }
            }
            else if( type == ApplicationModule.Type.WAR )
            {
                // For a WAR library, the reference's own context root wins. Otherwise the library
                // file's name is used, with a ".war" suffix in any case removed: "App.WAR" gives
                // "App", and "app" stays "app".
                String contextRoot = libref.getContextRoot().text();
                
                if( contextRoot == null )
                {
                    final String fname = lib.getLocation().getName();
                    
                    if( fname.toLowerCase().endsWith( ".war" ) && fname.length() > 4 )
                    {
                        contextRoot = fname.substring( 0, fname.length() - 4 );
                    }
                    else
                    {
                        contextRoot = fname;
                    }
                }
                
                result.add( contextRoot );
            }
        }
        
        return result;
    }

    
    /**
     * Message strings loaded by NLS from a bundle named after the validator class; each field name
     * is its key.
     */
    private static final class Resources extends NLS
    {
        public static String libraryContextRootSpecifiedMoreThanOnce;
        public static String noChangeOverride;
        public static String overrideCollisionWithProject;
        public static String overrideCollisionWithLibrary;
        public static String overrideCollesionWithLibraryOverride;
        
        static
        {
            initializeMessages( LibraryContextRootOverridesValidator.class.getName(), Resources.class );
        }
    }
    
}
