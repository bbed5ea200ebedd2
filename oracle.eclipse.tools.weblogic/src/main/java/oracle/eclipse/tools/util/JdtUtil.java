package oracle.eclipse.tools.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.eclipse.tools.common.util.logging.LoggingService;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jdt.launching.IVMInstall;
import org.eclipse.jdt.launching.IVMInstall2;
import org.eclipse.jdt.launching.IVMInstallType;
import org.eclipse.jdt.launching.JavaRuntime;
import org.eclipse.jdt.launching.VMStandin;
import org.eclipse.sapphire.Version;
import org.eclipse.sapphire.VersionConstraint;
import org.eclipse.sapphire.modeling.Status;

/**
 * Helpers for Java installs and the JDT catalog of installed JVMs.
 */
public final class JdtUtil
{
    private static final String PLUGIN_ID = "oracle.eclipse.tools.weblogic"; //$NON-NLS-1$
    private static final String STANDARD_VM_TYPE = "org.eclipse.jdt.internal.debug.ui.launcher.StandardVMType"; //$NON-NLS-1$
    private static final Pattern VERSION_OUTPUT = Pattern.compile( "version \"([^\"]+)\"" ); //$NON-NLS-1$

    private JdtUtil()
    {
    }

    /**
     * Starts a check of the Java install at the location. A null location fails the check.
     */
    public static JvmValidator validateJvm( final File location )
    {
        return new JvmValidator( location );
    }

    /**
     * A fluent check of a Java install: {@link #jdk()} and {@link #version(VersionConstraint)} add
     * requirements and {@link #result()} gives the outcome.
     */
    public static final class JvmValidator
    {
        private final File location;
        private boolean jdk;
        private VersionConstraint versionConstraint;

        JvmValidator( final File location )
        {
            this.location = location;
        }

        /**
         * Requires a JDK (with a Java compiler), not a bare JRE.
         */
        public JvmValidator jdk()
        {
            this.jdk = true;
            return this;
        }

        /**
         * Requires a Java version within the constraint.
         */
        public JvmValidator version( final VersionConstraint constraint )
        {
            this.versionConstraint = constraint;
            return this;
        }

        public Status result()
        {
            if( this.location == null )
            {
                return Status.createErrorStatus( "The Java location is not specified." ); //$NON-NLS-1$
            }

            if( ! isValidJvmInstall( this.location ) )
            {
                return Status.createErrorStatus( "\"" + this.location.getPath() + "\" is not a valid Java install." ); //$NON-NLS-1$ //$NON-NLS-2$
            }

            if( this.jdk && ! isJdk( this.location ) )
            {
                return Status.createErrorStatus( "\"" + this.location.getPath() + "\" is a JRE. A JDK is required." ); //$NON-NLS-1$ //$NON-NLS-2$
            }

            if( this.versionConstraint != null )
            {
                final String version = getJavaVersion( this.location );

                if( version == null )
                {
                    return Status.createErrorStatus( "Could not determine the Java version at \"" + this.location.getPath() + "\"." ); //$NON-NLS-1$ //$NON-NLS-2$
                }

                if( ! check( this.versionConstraint, version ) )
                {
                    return Status.createErrorStatus( "Java version " + version + " at \"" + this.location.getPath() //$NON-NLS-1$ //$NON-NLS-2$
                                                     + "\" does not satisfy the required version " + this.versionConstraint + "." ); //$NON-NLS-1$ //$NON-NLS-2$
                }
            }

            return Status.createOkStatus();
        }
    }

    /**
     * The first installed JDK whose Java version satisfies the constraint, or null.
     */
    public static IVMInstall findJdkByVersion( final VersionConstraint constraint )
    {
        for( IVMInstallType type : JavaRuntime.getVMInstallTypes() )
        {
            for( IVMInstall vm : type.getVMInstalls() )
            {
                final File location = vm.getInstallLocation();

                if( location == null || ! isJdk( location ) )
                {
                    continue;
                }

                String version = ( vm instanceof IVMInstall2 ) ? ( (IVMInstall2) vm ).getJavaVersion() : null;

                if( version == null )
                {
                    version = getJavaVersion( location );
                }

                if( version != null && check( constraint, version ) )
                {
                    return vm;
                }
            }
        }

        return null;
    }

    /**
     * True if the path is an existing Java install (it has <code>bin/java</code>).
     */
    public static boolean isValidJvmInstall( final IPath location )
    {
        return location != null && isValidJvmInstall( location.toFile() );
    }

