/*
 * Holds the shared library that a library provider install should reference: a name, specification
 * and implementation versions, and whether newer versions are acceptable. init seeds these values
 * from the provider's parameters. The protected setters change them and fire property
 * notifications carrying the old and new values. validate checks that a name is set and that the
 * resulting reference resolves in the library module registry without being unresolvable or
 * ambiguous. A registry listener is added at construction and removed in finalize; it turns
 * registry changes into a PROP_REGISTRY notification. Field access is synchronized on the
 * instance.
 */
package oracle.eclipse.tools.weblogic.j2eelib.provider;

import java.lang.ref.WeakReference;
import java.util.Map;

import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;
import oracle.eclipse.tools.weblogic.j2eelib.AmbiguousReferenceException;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModuleRef;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModuleRegistry;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModulesSvc;
import oracle.eclipse.tools.weblogic.j2eelib.UnresolvableReferenceException;
import oracle.eclipse.tools.weblogic.j2eelib.Version;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jst.common.project.facet.core.libprov.ILibraryProvider;
import org.eclipse.jst.common.project.facet.core.libprov.LibraryProviderOperationConfig;
import org.eclipse.osgi.util.NLS;
import org.eclipse.wst.common.project.facet.core.IFacetedProjectBase;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;

public class SharedLibraryProviderInstallOperationConfig

    extends LibraryProviderOperationConfig
    
