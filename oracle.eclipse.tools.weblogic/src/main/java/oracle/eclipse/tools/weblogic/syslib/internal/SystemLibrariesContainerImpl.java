/*
 * Supplies the JDT classpath container whose entries are the server install's patch profile jar,
 * its system classpath contributions and the libraries listed in the project's container
 * definition, and keeps those containers current. The nested Initializer is the entry point: its
 * first call starts one background refresher thread and registers a server runtime listener and a
 * workspace resource listener, then builds a container for the project through createContainer.
 * Both listeners only queue projects on the shared refresher thread, which takes them one at a
 * time and calls SystemLibrariesContainer.refreshContainer inside a workspace operation.
 * requestClasspathContainerUpdate works the other way, copying source and javadoc attachments
 * edited in the container back into the saved definition.
 */
package oracle.eclipse.tools.weblogic.syslib.internal;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import oracle.eclipse.tools.util.JavaProjectUtil;
import oracle.eclipse.tools.weblogic.WebLogicServerInstall;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;
import oracle.eclipse.tools.weblogic.syslib.ISystemLibrariesContainerDef;
import oracle.eclipse.tools.weblogic.syslib.ISystemLibrary;
import oracle.eclipse.tools.weblogic.syslib.SystemLibrariesContainer;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.ClasspathContainerInitializer;
import org.eclipse.jdt.core.IClasspathContainer;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.ResourceStoreException;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.eclipse.wst.server.core.IRuntime;
import org.eclipse.wst.server.core.IRuntimeLifecycleListener;
import org.eclipse.wst.server.core.ServerCore;

public final class SystemLibrariesContainerImpl implements IClasspathContainer
{
    /**
     * Guarded by the class lock in initialize and set before anything else there, so the setup
     * runs once per class load.
     */
    private static boolean initialized = false;
    /**
     * Created once in initialize and shared by both listeners; it is null until the first
     * Initializer call, but the listeners are registered only after it exists.
     */
    private static ContainersRefresherThread containersRefresherThread = null;
    
    private final IPath containerPath;
    private final IClasspathEntry[] entries;
    
    private SystemLibrariesContainerImpl( final IPath containerPath,
                                          final IClasspathEntry[] entries )
    {
        this.containerPath = containerPath;
        this.entries = entries;
    }

    public IClasspathEntry[] getClasspathEntries()
    {
        return this.entries;
    }

    public String getDescription()
    {
        return Resources.containerLabel;
    }

    public int getKind()
    {
        return K_APPLICATION;
    }

    public IPath getPath()
    {
        return this.containerPath;
    }

    /**
     * Equality and hashCode depend only on the entry array, compared element by element, so two
     * containers with the same entries in the same order are equal whatever their path.
     */
    @Override
    public boolean equals( final Object obj )
    {
        if( ! ( obj instanceof SystemLibrariesContainerImpl ) )
        {
            return false;
        }
        else
        {
            return Arrays.equals( this.entries, ( (SystemLibrariesContainerImpl) obj ).entries );
        }
    }

    @Override
    public int hashCode()
    {
        return Arrays.hashCode( this.entries );
    }

    /**
     * Null in gives null out, so an unset source location yields no source attachment.
     */
    private static final IPath toPath( final String str )
    {
        if( str == null )
        {
            return null;
        }
        else
        {
            return new Path( str );
        }
    }
    
    /**
     * Returns null for a null string and also for text that is not a well-formed URL, so a bad
     * javadoc location only drops the attachment instead of failing the container build.
     */
    private static final URL toUrl( final String str )
    {
        if( str != null )
        {
            try
            {
                return new URL( str );
            }
            catch( MalformedURLException e )
            {
                return null;
            }
        }
        else
        {
            return null;
        }
    }
    
    /**
     * Synchronized so concurrent Initializer calls start a single thread and register each
     * listener once. The thread is started before the listeners are added, so any event they
     * receive can be queued at once.
     */
    private static synchronized void initialize()
    {
        if( ! initialized )
        {
            initialized = true;

            containersRefresherThread = new ContainersRefresherThread();
            containersRefresherThread.start();

            RuntimeLifecycleListener.register();
            ResourceChangeListener.register();
        }
    }

    private static ContainersRefresherThread getContainersRefresherThread()
    {
        return containersRefresherThread;
    }

    /**
     * Builds entries in a fixed order: the patch profile jar first, then each system classpath
     * contribution, then the project's own defined libraries, so an earlier jar comes before a
     * later one on the classpath. The shared files set keeps each jar once across all three
     * sources, including jars pulled in by reference. If the install is missing or invalid, the
     * container is returned with no entries.
     */
    public static SystemLibrariesContainerImpl createContainer( final IJavaProject project,
                                                                final IPath containerPath )
    