    private static boolean isValidJvmInstall( final File location )
    {
        return location.isDirectory() && ( new File( location, "bin/java" ).isFile() //$NON-NLS-1$
                                           || new File( location, "bin/java.exe" ).isFile() ); //$NON-NLS-1$
    }

    private static boolean isJdk( final File location )
    {
        return new File( location, "bin/javac" ).isFile() || new File( location, "bin/javac.exe" ).isFile(); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * The JDT "Standard VM" install type.
     */
    public static IVMInstallType findStandardJvmType()
    {
        return JavaRuntime.getVMInstallType( STANDARD_VM_TYPE );
    }

    /**
     * The JVM of the JDT catalog installed at the location; when there is none, one is created,
     * named after the folder, and the catalog is saved.
     */
    public static IVMInstall findOrCreateJvm( final File location )
    {
        final IVMInstallType type = findStandardJvmType();

        for( IVMInstall vm : type.getVMInstalls() )
        {
            if( location.equals( vm.getInstallLocation() ) )
            {
                return vm;
            }
        }

        String id = String.valueOf( System.currentTimeMillis() );

        while( type.findVMInstall( id ) != null )
        {
            id = id + "0"; //$NON-NLS-1$
        }

        String name = location.getName();

        for( int i = 2; type.findVMInstallByName( name ) != null; i++ )
        {
            name = location.getName() + " (" + i + ")"; //$NON-NLS-1$ //$NON-NLS-2$
        }

        final VMStandin standin = new VMStandin( type, id );
        standin.setName( name );
        standin.setInstallLocation( location );

        final IVMInstall vm = standin.convertToRealVM();

        try
        {
            JavaRuntime.saveVMConfiguration();
        }
        catch( CoreException e )
        {
            LoggingService.logException( PLUGIN_ID, e );
        }

        return vm;
    }

    private static boolean check( final VersionConstraint constraint,
                                  final String javaVersion )
    {
        final String normalized = normalize( javaVersion );

        if( normalized == null )
        {
            return false;
        }

        return constraint.check( new Version( normalized ) );
    }

    /**
     * The leading dotted digits of a Java version, such as "1.8.0" for "1.8.0_292" or "17.0.2"
     * for "17.0.2+8".
     */
    private static String normalize( final String javaVersion )
    {
        final Matcher m = Pattern.compile( "^\\d+(\\.\\d+)*" ).matcher( javaVersion.trim() ); //$NON-NLS-1$
        return m.find() ? m.group() : null;
    }

    /**
     * The Java version of an install, from its <code>release</code> file or else from the output
     * of <code>java -version</code>; null when neither tells.
     */
    private static String getJavaVersion( final File location )
    {
        final File release = new File( location, "release" ); //$NON-NLS-1$

        if( release.isFile() )
        {
            final Properties props = new Properties();

            try
            {
                final InputStream in = new FileInputStream( release );

                try
                {
                    props.load( in );
                }
                finally
                {
                    in.close();
                }

                String v = props.getProperty( "JAVA_VERSION" ); //$NON-NLS-1$

                if( v != null )
                {
                    v = v.trim();

                    if( v.startsWith( "\"" ) && v.endsWith( "\"" ) && v.length() > 1 ) //$NON-NLS-1$ //$NON-NLS-2$
                    {
                        v = v.substring( 1, v.length() - 1 );
                    }

                    return v;
                }
            }
            catch( IOException e )
            {
                // Try the launcher.
            }
        }

        File java = new File( location, "bin/java" ); //$NON-NLS-1$

        if( ! java.isFile() )
        {
            java = new File( location, "bin/java.exe" ); //$NON-NLS-1$
        }

        try
        {
            final Process p = new ProcessBuilder( java.getAbsolutePath(), "-version" ).redirectErrorStream( true ).start(); //$NON-NLS-1$
            final StringBuilder out = new StringBuilder();
            final BufferedReader r = new BufferedReader( new InputStreamReader( p.getInputStream() ) );

            try
            {
                for( String line = r.readLine(); line != null; line = r.readLine() )
                {
                    out.append( line ).append( '\n' );
                }
            }
            finally
            {
                r.close();
            }

            p.waitFor( 30, TimeUnit.SECONDS );

            final Matcher m = VERSION_OUTPUT.matcher( out );
            return m.find() ? m.group( 1 ) : null;
        }
        catch( IOException e )
        {
            return null;
        }
        catch( InterruptedException e )
        {
            Thread.currentThread().interrupt();
            return null;
        }
    }
}
