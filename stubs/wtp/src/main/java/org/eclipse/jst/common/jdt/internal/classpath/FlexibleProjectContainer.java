/* Stand-in for Eclipse WTP (org.eclipse.jst.common.jdt.internal.classpath): a classpath container over folders of another project's virtual component: the jars in library folders and the class folders themselves, refreshed when out of date after a workspace change. */
package org.eclipse.jst.common.jdt.internal.classpath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jdt.core.IClasspathContainer;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.internal.ComponentCorePlugin;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualFile;
import org.eclipse.wst.common.componentcore.resources.IVirtualFolder;
import org.eclipse.wst.common.componentcore.resources.IVirtualResource;

public abstract class FlexibleProjectContainer implements IClasspathContainer
{
    public enum PathType
    {
        LIB_DIRECTORY,
        CLASSES_DIRECTORY
    }

    protected final IPath path;
    protected final IJavaProject owner;
    protected final IProject project;
    protected final IPath[] paths;
    protected final PathType[] pathTypes;
    protected final IClasspathEntry[] entries;

    /** The latest container of each owner and path, rechecked after each change of the workspace. */
    private static final Map<String, FlexibleProjectContainer> CONTAINERS = new ConcurrentHashMap<>();

    private static final Job RECHECK = new Job( "Refreshing classpath containers" ) //$NON-NLS-1$
    {
        protected IStatus run( final IProgressMonitor monitor )
        {
            for( FlexibleProjectContainer c : CONTAINERS.values() )
            {
                if( c.owner.getProject().isAccessible() && c.isOutOfDate() )
                {
                    c.refresh();
                }
            }

            return Status.OK_STATUS;
        }
    };

    static
    {
        ResourcesPlugin.getWorkspace().addResourceChangeListener( event -> RECHECK.schedule(), IResourceChangeEvent.POST_CHANGE );
    }

    public FlexibleProjectContainer( final IPath path, final IJavaProject owner, final IProject project,
                                     final IPath[] paths, final PathType[] types )
    {
        this.path = path;
        this.owner = owner;
        this.project = project;
        this.paths = paths;
        this.pathTypes = types;
        this.entries = computeClasspathEntries();
        CONTAINERS.put( owner.getElementName() + path, this );
    }

    private IClasspathEntry[] computeClasspathEntries()
    {
        final List<IClasspathEntry> res = new ArrayList<>();

        if( this.project == null || !this.project.isAccessible() )
        {
            return new IClasspathEntry[ 0 ];
        }

        final IVirtualComponent vc = ComponentCore.createComponent( this.project );

        if( vc == null )
        {
            return new IClasspathEntry[ 0 ];
        }

        for( int i = 0; i < this.paths.length; i++ )
        {
            final IVirtualFolder vf = vc.getRootFolder().getFolder( this.paths[ i ] );

            try
            {
                if( this.pathTypes[ i ] == PathType.LIB_DIRECTORY )
                {
                    for( IVirtualResource r : members( vf ) )
                    {
                        if( r instanceof IVirtualFile )
                        {
                            final IFile f = ( (IVirtualFile) r ).getUnderlyingFile();
                            final String name = f.getName().toLowerCase();

                            if( f.exists() && ( name.endsWith( ".jar" ) || name.endsWith( ".zip" ) ) ) //$NON-NLS-1$ //$NON-NLS-2$
                            {
                                add( res, JavaCore.newLibraryEntry( f.getFullPath(), null, null ) );
                            }
                        }
                    }
                }
                else
                {
                    for( IContainer c : vf.getUnderlyingFolders() )
                    {
                        if( c.exists() )
                        {
                            add( res, JavaCore.newLibraryEntry( c.getFullPath(), null, null ) );
                        }
                    }
                }
            }
            catch( CoreException e )
            {
                ComponentCorePlugin.log( e );
            }
        }

        return res.toArray( new IClasspathEntry[ 0 ] );
    }

    private static void add( final List<IClasspathEntry> res, final IClasspathEntry e )
    {
        for( IClasspathEntry x : res )
        {
            if( x.getPath().equals( e.getPath() ) )
            {
                return;
            }
        }

        res.add( e );
    }

    /** The members of a folder of the component; subclasses may list them differently. */
    protected IVirtualResource[] members( final IVirtualFolder vf ) throws CoreException
    {
        return vf.members();
    }

    public int getKind()
    {
        return K_APPLICATION;
    }

    public IPath getPath()
    {
        return this.path;
    }

    public IClasspathEntry[] getClasspathEntries()
    {
        return this.entries.clone();
    }

    public boolean isOutOfDate()
    {
        final IClasspathEntry[] now = computeClasspathEntries();

        if( now.length != this.entries.length )
        {
            return true;
        }

        for( int i = 0; i < now.length; i++ )
        {
            if( !now[ i ].getPath().equals( this.entries[ i ].getPath() ) )
            {
                return true;
            }
        }

        return false;
    }

    public abstract void install() throws CoreException;

    public abstract void refresh();
}