        throws CoreException
    {
        final WebLogicServerInstall wlsInstall = WebLogicServerInstall.getWebLogicServerInstall( project.getProject() );
        final Set<File> files = new HashSet<File>();
        final List<IClasspathEntry> cpEntries = new ArrayList<IClasspathEntry>();

        if( wlsInstall != null && wlsInstall.isValid() )
        {
            final File patchProfileJarLocation = wlsInstall.getPatchProfileJarLocation();
            
            if( patchProfileJarLocation != null )
            {
                // Added first, so its classes come ahead of every other jar in the container.
                addLibraryWithReferences( cpEntries, files, new Path( patchProfileJarLocation.getAbsolutePath() ) );
            }
            
            for( File library : wlsInstall.getSystemClasspathContributions() )
            {
                final String libName = library.getName();
                // Only contributions whose file name starts with javax.persistence get a javadoc
                // location; all others get none.
                final String javadocLocation
                    = libName.startsWith( "javax.persistence" ) 
                        ? "http://java.sun.com/javaee/5/docs/api" 
                        : null;
                
                addLibraryWithReferences( cpEntries, files, new Path( library.getAbsolutePath() ),
                                          null, toUrl( javadocLocation ) );
            }
            
            ISystemLibrariesContainerDef def = null;
            
            // A definition that can't be read is logged and treated as absent, so the container
            // still carries the install's jars.
            try
            {
                def = SystemLibrariesContainer.getContainerDef( project );
            }
            catch( ResourceStoreException e )
            {
                WlsCorePlugin.logException( e );
            }

            if( def != null )
            {
                for( ISystemLibrary library : def.getSystemLibraries() )
                {
                    final Value<String> resolvedLibPathValue = library.getResolvedPath();
                    final String resolvedLibPathValueString = resolvedLibPathValue.text();
                    
                    // Libraries whose resolved path fails validation with an error, or has no
                    // text, are left out without any message.
                    if( resolvedLibPathValue.validation().severity() != Status.Severity.ERROR &&
                        resolvedLibPathValueString != null )
                    {
                        final File resolvedLibPath = new File( resolvedLibPathValueString );
                        
                        // This compares the File built from the raw text; addLibraryWithReferences
                        // repeats the check on the absolute form, so a jar already added is not
                        // added again either way.
                        if( ! files.contains( resolvedLibPath ) )
                        {
                            final IPath libraryLocation = new Path( resolvedLibPath.getAbsolutePath() );
                            final IPath sourceLocation = toPath( library.getSourceLocation().text() );
                            final URL javadocLocation = toUrl( library.getJavadocLocation().text() );
                            
                            addLibraryWithReferences( cpEntries, files, libraryLocation, sourceLocation, javadocLocation );
                        }
                    }
                }
                
                // Disposed once its libraries have been read; the container keeps only the entries
                // derived from them.
                def.dispose();
            }
        }
        
        final IClasspathEntry[] cpEntriesArray = cpEntries.toArray( new IClasspathEntry[ cpEntries.size() ] );
        return new SystemLibrariesContainerImpl( containerPath, cpEntriesArray );
    }
    
    /**
     * Adds a library with no source or javadoc attachment.
     */
    private static void addLibraryWithReferences( final List<IClasspathEntry> cpEntries,
                                                  final Set<File> files,
                                                  final IPath libraryLocation )
    {
        addLibraryWithReferences( cpEntries, files, libraryLocation, null, null );
    }
    
    /**
     * Adds the jar at libraryLocation, then each jar it references as returned by
     * JavaCore.getReferencedClasspathEntries (its manifest Class-Path), each only if the file
     * exists and is not yet in files. Referenced jars get the same source and javadoc as the jar
     * that names them. Example: a.jar referencing b.jar and c.jar, with c.jar already added,
     * appends a.jar then b.jar. A missing a.jar adds nothing, not even its references.
     */
    private static void addLibraryWithReferences( final List<IClasspathEntry> cpEntries,
                                                  final Set<File> files,
                                                  final IPath libraryLocation,
                                                  final IPath sourceLocation,
                                                  final URL javadocLocation )
    {
        // The File form of the location is what identifies a jar in files.
        final File file = new File( libraryLocation.toOSString() );
        
        if( files.contains( file ) || ! file.exists() )
        {
            return;
        }

        files.add( file );

        final IClasspathEntry cpe = JavaProjectUtil.newLibraryEntry( libraryLocation, sourceLocation, javadocLocation );
        cpEntries.add( cpe );

        for( IClasspathEntry refClasspathEntry : JavaCore.getReferencedClasspathEntries( cpe, null ) )
        {
            IPath refLibraryPath = refClasspathEntry.getPath();
            File refFile = new File( refLibraryPath.toOSString() );

            if( ! files.contains( refFile ) && refFile.exists() )
            {
                files.add( refFile );
                cpEntries.add( JavaProjectUtil.newLibraryEntry( refLibraryPath, sourceLocation, javadocLocation ) );
            }
        }
    }
    
