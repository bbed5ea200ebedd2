/*
 * Tells JDT how to create and edit library-module classpath containers. Initialization builds a
 * LibraryModuleContainer for the requested project and path and installs it. When the container is
 * edited, the source and javadoc attachments of the edited entries are keyed by their path
 * relative to the module's exploded directory, and a new LibraryModule carrying those attachments
 * replaces the old one in the registry through swap.
 */
package oracle.eclipse.tools.weblogic.j2eelib;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import oracle.eclipse.tools.common.util.logging.LoggingService;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.ClasspathContainerInitializer;
import org.eclipse.jdt.core.IClasspathAttribute;
import org.eclipse.jdt.core.IClasspathContainer;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;

public final class LibraryModuleContainerInitializer 

    extends ClasspathContainerInitializer 

{

    @Override
    public void initialize( final IPath path,
                            final IJavaProject jproj )
    
        throws CoreException 
    {
        // JavaCore takes parallel arrays of projects and containers; each holds one element here.
        final IJavaProject[] projects = new IJavaProject[] { jproj };
        final IClasspathContainer container 
            = new LibraryModuleContainer( jproj, path );
        final IClasspathContainer[] containers = new IClasspathContainer[] { container };
        
        JavaCore.setClasspathContainer( path, projects, containers, null );
    }

    @Override
    public boolean canUpdateClasspathContainer( final IPath containerPath,
                                                final IJavaProject project )
    {
        // Always allows editing, which lets JDT call requestClasspathContainerUpdate below.
        return true;
    }
    /**
     * Turns the attachments of the edited container sg into a replacement module; if the module
     * cannot be exploded or rebuilt the failure is logged and nothing changes.
     */
    @Override
    public void requestClasspathContainerUpdate( final IPath containerPath,
                                                 final IJavaProject project,
                                                 final IClasspathContainer sg )
    
        throws CoreException 
    {
        final LibraryModuleRef libmodref 
            = SharedLibraryContainer.convertPathToLibraryRef( containerPath );
        final LibraryModule libmod = LibraryModulesSvc.resolve( libmodref );

        final IPath root;
        
        try
        {
            // Entry paths are made relative to this exploded directory to form the keys passed to
            // getSourceLocation and getJavadocLocation.
            root = new Path( libmod.explode().getAbsolutePath() );
        }
        catch( final IOException e )
        {
            LoggingService.logException( "oracle.eclipse.tools.weblogic", e );
            return;
        }
        
        final Map<String,File> sourceLocations = new HashMap<String,File>();
        final Map<String,URL> javadocLocations = new HashMap<String,URL>();
        
        boolean changed = true;
        
        for( final IClasspathEntry cpe : sg.getClasspathEntries() )
        {
            // Example: a root /tmp/m has two segments, so /tmp/m/lib/a.jar becomes lib/a.jar;
            // clearing the device keeps any drive prefix out of the portable string.
            IPath p = cpe.getPath().removeFirstSegments( root.segmentCount() );
            p = p.setDevice( null );
            final String pathstr = p.toPortableString();
            
            final File src = getSourceLocation( cpe );
            final URL javadoc = getJavadocLocation( cpe );

            // Marks a change when either attachment differs from what the module records for that
            // path, using the null-safe comparison below.
            if( ! equals( src, libmod.getSourceLocation( pathstr ) ) 
                || ! equals( javadoc, libmod.getJavadocLocation( pathstr ) ) )
            {
                changed = true;
            }
            
            // Only present attachments go into the maps; an entry without one is left out.
            if( src != null )
            {
                sourceLocations.put( pathstr, src );
            }
            
            if( javadoc != null )
            {
                javadocLocations.put( pathstr, javadoc );
            }
        }
        
        if( changed )
        {
            final LibraryModule newLibraryModule;
            try
            {
                // Same location, name and versions as the old module, with the new attachment maps
                // and the service's temporary directory.
                newLibraryModule
                    = new LibraryModule( libmod.getLocation(),
                                         libmod.getName(),
                                         libmod.getSpecificationVersion(),
                                         libmod.getImplementationVersion(),
                                         sourceLocations,
                                         javadocLocations,
                                         LibraryModulesSvc.getTempDir() );                
            }
            catch( final IOException e )
            {
                LoggingService.logException( "oracle.eclipse.tools.weblogic", e );
                return;
            }

            // swap throws IllegalArgumentException if another registered module has the same name
            // and versions; it is not caught here.
            LibraryModulesSvc.getRegistry().swap( libmod, newLibraryModule );
        }
    }

    @Override
    public Object getComparisonID( final IPath containerPath,
                                   final IJavaProject project )
    {
        if( containerPath == null )
        {
            return null;
        }
        
        return containerPath.toPortableString();        
    }
    
    /**
     * Null-safe equality: two nulls match, a single null does not.
     */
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
    
    private static final File getSourceLocation( final IClasspathEntry cpe )
    {
        final IPath path = cpe.getSourceAttachmentPath();
        
        return ( path == null ? null : path.toFile() );
    }
    
    /**
     * Uses the first extra attribute named javadoc_location; a malformed URL, an IOException
     * subtype, yields null just as a missing attribute does.
     */
    private static final URL getJavadocLocation( final IClasspathEntry cpe )
    {
        for( IClasspathAttribute attr : cpe.getExtraAttributes() )
        {
            if( attr.getName().equals( "javadoc_location" ) )
            {
                try
                {
                    return new URL( attr.getValue() );
                }
                catch( final IOException e )
                {
                    return null;
                }
            }
        }
        
        return null;
    }
    
}
