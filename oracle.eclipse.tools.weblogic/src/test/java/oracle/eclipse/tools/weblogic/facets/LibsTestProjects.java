package oracle.eclipse.tools.weblogic.facets;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

import oracle.eclipse.tools.weblogic.server.IWeblogicServerRuntime;
import oracle.eclipse.tools.weblogic.test.TestHost;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jst.common.project.facet.core.libprov.ILibraryProvider;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;
import org.eclipse.wst.common.project.facet.core.runtime.RuntimeManager;
import org.eclipse.wst.server.core.IRuntimeWorkingCopy;
import org.eclipse.wst.server.core.ServerCore;

/**
 * Projects, installs and runtimes for the library and facet tests, made the way the host makes them:
 * projects through the workspace API (WTP's module layout in the component file), facets through
 * the facet framework, WebLogic runtimes through the server core on a small install.
 */
public final class LibsTestProjects
{
    private static final List<String> RUNTIMES = new ArrayList<>();

    private LibsTestProjects()
    {
    }

    /**
     * A WebLogic home under dir: server/lib/weblogic.jar carrying the version, .product.properties
     * naming dir as the middleware home, and an empty jar for each given relative path.
     */
    public static File install( final File dir, final String version, final String... jars ) throws IOException
    {
        final File home = new File( dir, "wlserver" );
        jar( new File( home, "server/lib/weblogic.jar" ), Collections.singletonMap( "Implementation-Version", version ) );
        text( new File( home, ".product.properties" ), "BEAHOME=" + dir.getAbsolutePath().replace( '\\', '/' ) + "\n" );
        for( String j : jars )
        {
            jar( new File( home, j ), Collections.<String, String>emptyMap() );
        }
        return home;
    }

    /** A jar holding a manifest with the given main attributes, and the given entries (name, content). */
    public static File jar( final File file, final Map<String, String> attributes, final String... entries ) throws IOException
    {
        file.getParentFile().mkdirs();
        final Manifest mf = new Manifest();
        mf.getMainAttributes().put( Attributes.Name.MANIFEST_VERSION, "1.0" );
        for( Map.Entry<String, String> a : attributes.entrySet() )
        {
            mf.getMainAttributes().putValue( a.getKey(), a.getValue() );
        }
        try( JarOutputStream out = new JarOutputStream( new FileOutputStream( file ), mf ) )
        {
            for( int i = 0; i + 1 < entries.length; i += 2 )
            {
                out.putNextEntry( new ZipEntry( entries[ i ] ) );
                out.write( entries[ i + 1 ].getBytes( StandardCharsets.UTF_8 ) );
                out.closeEntry();
            }
        }
        return file;
    }

    public static File text( final File file, final String content ) throws IOException
    {
        file.getParentFile().mkdirs();
        try( OutputStream out = new FileOutputStream( file ) )
        {
            out.write( content.getBytes( StandardCharsets.UTF_8 ) );
        }
        return file;
    }

    /** A saved WebLogic server runtime on the home, as the facet framework sees it. */
    public static IRuntime runtime( final String name, final File wlHome ) throws Exception
    {
        TestHost.get();
        final IRuntimeWorkingCopy wc = IWeblogicServerRuntime.TYPE.createRuntime( null, null );
        wc.setName( name );
        wc.setLocation( new Path( wlHome.getPath() ) );
        final org.eclipse.wst.server.core.IRuntime rt = wc.save( true, null );
        RUNTIMES.add( rt.getId() );
        return RuntimeManager.getRuntime( rt.getId() );
    }

    /** Deletes the runtimes made by {@link #runtime}. */
    public static void deleteRuntimes() throws CoreException
    {
        for( String id : RUNTIMES )
        {
            final org.eclipse.wst.server.core.IRuntime rt = ServerCore.findRuntime( id );
            if( rt != null )
            {
                rt.delete();
            }
        }
        RUNTIMES.clear();
    }

    /**
     * A new open project (an old one of that name deleted). A Java project when java is set (source
     * folder src, output bin); a module with that content root when root is not null.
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
                   + ( java ? "    <wb-resource deploy-path=\"/\" source-path=\"/src\"/>\n" : "" )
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

    /** A concrete provider over a (possibly abstract) library provider, with its own params. */
    public static ILibraryProvider provider( final ILibraryProvider base, final Map<String, String> params )
    {
        return new ILibraryProvider()
        {
            public String getId()
            {
                return "test-provider";
            }

            public String getLabel()
            {
                return getId();
            }

            public String getPluginId()
            {
                return base.getPluginId();
            }

            public ILibraryProvider getBaseProvider()
            {
                return base;
            }

            public boolean isAbstract()
            {
                return false;
            }

            public boolean isHidden()
            {
                return false;
            }

            public int getPriority()
            {
                return 0;
            }

            public Map<String, String> getParams()
            {
                return params;
            }
        };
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
}