    /**
     * JDT calls initialize when it needs this container's contents for a project.
     */
    public static final class Initializer extends ClasspathContainerInitializer
    {
        public void initialize( final IPath containerPath,
                                final IJavaProject project )
        
            throws CoreException
        {
            // Starts the shared refresher and listeners on the first call; later calls do nothing
            // here.
            SystemLibrariesContainerImpl.initialize();

            final SystemLibrariesContainerImpl container = SystemLibrariesContainerImpl.createContainer( project, containerPath );
            
            // Binds the new container to this one project only; the null monitor means no progress
            // is reported.
            JavaCore.setClasspathContainer
            (
                containerPath, new IJavaProject[] { project }, 
                new IClasspathContainer[] { container }, null
            );
        }

        /**
         * Always true, so JDT lets the user edit attachments, which then arrive through
         * requestClasspathContainerUpdate.
         */
        public boolean canUpdateClasspathContainer( final IPath containerPath,
                                                    final IJavaProject project )
        {
            return true;
        }

        /**
         * Writes the edited source and javadoc of each defined library back to the definition,
         * matching suggested entries to libraries by resolved path; libraries with no matching
         * entry keep their values. The definition is saved, then disposed even if saving fails,
         * and a store error surfaces as a CoreException. Attachments on install jars or referenced
         * jars are not stored, since only defined libraries are looked up.
         */
        public void requestClasspathContainerUpdate( final IPath containerPath,
                                                     final IJavaProject project, 
                                                     final IClasspathContainer containerSuggestion )
        
            throws CoreException
        {
            try
            {
                final ISystemLibrariesContainerDef def = SystemLibrariesContainer.getContainerDef( project );
                
                for( ISystemLibrary lib : def.getSystemLibraries() )
                {
                    final IClasspathEntry cpe = findClasspathEntry( lib, containerSuggestion );
                    
                    if( cpe != null )
                    {
                        final IPath newSourceAttachment = cpe.getSourceAttachmentPath();
                        // A removed attachment becomes null, which clears the stored source
                        // location.
                        final String newSourceLocation = ( newSourceAttachment != null ? newSourceAttachment.toOSString() : null );
                        
                        lib.setSourceLocation( newSourceLocation );
                        lib.setJavadocLocation( JavaProjectUtil.getJavadocLocation( cpe ) );
                    }
                }
                
                try
                {
                    def.resource().save();
                }
                finally
                {
                    def.dispose();
                }
            }
            catch( ResourceStoreException e )
            {
                throw new CoreException( WlsCorePlugin.createErrorStatus( e ) );
            }
        }
        
        /**
         * Returns the first entry whose path equals the library's resolved path, or null if the
         * path has no text or nothing matches.
         */
        private static IClasspathEntry findClasspathEntry( final ISystemLibrary lib,
                                                           final IClasspathContainer container )
        {
            final String resolvedLibLocation = lib.getResolvedPath().text();
            
            if( resolvedLibLocation == null )
            {
                return null;
            }
            
            final IPath resolvedLibPath = new Path( resolvedLibLocation );
            
            for( IClasspathEntry entry : container.getClasspathEntries() )
            {
                if( entry.getPath().equals( resolvedLibPath ) )
                {
                    return entry;
                }
            }
            
            return null;
        }
        
    }
    
    /**
     * Maps any add, change or removal of a server runtime to a refresh of each workspace project
     * whose primary facet runtime has a name equal to that server runtime's id.
     */
    private static final class RuntimeLifecycleListener
    
        implements IRuntimeLifecycleListener
    
    {
        public static void register()
        {
            ServerCore.addRuntimeLifecycleListener( new RuntimeLifecycleListener() );
        }
    
        public void runtimeAdded( final IRuntime runtime )
        {
            handleEvent( runtime );
        }
    
        public void runtimeChanged( final IRuntime runtime )
        {
            handleEvent( runtime );
        }
    
        public void runtimeRemoved( final IRuntime runtime )
        {
            handleEvent( runtime );
        }
        
        private void handleEvent( final IRuntime runtime )
        {
            // Scans every project in the workspace; a project that fails as a faceted project is
            // logged and skipped, and the scan goes on.
            for( IProject project : ResourcesPlugin.getWorkspace().getRoot().getProjects() )
            {
                try
                {
                    final IFacetedProject fproj = ProjectFacetsManager.create( project );
                    
                    if( fproj != null )
                    {
                        final org.eclipse.wst.common.project.facet.core.runtime.IRuntime r = fproj.getPrimaryRuntime();
                        
                        // Facet runtime names are compared with the server runtime id, so a
                        // project bound to the runtime is queued on any kind of event for it.
                        if( r != null && r.getName().equals( runtime.getId() ) )
                        {
                            getContainersRefresherThread().addProjectToQueue( project );
                        }
                    }
                }
                catch( CoreException e )
                {
                    WlsCorePlugin.logException( e );
                }
            }
        }
    }
    
