/*
 * Supplies a JDT classpath container whose entries come from a library module, looked up in the
 * shared registry by a reference decoded from the container path. The constructor does all the
 * work: it resolves the reference, records any failure in error, turns each module classpath entry
 * into a library entry with source and javadoc attachments, and subscribes to archive changes.
 * Instances are never updated in place; refresh builds a fresh container for the same project and
 * path and installs it through JavaCore, so callers see new entries only after that swap. A
 * refresh can come from an archive-change event, from a stale-entry check in getClasspathEntries,
 * or from the static registry-change handler.
 */
package oracle.eclipse.tools.weblogic.j2eelib;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import oracle.eclipse.tools.common.util.fileio.ZipUtil;
import oracle.eclipse.tools.common.util.logging.LoggingService;
import oracle.eclipse.tools.util.JavaProjectUtil;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IClasspathContainer;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.osgi.util.NLS;

public final class LibraryModuleContainer implements IClasspathContainer 
{
    /**
     * Shared zero-length result kept when the module is unresolved, missing or its entries cannot
     * be read.
     */
    private static final IClasspathEntry[] EMPTY_CP = new IClasspathEntry[ 0 ];
    
    private final IJavaProject jproj;
    private final IPath path;
    private final LibraryModuleRef ref;
    /**
     * Null when resolution failed; may be non-null while the module does not exist, in which case
     * error holds a FileNotFoundException.
     */
    private LibraryModule libmodule;
    private IClasspathEntry[] cpentries;
    /**
     * Last failure seen while building; refresh compares a new failure against this object by
     * identity.
     */
    private Exception error = null;
    /**
     * Kept so refresh can detach it from the old module before the replacement container
     * subscribes its own.
     */
    private LibraryModule.Listener listener;
    /**
     * Lets at most one background refresh thread start per container instance; it is never reset,
     * because a refresh replaces the whole container.
     */
    private final AtomicBoolean refreshStarted = new AtomicBoolean( false );
    
    public LibraryModuleContainer( final IJavaProject jproj,
                                   final IPath path )
    {
        this.jproj = jproj;
        this.path = path;
        
        this.ref = SharedLibraryContainer.convertPathToLibraryRef( path );
        
        try
        {
            // Either resolution exception is stored rather than thrown, so the container still
            // builds, with no entries.
            this.libmodule
                = LibraryModulesSvc.getRegistry().resolve( this.ref );
            
            if( ! this.libmodule.exists() )
            {
                this.error = new FileNotFoundException();
            }
        }
        catch( final UnresolvableReferenceException e )
        {
            this.error = e;
        }
        catch( final AmbiguousReferenceException e )
        {
            this.error = e;
        }
        
        // Set before filling in, so every failure path leaves an empty but non-null array.
        this.cpentries = EMPTY_CP;
        
        if( this.libmodule != null )
        {
            if( this.libmodule.exists() )
            {
                Set<ClasspathEntry> cp = null;
                
                try
                {
                    // An IOException leaves cp null, so the entries stay empty while error records
                    // the cause.
                    cp = this.libmodule.getClasspathEntries( this.jproj.getProject() );
                }
                catch( final IOException e )
                {
                    this.error = e;
                }
                
                if( cp != null )
                {
                    // Sized for the full set; entries skipped below leave trailing slots that are
                    // trimmed afterwards.
                    this.cpentries = new IClasspathEntry[ cp.size() ];
                
                    int i = 0;
                    
                    for( final ClasspathEntry cpe : cp )
                    {
                        File f = cpe.getLocation();
                        
                        // A directory is exposed as a classes.jar beside it, zipped only when that
                        // jar is absent; for example a directory mod/classes becomes
                        // mod/classes.jar.
                        if( f.isDirectory() )
                        {
                            File jar = new File( f.getParentFile(), "classes.jar" );
                            
                            if( jar.exists() == false )
                            {
                                try
                                {
                                    ZipUtil.zip( f, jar );
                                }
                                catch( final IOException e )
                                {
                                    LoggingService.logException( "oracle.eclipse.tools.weblogic", e );
                                    // The entry is dropped and i is not advanced, so the next
                                    // entry takes its slot.
                                    continue;
                                }
                            }
                            
                            f = jar;
                        }
                        
                        final IPath p = new Path( f.getPath() );
                        final File src = cpe.getSourceLocaton();
                        final IPath srcpath = ( src == null ? null : new Path( src.getAbsolutePath() ) ); 
                        final IClasspathEntry entry
                            = JavaProjectUtil.newLibraryEntry( p, srcpath, cpe.getJavadocLocation() );

                        this.cpentries[ i ] = entry;

                        i++;
                    }
                    
                    // Example: three module entries where one zip fails give i = 2, so a
                    // two-element copy replaces the three-slot array.
                    if( i < this.cpentries.length )
                    {
                        final IClasspathEntry[] packed = new IClasspathEntry[ i ];
                        System.arraycopy( this.cpentries, 0, packed, 0, i );
                        this.cpentries = packed;
                    }
                }
            }

            // Any archive change forces a rebuild, even when resolution still returns the same
            // module.
            this.listener = new LibraryModule.Listener()
            {
                public void libraryArchiveChanged() 
                {
                    refresh( true );
                }                
            };

            // Subscribed whether or not the module exists.
            this.libmodule.addListener( this.listener );
        }
    }