{
    /**
     * Property names are prefixed with this class's fully qualified name, so each PROP_ value is
     * the class name followed by a suffix such as .LIBRARY_NAME.
     */
    private static final String CLASS_NAME 
        = SharedLibraryProviderInstallOperationConfig.class.getName();
    
    public static final String PROP_REGISTRY
        = CLASS_NAME + ".REGISTRY"; //$NON-NLS-1$
    
    public static final String PROP_LIBRARY_NAME
        = CLASS_NAME + ".LIBRARY_NAME"; //$NON-NLS-1$

    public static final String PROP_SPECIFICATION_VERSION
        = CLASS_NAME + ".SPECIFICATION_VERSION"; //$NON-NLS-1$

    public static final String PROP_IMPLEMENTATION_VERSION
        = CLASS_NAME + ".IMPLEMENTATION_VERSION"; //$NON-NLS-1$

    public static final String PROP_ALLOW_NEWER_VERSIONS
        = CLASS_NAME + ".ALLOW_NEWER_VERSIONS"; //$NON-NLS-1$

    /**
     * Keys read from the provider's parameter map in init; they are separate from the PROP_ names,
     * which are used only for notifications.
     */
    private static final String PARAM_LIBRARY_NAME = "library.name"; //$NON-NLS-1$
    private static final String PARAM_SPEC_VERSION = "library.spec.version"; //$NON-NLS-1$
    private static final String PARAM_IMPL_VERSION = "library.impl.version"; //$NON-NLS-1$
    private static final String PARAM_ALLOW_NEWER = "library.allow.newer"; //$NON-NLS-1$
    
    /**
     * Obtained once per instance from the service and shared by validate and by the registry
     * listener.
     */
    private final LibraryModuleRegistry registry = LibraryModulesSvc.getRegistry();
    private final RegistryListener registryListener;
    
    private String libraryName = null;
    private Version specVersion = null;
    private Version implVersion = null;
    private boolean allowNewerVersions = false;
    
    public SharedLibraryProviderInstallOperationConfig()
    {
        // Registration happens here and is undone only in finalize, so each instance remains a
        // registry listener until it is collected.
        this.registryListener = new RegistryListener( this );
        this.registry.addListener( this.registryListener );
    }

    /**
     * A missing parameter yields a null name or version, or false for allowing newer versions.
     * Values set here are assigned directly and fire no notifications, unlike the setters.
     */
    @Override
    
    public synchronized void init( final IFacetedProjectBase fproj,
                                   final IProjectFacetVersion fv,
                                   final ILibraryProvider provider )
    {
        super.init( fproj, fv, provider );
        
        final Map<String,String> params = provider.getParams();
        this.libraryName = params.get( PARAM_LIBRARY_NAME );
        this.specVersion = parseVersion( params.get( PARAM_SPEC_VERSION ) );
        this.implVersion = parseVersion( params.get( PARAM_IMPL_VERSION ) );
        this.allowNewerVersions = parseBoolean( params.get( PARAM_ALLOW_NEWER ) );
    }
    
    public final LibraryModuleRegistry getRegistry()
    {
        return this.registry;
    }
    
    public final synchronized String getLibraryName()
    {
        return this.libraryName;
    }
    
    /**
     * The old value is captured before assignment so listeners receive both values; the other
     * setters follow the same pattern.
     */
    protected final synchronized void setLibraryName( final String libraryName )
    {
        final String oldLibraryName = this.libraryName;
        this.libraryName = libraryName;
        notifyListeners( PROP_LIBRARY_NAME, oldLibraryName, this.libraryName );
    }
    
    public final synchronized Version getSpecificationVersion()
    {
        return this.specVersion;
    }
    
    protected final synchronized void setSpecificationVersion( final Version version )
    {
        final Version oldSpecVersion = this.specVersion;
        this.specVersion = version;
        notifyListeners( PROP_SPECIFICATION_VERSION, oldSpecVersion, this.specVersion );
    }
    
    public final synchronized Version getImplementationVersion()
    {
        return this.implVersion;
    }
    
    protected final synchronized void setImplementationVersion( final Version version )
    {
        final Version oldImplVersion = this.implVersion;
        this.implVersion = version;
        notifyListeners( PROP_IMPLEMENTATION_VERSION, oldImplVersion, this.implVersion );
    }
    
    public final synchronized boolean getAllowNewerVersions()
    {
        return this.allowNewerVersions;
    }
    
    /**
     * The flags are boxed into Boolean objects so they can be passed as the old and new values.
     */
    protected final synchronized void setAllowNewerVersions( final boolean allowNewerVersions )
    {
        final Boolean oldAllowNewerVersions = this.allowNewerVersions;
        final Boolean newAllowNewerVersions = allowNewerVersions;
        
        this.allowNewerVersions = allowNewerVersions;
        
        notifyListeners( PROP_ALLOW_NEWER_VERSIONS, 
                         oldAllowNewerVersions, newAllowNewerVersions );
    }
    
    /**
     * Returns OK unless the name is missing or resolution fails. Null versions are passed into the
     * reference as they are. The resolved result is discarded; only whether resolve throws
     * matters. For example, name foo with no matching library yields the not-found error naming
     * foo.
     */
    public synchronized IStatus validate()
    {
        IStatus st = Status.OK_STATUS;
        
        if( this.libraryName == null )
        {
            st = WlsCorePlugin.createErrorStatus( Resources.libraryNameNeedsToBeSet );
        }
        else
        {
            final LibraryModuleRef ref 
                = new LibraryModuleRef( this.libraryName, this.specVersion,
                                        this.implVersion, this.allowNewerVersions );
            
            try
            {
                this.registry.resolve( ref );
            }
            catch( final UnresolvableReferenceException e )
            {
                final String msg = NLS.bind( Resources.libraryNotFound, this.libraryName );
                st = WlsCorePlugin.createErrorStatus( msg );
            }
            catch( final AmbiguousReferenceException e )
            {
                final String msg = NLS.bind( Resources.libraryAmbiguous, this.libraryName );
                st = WlsCorePlugin.createErrorStatus( msg );
            }
        }
        
        return st;
    }
    
    /**
     * Detaches the listener from the registry when this config is garbage collected.
     */
    @Override
    protected void finalize()
    {
        this.registry.removeListener( this.registryListener );
    }
    
    /**
     * Null in gives null out, meaning no version was given.
     */
    protected static final Version parseVersion( final String version )
    {
        if( version == null ) return null;
        return new Version( version );
    }
    
    /**
     * Missing values default to false; Boolean.valueOf returns true only for true in any letter
     * case, so yes or 1 also give false.
     */
    protected static final boolean parseBoolean( final String value )
    {
        if( value == null ) return false;
        return Boolean.valueOf( value );
    }
    
    /**
     * Refers to the config only weakly, so keeping this listener registered does not by itself
     * keep the config reachable. finalize needs the config to become unreachable before it can run
     * and unregister the listener.
     */
    private static final class RegistryListener
    
        implements LibraryModuleRegistry.IListener
        
    {
        private final WeakReference<SharedLibraryProviderInstallOperationConfig> opConfigWeakRef;
        
        public RegistryListener( final SharedLibraryProviderInstallOperationConfig config )
        {
            opConfigWeakRef = new WeakReference<SharedLibraryProviderInstallOperationConfig>(config);
        }
        
        /**
         * Does nothing once the config has been collected. Otherwise it fires PROP_REGISTRY with
         * the same registry as both old and new value, signalling that its contents changed rather
         * than that it was replaced.
         */
        public void registryChanged()
        {
            final SharedLibraryProviderInstallOperationConfig opConfig
                = this.opConfigWeakRef.get();
            
            if( opConfig != null )
            {
                final LibraryModuleRegistry registry = opConfig.getRegistry();
                opConfig.notifyListeners( PROP_REGISTRY, registry, registry );
            }
        }
    
    }

    /**
     * Message texts loaded from the properties bundle named after the outer class; libraryNotFound
     * and libraryAmbiguous take the library name as {0}.
     */
    private static final class Resources

        extends NLS

    {
        public static String libraryNameNeedsToBeSet;
        public static String libraryNotFound;
        public static String libraryAmbiguous;
        
        static
        {
            initializeMessages( SharedLibraryProviderInstallOperationConfig.class.getName(),
                                Resources.class );
        }
    }
    
}
