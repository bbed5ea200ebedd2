package oracle.eclipse.tools.weblogic.ejb;

import static oracle.eclipse.tools.weblogic.facets.LibsTestProjects.write;
import static oracle.eclipse.tools.weblogic.facets.LibsTestProjects.mkdirs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.eclipse.tools.weblogic.server.IWeblogicServerRuntime;
import oracle.eclipse.tools.weblogic.test.TestHost;
import oracle.eclipse.tools.weblogic.test.TestInstall;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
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
