/*
 * Pairs a LibraryModule with a jar path, both fixed at construction, and carries a Javadoc URL and
 * a source File that start null and can be set or replaced at any time.
 */
package oracle.eclipse.tools.weblogic.j2eelib;

import java.io.File;
import java.net.URL;

public final class SharedLibraryAttachment
{

    private final LibraryModule library;

    private final String jarPath;

    /**
     * Unlike library and jarPath, this and sourceLocation are mutable and not set by the
     * constructor.
     */
    private URL javadocLocation;

    private File sourceLocation;

    public SharedLibraryAttachment( final LibraryModule library, final String jarPath )
    {
        this.library = library;
        this.jarPath = jarPath;
    }

    public LibraryModule getLibrary()
    {
        return this.library;
    }

    public String getJarPath()
    {
        return this.jarPath;
    }

    public URL getJavadocLocation()
    {
        return this.javadocLocation;
    }

    public void setJavadocLocation( final URL javadocLocation )
    {
        this.javadocLocation = javadocLocation;
    }

    public File getSourceLocation()
    {
        return this.sourceLocation;
    }

    public void setSourceLocation( final File sourceLocation )
    {
        this.sourceLocation = sourceLocation;
    }

}
