/*
 * Static helpers that manage the system libraries classpath container on Java projects and load
 * its definition model. The classpath checks work on the raw classpath and accept both the current
 * and the legacy container id, while additions always use the current id. Definitions are read
 * from a workspace settings file (current name first, legacy name as fallback), from a byte array
 * or from a stream. refreshContainer rebuilds the container from the current definition and
 * installs it only when it differs from the one JDT holds.
 */
package oracle.eclipse.tools.weblogic.syslib;

import java.io.InputStream;

import oracle.eclipse.tools.util.JavaProjectUtil;
import oracle.eclipse.tools.weblogic.syslib.internal.SystemLibrariesContainerImpl;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IClasspathContainer;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.sapphire.modeling.ByteArrayResourceStore;
import org.eclipse.sapphire.modeling.ResourceStoreException;
import org.eclipse.sapphire.modeling.xml.RootXmlResource;
import org.eclipse.sapphire.modeling.xml.XmlResourceStore;
import org.eclipse.sapphire.workspace.WorkspaceFileResourceStore;

public final class SystemLibrariesContainer {

    public static final String CONTAINER_ID = "oracle.eclipse.tools.weblogic.lib.system";
    public static final IPath CONTAINER_PATH = new Path( CONTAINER_ID );
    public static final String LEGACY_CONTAINER_ID = "com.bea.workshop.wls.syslib";
    public static final IPath LEGACY_CONTAINER_PATH = new Path( LEGACY_CONTAINER_ID );
    public static final String METADATA_FILE_NAME = "oracle.eclipse.tools.weblogic.syslib.xml";
    public static final String METADATA_FILE_PATH = ".settings/" + METADATA_FILE_NAME;
    public static final String LEGACY_METADATA_FILE_NAME = "com.bea.workshop.wls.core.systemlibs.xml";
    public static final String LEGACY_METADATA_FILE_PATH = ".settings/" + LEGACY_METADATA_FILE_NAME;

    /**
     * A project that is not a Java project reports false instead of failing.
     */
    public static boolean isOnClasspath( final IProject project ) throws CoreException {

        if( JavaProjectUtil.isJavaProject( project ) ) {
            return isOnClasspath( JavaCore.create( project ) );
        }

        return false;
    }

    public static boolean isOnClasspath( final IJavaProject project ) throws CoreException {

        for( IClasspathEntry cpe : project.getRawClasspath() ) {
            if( isSystemLibrariesContainer( cpe ) ) {
                return true;
            }
        }

        return false;
    }

    public static void addToClasspath( final IProject project ) throws CoreException {

        if( JavaProjectUtil.isJavaProject( project ) ) {
            addToClasspath( JavaCore.create( project ) );
        }
    }

    /**
     * The new container entry is appended after every existing entry. The call does nothing if a
     * current or legacy entry is already present, so a project with only the legacy entry keeps it
     * unchanged. Example: three raw entries with no match become four, with the container last.
     */
    public static void addToClasspath( final IJavaProject project ) throws CoreException {

        if( ! isOnClasspath( project ) ) {
            final IClasspathEntry[] oldcp = project.getRawClasspath();
            final IClasspathEntry[] newcp = new IClasspathEntry[ oldcp.length + 1 ];
            System.arraycopy( oldcp, 0, newcp, 0, oldcp.length );
            newcp[ newcp.length - 1 ] = JavaCore.newContainerEntry( CONTAINER_PATH );
            project.setRawClasspath( newcp, null );
        }
    }

    public static void removeFromClasspath( final IProject project ) throws CoreException {

        if( JavaProjectUtil.isJavaProject( project ) ) {
            removeFromClasspath( JavaCore.create( project ) );
        }
    }

    /**
     * Only the first matching entry is removed before the loop stops, so if both the current and
     * the legacy entries are present, one remains. Example: five entries with a match at index 2
     * copy indexes 0 and 1, then move indexes 3 and 4 down to 2 and 3, leaving four.
     */
    public static void removeFromClasspath( final IJavaProject project ) throws CoreException {

        final IClasspathEntry[] oldcp = project.getRawClasspath();

        for( int i = 0; i < oldcp.length; i++ ) {
            if( isSystemLibrariesContainer( oldcp[ i ] ) ) {
                final IClasspathEntry[] newcp = new IClasspathEntry[ oldcp.length - 1 ];
                System.arraycopy( oldcp, 0, newcp, 0, i );
                System.arraycopy( oldcp, i + 1, newcp, i, oldcp.length - i - 1 );

                project.setRawClasspath( newcp, null );
                break;
            }
        }
    }

