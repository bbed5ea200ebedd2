package oracle.eclipse.tools.weblogic.runtime;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

/**
 * Small WebLogic install layouts made by the tests: a WebLogic home whose server/lib/weblogic.jar
 * carries the version in its manifest, plus the files a test names.
 */
final class Installs
{
    private Installs()
    {
    }

    /**
     * Makes <home>/server/lib/weblogic.jar with the given Implementation-Version (none if null).
     *
     * @return the WebLogic home
     */
    static File wlHome( final File home, final String implementationVersion ) throws IOException
    {
        jar( new File( home, "server/lib/weblogic.jar" ), implementationVersion, null );
        return home;
    }

    /** Makes a jar holding only a manifest with the given version and Class-Path (either may be null). */
    static File jar( final File file, final String implementationVersion, final String classPath ) throws IOException
    {
        file.getParentFile().mkdirs();
        final Manifest manifest = new Manifest();
        manifest.getMainAttributes().put( Attributes.Name.MANIFEST_VERSION, "1.0" );
        if( implementationVersion != null )
        {
            manifest.getMainAttributes().put( Attributes.Name.IMPLEMENTATION_VERSION, implementationVersion );
        }
        if( classPath != null )
        {
            manifest.getMainAttributes().put( Attributes.Name.CLASS_PATH, classPath );
        }
        try( OutputStream out = new JarOutputStream( new FileOutputStream( file ), manifest ) )
        {
            // the manifest is all
        }
        return file;
    }

    /**
     * Makes a JDK layout (bin/java, bin/javac and a release file) that declares the given Java
     * version, as a JDK of another Java version than the one running.
     */
    static File jdk( final File home, final String javaVersion ) throws IOException
    {
        text( new File( home, "bin/java" ), "" );
        text( new File( home, "bin/javac" ), "" );
        text( new File( home, "release" ), "JAVA_VERSION=\"" + javaVersion + "\"\n" );
        return home;
    }

    /** Writes a text file, making its folders. */
    static File text( final File file, final String content ) throws IOException
    {
        file.getParentFile().mkdirs();
        Files.write( file.toPath(), content.getBytes( StandardCharsets.UTF_8 ) );
        return file;
    }
}
