/*
 * Wraps a URLClassLoader around a runtime component and, when asked for its URLs, expands each
 * configured jar with the jars named in its manifest Class-Path, followed transitively. Both
 * getURLs variants turn each base URL into a File and hand it to recursiveAddManifestClasspath,
 * which opens the jar, resolves each Class-Path entry against the jar's directory and recurses
 * into entries not yet seen. A LinkedHashMap keyed by URL string keeps first-seen order and drops
 * repeats. The inherited class loading still searches only the URLs passed to the constructor, so
 * the expansion shows only in what getURLs returns.
 */
package oracle.eclipse.tools.weblogic;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import oracle.eclipse.tools.common.util.logging.LoggingService;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;

import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponent;

/**
 * The class loader for the runtime.
 */

public final class WlsRuntimeClassLoader extends URLClassLoader
{
    /**
     * Set once at construction and only handed back by getRuntimeComponent; loading never reads
     * it.
     */
    private final IRuntimeComponent _component;

    public WlsRuntimeClassLoader( final URL[] urls,
                                  final ClassLoader parent,
                                  final IRuntimeComponent component )
    {
        super( urls, parent );
        _component = component;
    }

    public IRuntimeComponent getRuntimeComponent()
    {
        return _component;
    }
    
    @Override
    public URL[] getURLs()
    {
        // Each base jar is followed by the jars its manifest pulls in: a.jar listing "b.jar
        // c.jar", with b.jar listing c.jar, yields a, b, c, and c is not added a second time when
        // a's manifest reaches it.
        final Map<String, URL> expandedURLs = new LinkedHashMap<String, URL>();
        
        for( final URL url : super.getURLs() )
        {
            // The base entry goes in before recursing, so a manifest that names it again is
            // skipped, but only when both URL strings are equal.
            expandedURLs.put( url.toString(), url );
            recursiveAddManifestClasspath( urlToFile(url), expandedURLs );
        }
        
        return expandedURLs.values().toArray( new URL[ expandedURLs.size() ] );
    }
    /**
     * Skips a base URL whose file name, such as "foo.jar", is in the set; jars reached through a
     * manifest are added even if their names are in it.
     */
    public URL[] getURLs(Set<String> excludedJars)
    {
        final Map<String, URL> expandedURLs = new LinkedHashMap<String, URL>();
        
        for( final URL url : super.getURLs() )
        {
            File file = urlToFile(url);            
            if(!excludedJars.contains(file.getName())){
              expandedURLs.put( url.toString(), url );
              recursiveAddManifestClasspath( urlToFile(url), expandedURLs );
            }
           
        }
        
        return expandedURLs.values().toArray( new URL[ expandedURLs.size() ] );
    }
    /**
     * toURI throws for URLs that are not valid URIs, such as ones holding unescaped spaces; the
     * fallback takes the raw path, leaving any percent escapes undecoded.
     */
    private File urlToFile( final URL url )
    {
        File f;
        
        try
        {
            f = new File( url.toURI() );
        }
        catch( URISyntaxException e )
        {
            f = new File( url.getPath() );
        }
        
        return f;
    }
    
    @SuppressWarnings( "deprecation" )
    
    private URL fileToURL( final File f ) throws MalformedURLException
    {
        return f.toURL();
    }
    
    /**
     * Directories and missing paths return at once; a file that is not a jar fails in JarFile and
     * is logged.
     */
    private void recursiveAddManifestClasspath( final File f, 
                                                final Map<String, URL> manifestJars )
    {
        if( ! f.isFile() )
        {
            return;
        }
        
        JarFile jar = null;
        
        try
        {
            jar = new JarFile( f );
            
            final Manifest mf = jar.getManifest();
            
            if( mf == null )
            {
                return;
            }
            
            final String classpath = mf.getMainAttributes().getValue( Attributes.Name.CLASS_PATH );
            
            if( classpath == null )
            {
                return;
            }
            
            final File parent = f.getParentFile();
            
            // Entries are split on single spaces, so runs of spaces give empty strings, which are
            // skipped.
            for( final String path : classpath.split( " " ) )
            {
                if( path.length() == 0 )
                {
                    continue;
                }
                
                final File file = new File( parent, path );
                
                // Entries naming files that do not exist are dropped without a log.
                if( file.exists() )
                {
                    final URL url = fileToURL( file );
                    final String urlStr = url.toString();

                    // Each map key is recursed into at most once, so manifests that list each
                    // other still end.
                    if( ! manifestJars.containsKey( urlStr ) )
                    {
                        manifestJars.put( urlStr, url );
                        
                        recursiveAddManifestClasspath( file, manifestJars );
                    }
                }
            }
        }
        catch( IOException ioe )
        {
            // URLs gathered before the failure stay in the map; the rest of this manifest is
            // skipped.
            LoggingService.logException( WlsCorePlugin.getInstance(), ioe );
        }
        finally
        {
            // Runs on every path, including the early returns for a missing manifest or
            // Class-Path.
            if( jar != null )
            {
                try
                {
                    jar.close();
                }
                catch( IOException e )
                {
                    LoggingService.logException( WlsCorePlugin.getInstance(), e );
                }
            }
        }
    }
}