    public static boolean isSystemLibrariesContainer( final IClasspathEntry cpe ) {

        final IPath path = cpe.getPath();

        if( path.equals( CONTAINER_PATH ) || path.equals( LEGACY_CONTAINER_PATH ) ) {
            return true;
        }

        return false;
    }

    /**
     * The current settings file is preferred, and the legacy file is used only if the current one
     * is missing and the legacy one exists. If neither exists, the file still points at the
     * current path, and the model is built over that missing file.
     */
    public static ISystemLibrariesContainerDef getContainerDef( final IProject project ) throws ResourceStoreException {
        IFile file = project.getFile( METADATA_FILE_PATH );
		if( !file.exists() ) {
			IFile legacyFile = project.getFile( LEGACY_METADATA_FILE_PATH );
			if (legacyFile.exists()) {
				file = legacyFile;
			}
        }

        final ISystemLibrariesContainerDef model = getContainerDef( new XmlResourceStore( new WorkspaceFileResourceStore( file ) ) );

        // Existence is checked again after the choice above. This is true only when neither file
        // existed, so defaults are never added on top of a stored definition.
        if( !file.exists() ) {
            model.addDefaultSystemLibraries();
        }

        return model;
    }

    public static ISystemLibrariesContainerDef getContainerDef( final IJavaProject project ) throws ResourceStoreException {
        return getContainerDef( project.getProject() );
    }

    /**
     * The in-memory variants below parse only the given bytes or stream and never add default
     * libraries.
     */
    public static ISystemLibrariesContainerDef getContainerDef( final byte[] definition ) throws ResourceStoreException {
        return getContainerDef( new XmlResourceStore( new ByteArrayResourceStore( definition ) ) );
    }

    public static ISystemLibrariesContainerDef getContainerDef( final InputStream in ) throws ResourceStoreException {
        return getContainerDef( new XmlResourceStore( new ByteArrayResourceStore( in ) ) );
    }

    private static ISystemLibrariesContainerDef getContainerDef( final XmlResourceStore xmlResourceStore ) {
        return (ISystemLibrariesContainerDef) ISystemLibrariesContainerDef.TYPE.instantiate( new RootXmlResource( xmlResourceStore ) );
    }

    public static void refreshContainer( final IProject project ) throws CoreException {
        if( JavaProjectUtil.isJavaProject( project ) ) {
            refreshContainer( JavaCore.create( project ) );
        }
    }

    /**
     * The first matching entry is found, current or legacy. JDT is asked for its live container
     * for that path, and a fresh one is built with createContainer. The fresh container is
     * installed only if the two are not equal, so an unchanged definition leaves JDT's container
     * alone. The cast requires the container resolved for these ids to be a
     * SystemLibrariesContainerImpl.
     */
    public static void refreshContainer( final IJavaProject project ) throws CoreException {
        IPath containerPath = null;

        for( IClasspathEntry cpe : project.getRawClasspath() ) {
            if( isSystemLibrariesContainer( cpe ) ) {
                containerPath = cpe.getPath();
                break;
            }
        }

        if( containerPath != null ) {
            final IClasspathContainer cont = JavaCore.getClasspathContainer( containerPath, project );
            final SystemLibrariesContainerImpl existingContainer = (SystemLibrariesContainerImpl) cont;
            final SystemLibrariesContainerImpl newContainer = SystemLibrariesContainerImpl.createContainer( project, containerPath );

            if( ! existingContainer.equals( newContainer ) ) {
                final IJavaProject[] projectsArray = new IJavaProject[] { project };
                final IClasspathContainer[] containersArray = new IClasspathContainer[] { newContainer };
                JavaCore.setClasspathContainer( containerPath, projectsArray, containersArray, null );
            }
        }
    }

    /**
     * Private constructor because every member is static.
     */
    private SystemLibrariesContainer() {}

}
