/*
 * Keeps the in-memory list of known library modules, optionally persisted to a catalog XML file,
 * and decides which module a reference resolves to. Every read or change of the list synchronizes
 * on the list itself; each change rewrites the whole catalog and then notifies listeners outside
 * that lock. The constructor loads the catalog and starts a background thread that, every five
 * seconds, asks each module to check its archive for changes until the registry has been garbage
 * collected.
 */
package oracle.eclipse.tools.weblogic.j2eelib;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import oracle.eclipse.tools.util.DomUtil;
import oracle.eclipse.tools.util.XmlParseException;

import org.w3c.dom.Element;

public final class LibraryModuleRegistry 

{
    /**
     * What add does when a module with the same name and both versions is already registered: keep
     * the existing one, replace it, or throw.
     */
    public enum ConflictResolutionStrategyForAdd { IGNORE, REPLACE, FAIL };
    
    /**
     * Orders modules by one kind of version, highest first, with modules lacking that version
     * last. Example: with versions 2, null and 3, where 3 compares above 2, the order is 3, 2,
     * null.
     */
    private static final class VersionComparator 
    
        implements Comparator<LibraryModule> 
    {
        private final boolean isSpec;
        
        public VersionComparator( final boolean isSpec )
        {
            this.isSpec = isSpec;
        }
        
        public int compare( final LibraryModule x,
                            final LibraryModule y )
        {
            final Version v1;
            final Version v2;
            
            if( this.isSpec )
            {
                v1 = x.getSpecificationVersion();
                v2 = y.getSpecificationVersion();
            }
            else
            {
                v1 = x.getImplementationVersion();
                v2 = y.getImplementationVersion();
            }
            
            if( v1 == null && v2 == null )
            {
                return 0;
            }
            else if( v1 == null )
            {
                return 1;
            }
            else if( v2 == null )
            {
                return -1;
            }
            else
            {
                // Arguments reversed so the sort is descending.
                return v2.compareTo( v1 );
            }
        }
    }
    
    /**
     * Platform line separator placed between catalog lines.
     */
    private static final String NL = System.getProperty( "line.separator" );
    
    /**
     * Null gives an in-memory registry that never saves.
     */
    private final File catfile;
    private final List<LibraryModule> libmodules = new ArrayList<LibraryModule>();
    /**
     * A set, so a listener registered twice is notified once.
     */
    private final HashSet<IListener> listeners = new HashSet<IListener>();
    
    public LibraryModuleRegistry()
    {
        this( null );
    }
    
    /**
     * Catalog entries that cannot be turned into a LibraryModule are skipped, and a parse failure
     * leaves the list empty; either way the registry starts without error.
     */
    public LibraryModuleRegistry( final File catfile )
    {
        this.catfile = catfile;
        
        if( this.catfile != null && this.catfile.exists() )
        {
            try
            {
                for( final Element e
                         : DomUtil.elements( DomUtil.root( catfile ), 
                                             "library-module" ) )
                {
                    try
                    {
                        this.libmodules.add( new LibraryModule( e ) );
                    }
                    catch( final IOException e1 ) {}
                }
            }
            catch( final XmlParseException e ) {}
        }
        
        // The monitor holds this registry only through a weak reference, so it does not keep the
        // registry alive.
        new LibraryArchiveChangeMonitor( this ).start();
    }
    
    /**
     * Snapshot copy taken under the lock, so callers can iterate while other threads change the
     * registry.
     */
    public LibraryModule[] list()
    {
        synchronized( this.libmodules )
        {
            final LibraryModule[] res = new LibraryModule[ this.libmodules.size() ];
            return this.libmodules.toArray( res );
        }
    }

    /**
     * Collects every module the reference matches. None throws UnresolvableReferenceException; one
     * is returned directly. With several, only those sharing the highest specification version
     * remain; if several still remain and any has a non-numeric implementation version the
     * reference is ambiguous, otherwise those with the highest implementation version remain and
     * anything but a single survivor is ambiguous. Example: specs 1, 2, 2 with impls 5, 6, 7 keep
     * the two spec-2 modules, then the impl-7 one.
     */
    public LibraryModule resolve( final LibraryModuleRef ref )
    
