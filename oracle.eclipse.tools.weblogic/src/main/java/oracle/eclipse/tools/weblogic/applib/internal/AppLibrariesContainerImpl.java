/*
 * Classpath container that exposes an EAR project's APP-INF/lib and APP-INF/classes folders to a
 * Java project, built on the flexible project container base. The container path names the EAR in
 * its second segment, which project() resolves to a workspace project. PATHS and TYPES are
 * parallel arrays that pair each folder with how its content is treated. install() registers this
 * container for its owning Java project, while refresh() builds a new instance for the same path
 * and owner and installs that instead.
 */
package oracle.eclipse.tools.weblogic.applib.internal;

import oracle.eclipse.tools.common.util.logging.LoggingService;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IClasspathContainer;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jst.common.jdt.internal.classpath.FlexibleProjectContainer;
import org.eclipse.jst.j2ee.componentcore.util.EARVirtualRootFolder;
import org.eclipse.osgi.util.NLS;
import org.eclipse.wst.common.componentcore.resources.IVirtualFolder;
import org.eclipse.wst.common.componentcore.resources.IVirtualResource;

public final class AppLibrariesContainerImpl 

    extends FlexibleProjectContainer
    
{
    /**
     * Index-aligned with TYPES: entry 0 is a library directory, entry 1 a classes directory.
     */
    private static final IPath[] PATHS = new IPath[]
    {
        new Path( "APP-INF/lib" ),
        new Path( "APP-INF/classes" )
    };

    private static final PathType[] TYPES = new PathType[]
    {
        PathType.LIB_DIRECTORY,
        PathType.CLASSES_DIRECTORY
    };
    
    public AppLibrariesContainerImpl( final IPath path,
                                      final IJavaProject jproj )
    {
        super( path, jproj, project( path ), PATHS, TYPES );
    }
    
    private static final IProject project( final IPath path )
    {
        // Segment 0 is the container id and segment 1 the EAR project name, so a path id/MyEar
        // yields the project MyEar; a workspace project handle is returned even when no such
        // project exists.
        final String pjname = path.segment( 1 );
        return ResourcesPlugin.getWorkspace().getRoot().getProject( pjname );
    }

    public String getDescription() 
    {
        // Binds the EAR project's name into the label message as its first argument.
        return NLS.bind( Resources.label, this.project.getName() );
    }

    public void install()
    
        throws JavaModelException
        
    {
        final IJavaProject[] projects = new IJavaProject[] { this.owner };
        final IClasspathContainer[] conts = new IClasspathContainer[] { this };
        
        // Binds this container to its path for the owner project only, with no progress monitor.
        JavaCore.setClasspathContainer( this.path, projects, conts, null );
    }
    
    public void refresh()
    {
        try
        {
            // A fresh instance is built rather than reinstalling this one.
            new AppLibrariesContainerImpl( this.path, this.owner ).install();
        }
        catch( JavaModelException jme )
        {
            // A failed refresh is only logged and not reported to the caller.
            LoggingService.logException( "oracle.eclipse.tools.weblogic", jme );
        }
    }

    // EAR root folders are listed through their base folder implementation
    
    protected IVirtualResource[] members( final IVirtualFolder vf )
    
        throws CoreException
        
    {
        final IVirtualResource[] members;
        
        if( vf instanceof EARVirtualRootFolder )
        {
            members = ( (EARVirtualRootFolder) vf ).superMembers();
        }
        else
        {
            // Any folder that is not an EAR root uses its normal members listing.
            members = vf.members();
        }
        
        return members;
    }
    
    private static final class Resources

        extends NLS
        
    {
        static
        {
            // Loads the label message from the bundle named after AppLibrariesContainerImpl's full
            // class name into the static fields of Resources.
            initializeMessages( AppLibrariesContainerImpl.class.getName(), Resources.class );
        }
        
        public static String label;
    }
    
}