    /**
     * Queues a refresh for a project when one of its facet or system library settings files
     * appears in a post-change delta, but only if the container is on that project's classpath.
     */
    private static final class ResourceChangeListener
    
        implements IResourceChangeListener
    
    {
        /**
         * Project-relative settings files; a change to any one of them makes the project a refresh
         * candidate.
         */
        private final List<IPath> triggerFiles = new ArrayList<IPath>();
        
        public static void register()
        {
            final IWorkspace ws = ResourcesPlugin.getWorkspace();
            ws.addResourceChangeListener( new ResourceChangeListener(), IResourceChangeEvent.POST_CHANGE );
        }
        
        private ResourceChangeListener()
        {
            this.triggerFiles.add( new Path( ".settings/org.eclipse.wst.common.project.facet.core.xml" ) );
            this.triggerFiles.add( new Path( ".settings/oracle.eclipse.tools.weblogic.syslib.xml" ) );
            this.triggerFiles.add( new Path( ".settings/com.bea.workshop.wls.core.systemlibs.xml" ) );
        }
        
        public void resourceChanged( final IResourceChangeEvent event )
        {
            // Walks only the root delta's direct children, which are projects, so the cast to
            // IProject holds; each project is queued at most once per event.
            for( IResourceDelta subdelta : event.getDelta().getAffectedChildren() )
            {
                final IProject project = (IProject) subdelta.getResource();
                boolean relevant = false;
                
                for( IPath p : this.triggerFiles )
                {
                    if( subdelta.findMember( p ) != null )
                    {
                        try
                        {
                            if( SystemLibrariesContainer.isOnClasspath( project ) )
                            {
                                relevant = true;
                            }
                        }
                        catch( CoreException e )
                        {
                            WlsCorePlugin.logException( e );
                        }
                        
                        // Stops at the first settings file found in the delta, whether or not the
                        // classpath check passed, since that check does not depend on which file
                        // it was.
                        break;
                    }
                }
                
                if( relevant )
                {
                    getContainersRefresherThread().addProjectToQueue( project );
                }
            }            
        }
    }
    
    /**
     * Single consumer of a FIFO queue of projects filled by the listeners. The queue keeps
     * duplicates, so a project queued twice is refreshed twice.
     */
    static final class ContainersRefresherThread extends Thread
    {
        private final LinkedList<IProject> projects = new LinkedList<IProject>();
        
        public ContainersRefresherThread()
        {
            
        }
       
        /**
         * Blocks while the queue is empty, rechecking after each wake-up. Returns null if the
         * thread is interrupted while waiting, which run treats as the signal to stop.
         */
        public IProject getProjectFromQueue()
        {
            synchronized( this.projects )
            {
                while( this.projects.isEmpty() )
                {
                    try
                    {
                        this.projects.wait();
                    }
                    catch( InterruptedException e )
                    {
                        return null;
                    }
                }
                    
                return this.projects.removeFirst();
            }
        }
            
        public void addProjectToQueue( final IProject project )
        {
            synchronized( this.projects )
            {
                this.projects.addLast( project );
                // A single notify suffices because only the refresher thread waits on this list.
                this.projects.notify();
            }
        }
        
        /**
         * Loops until interrupted. Each refresh runs as a workspace operation locked on the
         * workspace root, so it does not overlap other workspace changes; a failure is logged and
         * the loop moves on to the next project.
         */
        @Override
        public void run()
        {
            for( ;; )
            {
                final IProject project = getProjectFromQueue();
                
                if( project == null )
                {
                    return;
                }
                
                try
                {
                    final IWorkspaceRunnable wsr = new IWorkspaceRunnable()
                    {
                        public void run( final IProgressMonitor monitor ) 
                        
                            throws CoreException 
                        {
                            SystemLibrariesContainer.refreshContainer( project );
                        }
                    };
                    
                    final IWorkspace ws = ResourcesPlugin.getWorkspace();
                    ws.run( wsr, ws.getRoot(), 0, null );
                }
                catch( CoreException e )
                {
                    WlsCorePlugin.logException( e );
                }
            }
        }
    }
    
    /**
     * Label text loaded through NLS from the message bundle named after the outer class.
     */
    private static final class Resources extends NLS
    {
        public static String containerLabel;
        
        static
        {
            initializeMessages( SystemLibrariesContainerImpl.class.getName(), Resources.class );
        }
    }
    
}