        throws UnresolvableReferenceException,
               AmbiguousReferenceException
    {
        synchronized( this.libmodules )
        {
            final List<LibraryModule> matches = new ArrayList<LibraryModule>();
            
            for( final LibraryModule libmodule : this.libmodules )
            {
                if( ref.match( libmodule ) )
                {
                    matches.add( libmodule );
                }
            }
            
            if( matches.size() == 0 )
            {
                throw new UnresolvableReferenceException( ref );
            }
            else if( matches.size() == 1 )
            {
                return matches.get( 0 );
            }
            else
            {
                removeAllExceptHighest( matches, 
                                        new VersionComparator( true ) );
                
                if( matches.size() == 1 )
                {
                    return matches.get( 0 );
                }
                else
                {
                    for( final LibraryModule libmodule : matches )
                    {
                        final Version implVersion 
                            = libmodule.getImplementationVersion();
                        
                        if( implVersion != null && ! implVersion.isNumeric() )
                        {
                            throw new AmbiguousReferenceException( matches );
                        }
                    }
                    
                    removeAllExceptHighest( matches, 
                                            new VersionComparator( false ) );
                    
                    if( matches.size() == 1 )
                    {
                        return matches.get( 0 );
                    }
                    else
                    {
                        throw new AmbiguousReferenceException( matches );
                    }
                }
            }
        }
    }
    
    /**
     * Reports whether some module other than ignore, compared by identity, has the same name and
     * the same, possibly null, specification and implementation versions.
     */
    public boolean isConflicting( final LibraryModule libmodule,
                                  final LibraryModule ignore )
    {
        synchronized( this.libmodules )
        {
            for( final LibraryModule m : this.libmodules )
            {
                if( m == ignore )
                {
                    continue;
                }
                
                if( m.getName().equals( libmodule.getName() ) &&
                    equals( m.getSpecificationVersion(), libmodule.getSpecificationVersion() ) &&
                    equals( m.getImplementationVersion(), libmodule.getImplementationVersion() ) )
                {
                    return true;
                }
            }
            
            return false;            
        }
    }
    
    public void add( final LibraryModule libmodule )
    {
        add( libmodule, ConflictResolutionStrategyForAdd.REPLACE );
    }
    
    /**
     * Adding a module whose location is already registered does nothing, with no save or
     * notification. A module with the same name and versions is handled by the strategy, and under
     * REPLACE only the first such match is removed. Otherwise the module is appended, the catalog
     * rewritten and listeners told.
     */
    public void add( final LibraryModule libmodule,
                     final ConflictResolutionStrategyForAdd conflictResolutionStrategy )
    {
        synchronized( this.libmodules )
        {
            LibraryModule replaced = null;
            
            for( final LibraryModule m : this.libmodules )
            {
                if( m.getLocation().equals( libmodule.getLocation() ) )
                {
                    return;
                }
                
                if( m.getName().equals( libmodule.getName() ) &&
                    equals( m.getSpecificationVersion(), libmodule.getSpecificationVersion() ) &&
                    equals( m.getImplementationVersion(), libmodule.getImplementationVersion() ) )
                {
                    if( conflictResolutionStrategy 
                            == ConflictResolutionStrategyForAdd.IGNORE )
                    {
                        return;
                    }
                    else if( conflictResolutionStrategy 
                                 == ConflictResolutionStrategyForAdd.REPLACE )
                    {
                        if( replaced == null )
                        {
                            replaced = m;
                        }
                        // The removal is deferred until after the loop, so the iteration never
                        // touches a modified list and every location is still checked.
                    }
                    else if( conflictResolutionStrategy 
                                 == ConflictResolutionStrategyForAdd.FAIL )
                    {
                        final StringBuilder msg = new StringBuilder();
                        msg.append( "Conflicting: \"" );
                        msg.append( m.getLocation() );
                        msg.append( "\" and \"" );
                        msg.append( libmodule.getLocation() );
                        msg.append( "\"." );
                        throw new IllegalArgumentException( msg.toString() );
                    }
                    else
                    {
                        // Reached only for a null strategy.
                        throw new IllegalArgumentException();
                    }
                }
            }
            
            if( replaced != null )
            {
                this.libmodules.remove( replaced );
            }
            
            this.libmodules.add( libmodule );
            
            save();
        }
        
        notifyListeners();
    }
    
    /**
     * Replaces oldLibModule with newLibModule, throwing IllegalArgumentException when newLibModule
     * conflicts with any module other than the old one; isConflicting takes the same lock again,
     * which Java allows for the holding thread. The new module is appended at the end, not at the
     * old position.
     */
    public void swap( final LibraryModule oldLibModule, 
                      final LibraryModule newLibModule )
    {
        synchronized( this.libmodules )
        {
            if( isConflicting( newLibModule, oldLibModule ) )
            {
                throw new IllegalArgumentException( "conflicting" );
            }
            
            this.libmodules.remove( oldLibModule );
            this.libmodules.add( newLibModule );
            
            save();
        }
        
        notifyListeners();
    }
    
    /**
     * Removing a module not in the list still saves and notifies.
     */
    public void remove( final LibraryModule libmodule )
    {
        synchronized( this.libmodules )
        {
            this.libmodules.remove( libmodule );
            
            save();
        }
        
        notifyListeners();
    }
    