    public IClasspathEntry[] getClasspathEntries() 
    {
        // The stale check runs on each call, but compareAndSet lets only the first caller that
        // sees staleness start a thread; the current, possibly stale, entries are returned at
        // once.
        if( isOutOfDate() && this.refreshStarted.compareAndSet( false, true ) )
        {
            final Thread refreshThread = new Thread()
            {
                public void run()
                {
                    refresh( true );
                }
            };
           
            refreshThread.start();
        }
        
        return this.cpentries;
    }

    public String getDescription() 
    {
        // Label template from the message bundle, filled with the reference name.
        return NLS.bind( Resources.label, this.ref.getName() );
    }

    public int getKind() 
    {
        // Reports the container as an application library rather than a system or default one.
        return K_APPLICATION;
    }

    public IPath getPath() 
    {
        return this.path;
    }
    
    /**
     * Visits each workspace project that JavaProjectUtil reports as Java and each raw classpath
     * entry that is a shared-library container, and asks that container for a non-forced refresh.
     * The container is cast to LibraryModuleContainer; a CoreException while reading any classpath
     * ends the whole walk and is logged.
     */
    public static void handleRegistryChangedEvent()
    {
        try
        {
            final IProject[] projects = ResourcesPlugin.getWorkspace().getRoot().getProjects();

            for( final IProject project : projects )
            {
                if( JavaProjectUtil.isJavaProject( project ) == true )
                {
                    final IJavaProject jpj = JavaCore.create( project );

                    for( final IClasspathEntry cpe : jpj.getRawClasspath() )
                    {
                        if( SharedLibraryContainer.isSharedLibraryContainer( cpe ) == true )
                        {
                            final IClasspathContainer container
                                = JavaCore.getClasspathContainer( cpe.getPath(), jpj );

                            ( (LibraryModuleContainer) container ).refresh();
                        }
                    }
                }
            }
        }
        catch( final CoreException e )
        {
            LoggingService.logException( "oracle.eclipse.tools.weblogic", e );
        }
    }
    
    /**
     * Non-forced refresh used for registry changes: a rebuild happens only if resolution now gives
     * a different module or a new failure.
     */
    private void refresh()
    {
        refresh( false );
    }
    
    /**
     * Re-resolves the reference and rebuilds when the result is a different module instance, when
     * resolution throws an exception other than the stored error object, or when force is set.
     * Example: a registry swap replaces module A with B for the same reference, so newlibmod !=
     * libmodule and a new container is installed.
     */
    private void refresh( final boolean force )
    {
        boolean needsRefresh = false;
        
        try
        {
            final LibraryModule newlibmod = LibraryModulesSvc.getRegistry().resolve( this.ref );
            
            if( newlibmod != this.libmodule )
            {
                needsRefresh = true;
            }
        }
        catch( final Exception e )
        {
            if( e != this.error ) 
            {
                needsRefresh = true;
            }
        }
        
        if( needsRefresh || force )
        {
            // Detached first so the old module no longer calls back into this superseded
            // container.
            if( this.libmodule != null )
            {
                this.libmodule.removeListener( this.listener );
            }
            
            final IJavaProject[] projects = new IJavaProject[] { this.jproj };
            // The replacement resolves from scratch in its own constructor; this instance is not
            // modified.
            final LibraryModuleContainer container 
                = new LibraryModuleContainer( this.jproj, getPath() );
            final IClasspathContainer[] containers = new IClasspathContainer[] { container };
                
            try
            {
                // Installs the container for this one project; a failure is only logged.
                JavaCore.setClasspathContainer( getPath(), projects, containers, null );
            }
            catch( final CoreException e )
            {
                LoggingService.logException( "oracle.eclipse.tools.weblogic", e );
            }
        }
    }
    
    /**
     * Recomputes the module's entries and compares them with the built array by count, then
     * position by position, mapping directories to the sibling classes.jar as the constructor
     * does. An unresolved or missing module is never reported as out of date. A read failure
     * yields an empty set, so any non-empty array then counts as stale.
     */
    private boolean isOutOfDate()
    {
        if( this.libmodule != null && this.libmodule.exists() )
        {
            Set<ClasspathEntry> cp = Collections.emptySet();

            try
            {
                cp = this.libmodule.getClasspathEntries( this.jproj.getProject() );
            }
            catch( final IOException e ) {}
            
            if( this.cpentries.length != cp.size() )
            {
                return true;
            }
            
            int i = 0;
            
            for( final ClasspathEntry cpe : cp )
            {
                File x = cpe.getLocation();

                if( x.isDirectory() )
                {
                    x = new File( x.getParentFile(), "classes.jar" );
                }

                // Positions are paired, so this assumes getClasspathEntries iterates in the same
                // order as when the array was built.
                final File y = this.cpentries[ i ].getPath().toFile();

                if( ! x.equals( y ) )
                {
                    return true;
                }

                i++;
            }
            
            return false;
        }
        
        return false;
    }
    
    /**
     * NLS bundle named after LibraryModuleContainer's fully qualified class name;
     * initializeMessages fills the public static label field from the key of the same name.
     */
    private static final class Resources extends NLS 
    {
        public static String label;
        
        static 
        {
            initializeMessages( LibraryModuleContainer.class.getName(), 
                                Resources.class );
        }
    }

}
