package oracle.eclipse.tools.weblogic.ejb;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.eclipse.tools.weblogic.server.IWeblogicServerRuntime;
import oracle.eclipse.tools.weblogic.test.TestHost;
import oracle.eclipse.tools.weblogic.test.TestInstall;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;
import org.eclipse.wst.common.project.facet.core.runtime.RuntimeManager;
import org.eclipse.wst.server.core.IRuntimeWorkingCopy;

/**
 * Projects and runtimes for the EJB, export, upgrade and migration tests, made as the host makes
 * them: projects through the workspace API (WTP's module layout in the component file), facets
 * through the facet framework, WebLogic runtimes through the server core.
 */
public final class EjbFixture
{
    private EjbFixture()
    {
    }

    /** A saved WebLogic server runtime on the stand-in install, as the server core keeps it. */
    public static org.eclipse.wst.server.core.IRuntime serverRuntime( final String name ) throws Exception
    {
        return serverRuntime( name, TestInstall.wlHome() );
    }

    /** A saved WebLogic server runtime on a WebLogic home. */
    public static org.eclipse.wst.server.core.IRuntime serverRuntime( final String name, final File wlHome ) throws Exception
    {
        TestHost.get();
        final IRuntimeWorkingCopy wc = IWeblogicServerRuntime.TYPE.createRuntime( null, null );
        wc.setName( name );
        wc.setLocation( new Path( wlHome.getPath() ) );
        return wc.save( true, null );
    }

    /**
     * A small WebLogic home under dir, as the plug-in detects one: server/lib/weblogic.jar whose
     * manifest carries the version, and .product.properties naming dir as the middleware home.
     */
    public static File install( final File dir, final String version ) throws java.io.IOException
    {
        final File home = new File( dir, "wlserver" );
        final File jar = new File( home, "server/lib/weblogic.jar" );
        jar.getParentFile().mkdirs();
        final java.util.jar.Manifest mf = new java.util.jar.Manifest();
        mf.getMainAttributes().put( java.util.jar.Attributes.Name.MANIFEST_VERSION, "1.0" );
        mf.getMainAttributes().putValue( "Implementation-Version", version );
        new java.util.jar.JarOutputStream( new java.io.FileOutputStream( jar ), mf ).close();
        Files.write( new File( home, ".product.properties" ).toPath(),
                     ( "BEAHOME=" + dir.getAbsolutePath().replace( '\\', '/' ) + "\n" ).getBytes( StandardCharsets.UTF_8 ) );
        return home;
    }

    /** The facet runtime of a server runtime. */
    public static IRuntime facetRuntime( final org.eclipse.wst.server.core.IRuntime rt )
    {
        return RuntimeManager.getRuntime( rt.getId() );
    }

    /**
     * A new open project (an old one of that name deleted): a Java project (source folder src,
     * output bin) when java is set; a module with that content root when root is not null.
     */
    public static IProject project( final String name, final boolean java, final String root ) throws Exception
    {
        TestHost.get();
        final IProject p = ResourcesPlugin.getWorkspace().getRoot().getProject( name );
        if( p.exists() )
        {
            p.delete( true, true, null );
        }
        p.create( null );
        p.open( null );
        if( root != null )
        {
            write( p.getFile( ".settings/org.eclipse.wst.common.component" ),
                   "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<project-modules id=\"moduleCoreId\" project-version=\"1.5.0\">\n"
                   + "  <wb-module deploy-name=\"" + name + "\">\n"
                   + "    <wb-resource deploy-path=\"/\" source-path=\"/" + root + "\"/>\n"
                   + "  </wb-module>\n</project-modules>\n" );
            mkdirs( p.getFolder( root ) );
        }
        if( java )
        {
            final IProjectDescription d = p.getDescription();
            d.setNatureIds( new String[] { JavaCore.NATURE_ID } );
            p.setDescription( d, null );
            mkdirs( p.getFolder( "src" ) );
            JavaCore.create( p ).setRawClasspath( new IClasspathEntry[] { JavaCore.newSourceEntry( p.getFullPath().append( "src" ) ) },
                                                  p.getFullPath().append( "bin" ), null );
        }
        return p;
    }

    /** Makes the project faceted, targets the runtime (if any) and installs the facets ("id=version") in order. */
    public static IFacetedProject facets( final IProject p, final IRuntime runtime, final String... facets ) throws CoreException
    {
        final IFacetedProject fp = ProjectFacetsManager.create( p, true, null );
        if( runtime != null )
        {
            fp.setTargetedRuntimes( Collections.singleton( runtime ), null );
            fp.setPrimaryRuntime( runtime, null );
        }
        for( String f : facets )
        {
            fp.installProjectFacet( fv( f ), null, null );
        }
        return fp;
    }

    /** The facet version "id=version". */
    public static IProjectFacetVersion fv( final String f )
    {
        final String[] iv = f.split( "=" );
        return ProjectFacetsManager.getProjectFacet( iv[ 0 ] ).getVersion( iv[ 1 ] );
    }

    public static IFile write( final IFile file, final String text ) throws CoreException
    {
        mkdirs( file.getParent() );
        final ByteArrayInputStream in = new ByteArrayInputStream( text.getBytes( StandardCharsets.UTF_8 ) );
        if( file.exists() )
        {
            file.setContents( in, IResource.FORCE, null );
        }
        else
        {
            file.create( in, true, null );
        }
        return file;
    }

    /** The text of a workspace file as it is on disk, or null when there is none. */
    public static String read( final IFile file ) throws Exception
    {
        final File f = file.getLocation().toFile();
        file.refreshLocal( IResource.DEPTH_ZERO, null );
        return f.exists() ? new String( Files.readAllBytes( f.toPath() ), StandardCharsets.UTF_8 ) : null;
    }

    public static void mkdirs( final IContainer c ) throws CoreException
    {
        if( c instanceof IFolder && !c.exists() )
        {
            mkdirs( c.getParent() );
            ( (IFolder) c ).create( true, true, null );
        }
    }

    /** Collects what the platform log receives while it is open. */
    public static final class Log implements ILogListener, AutoCloseable
    {
        public final List<IStatus> statuses = Collections.synchronizedList( new ArrayList<IStatus>() );

        public Log()
        {
            Platform.addLogListener( this );
        }

        public void logging( final IStatus status, final String plugin )
        {
            this.statuses.add( status );
        }

        /** The messages of the logged statuses and of their exceptions' statuses, children included. */
        public String text()
        {
            final StringBuilder b = new StringBuilder();
            synchronized( this.statuses )
            {
                for( IStatus s : this.statuses )
                {
                    append( b, s );
                }
            }
            return b.toString();
        }

        /** The messages of a status and of its exception's status, children included. */
        public static String text( final IStatus s )
        {
            final StringBuilder b = new StringBuilder();
            append( b, s );
            return b.toString();
        }

        private static void append( final StringBuilder b, final IStatus s )
        {
            b.append( s.getMessage() ).append( '\n' );
            if( s.getException() instanceof CoreException )
            {
                append( b, ( (CoreException) s.getException() ).getStatus() );
            }
            else if( s.getException() != null )
            {
                b.append( s.getException().getMessage() ).append( '\n' );
            }
            for( IStatus c : s.getChildren() )
            {
                append( b, c );
            }
        }

        public void close()
        {
            Platform.removeLogListener( this );
        }
    }
}