    public void addListener( final IListener listener )
    {
        synchronized( this.listeners )
        {
            this.listeners.add( listener );
        }
    }
    
    public void removeListener( final IListener listener )
    {
        synchronized( this.listeners )
        {
            this.listeners.remove( listener );
        }
    }
    
    /**
     * Listeners are called on a copy made under the lock, so a listener may add or remove
     * listeners, and no lock is held during the calls.
     */
    private void notifyListeners()
    {
        final List<IListener> copy;
        
        synchronized( this.listeners )
        {
            copy = new ArrayList<IListener>( this.listeners );
        }
        
        for( final IListener listener : copy )
        {
            listener.registryChanged();
        }
    }
    
    /**
     * Rewrites the whole catalog as UTF-8 with a library-modules root around what each module
     * writes, creating the parent directory if needed. Every caller holds the list lock, so the
     * list cannot change mid-write; a write failure is printed and the in-memory list is kept.
     */
    private void save()
    {
        if( this.catfile != null )
        {
            final File dir = this.catfile.getParentFile();
        
            if( ! dir.exists() )
            {
                dir.mkdirs();
            }

            OutputStreamWriter w = null;

            try
            {
                w = new OutputStreamWriter( new FileOutputStream( this.catfile ),
                                            StandardCharsets.UTF_8 );
                w.write( "<library-modules>" );
                w.write( NL );
                
                for( LibraryModule libmodule : this.libmodules )
                {
                    libmodule.write( w );
                }

                w.write( "</library-modules>" );
                w.write( NL );

                w.flush();
            }
            catch( final IOException e )
            {
                e.printStackTrace();
            }
            finally
            {
                if( w != null )
                {
                    try
                    {
                        w.close();
                    }
                    catch( final IOException e ) {}
                }
            }
        }
    }
    
    /**
     * Polling thread that wakes every five seconds and calls checkForChanges on each module in a
     * snapshot. It ends once the weak reference is cleared, which is checked only after each
     * sleep; an interrupt just cuts that sleep short.
     */
    private static final class LibraryArchiveChangeMonitor

        extends Thread
    {
        private final WeakReference<LibraryModuleRegistry> refRegistry;
        
        public LibraryArchiveChangeMonitor( final LibraryModuleRegistry registry )
        {
            this.refRegistry = new WeakReference<LibraryModuleRegistry>( registry );
        }
        
        public void run()
        {
            while( true )
            {
                try
                {
                    Thread.sleep( 5000 );
                }
                catch( final InterruptedException e ) {} 

                final LibraryModuleRegistry registry = this.refRegistry.get();

                if( registry == null )
                {
                    break;
                }

                for( final LibraryModule lib : registry.list() )
                {
                    lib.checkForChanges();
                }
            }
        }
    }
    
    /**
     * Sorts with the comparator so the highest version comes first, counts how many leading
     * elements compare equal to the first, and removes everything after them. Example: versions 3,
     * 3, 2 give lastHighestPosition 1, so index 2 is removed and both 3s remain. An empty list
     * stays empty.
     */
    private static void removeAllExceptHighest( final List<LibraryModule> list,
                                                final Comparator<LibraryModule> comparator )
    {
        Collections.sort( list, comparator );
        
        LibraryModule highest = null;
        int lastHighestPosition = 0;
        
        for( final LibraryModule obj : list )
        {
            if( highest == null )
            {
                highest = obj;
            }
            else 
            {
                if( comparator.compare( highest, obj ) == 0 )
                {
                    lastHighestPosition++;
                }
                else
                {
                    break;
                }
            }
        }
        
        for( int i = list.size() - 1; i > lastHighestPosition; i-- )
        {
            list.remove( i );
        }
    }
    
    /**
     * Exact match on name and both versions, ignoring allowNewerVersions, over a snapshot from
     * list().
     */
    public boolean isLibraryExisting( final LibraryModuleRef ref )
    {
        for( final LibraryModule m : list() )
        {
            if( m.getName().equals( ref.getName() ) &&
                equals( m.getSpecificationVersion(), ref.getSpecificationVersion() ) &&
                equals( m.getImplementationVersion(), ref.getImplementationVersion() ) )
            {
                return true;
            }
        }
        
        return false;
    }
    
    private static boolean equals( final Object obj1,
                                   final Object obj2 )
    {
        if( obj1 == null && obj2 == null )
        {
            return true;
        }
        
        if( obj1 == null || obj2 == null )
        {
            return false;
        }
        
        return obj1.equals( obj2 );
    }
    
    /**
     * Called after each add that changes the list and after every swap and remove.
     */
    public static interface IListener 
    {
        public void registryChanged();
    }
    
}
