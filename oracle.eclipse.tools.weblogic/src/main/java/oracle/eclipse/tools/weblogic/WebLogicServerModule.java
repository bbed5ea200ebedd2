package oracle.eclipse.tools.weblogic;

import java.io.File;

import org.osgi.framework.Version;

/**
 * One jar of a WebLogic Server install's module registry, such as modules/javax.ejb_3.0.1.jar
 * with id "javax.ejb". The version is taken from the jar name: the text after the id and its '_'
 * or '-' separator, so "javax.ejb_3.0.1.jar" gives 3.0.1 and "com.bea.core.utils_1.9.0.0.jar"
 * gives 1.9.0.0. A name that carries no version (for example a jar inside a versioned folder)
 * gives the empty version 0.0.0.
 * <p>
 * Modules order by id, then by version, then by file, so a sorted set of the modules of one id
 * runs from the oldest version to the newest.
 */
public final class WebLogicServerModule implements Comparable<WebLogicServerModule>
{
    private final String id;
    private final File file;
    private final Version version;
    
    public WebLogicServerModule( final String id, final File file )
    {
        this.id = id;
        this.file = file;
        this.version = parseVersion( id, file.getName() );
    }
    
    public String getId()
    {
        return this.id;
    }
    
    public File getFile()
    {
        return this.file;
    }
    
    public Version getVersion()
    {
        return this.version;
    }
    
    public int compareTo( final WebLogicServerModule other )
    {
        int res = this.id.compareTo( other.id );
        
        if( res == 0 )
        {
            res = this.version.compareTo( other.version );
        }
        
        if( res == 0 )
        {
            res = this.file.compareTo( other.file );
        }
        
        return res;
    }
    
    @Override
    public boolean equals( final Object obj )
    {
        return obj instanceof WebLogicServerModule && compareTo( (WebLogicServerModule) obj ) == 0;
    }
    
    @Override
    public int hashCode()
    {
        return this.id.hashCode() ^ this.file.hashCode();
    }
    
    @Override
    public String toString()
    {
        return this.id + " " + this.version + " (" + this.file + ")";
    }
    
    /**
     * Reads up to three numeric segments (major, minor, micro) from the text after the id; the
     * rest, less one leading separator, becomes the qualifier, with characters an OSGi qualifier
     * cannot hold replaced by '-'. For example "1.0.0.0_3-0" gives 1.0.0 with qualifier "0_3-0",
     * and "12.1.3-0-0" gives 12.1.3 with qualifier "0-0".
     */
    private static Version parseVersion( final String id, final String fileName )
    {
        String base = fileName;
        
        if( base.endsWith( ".jar" ) )
        {
            base = base.substring( 0, base.length() - 4 );
        }
        
        if( ! base.startsWith( id ) || base.length() < id.length() + 2 )
        {
            return Version.emptyVersion;
        }
        
        final char separator = base.charAt( id.length() );
        
        if( separator != '_' && separator != '-' )
        {
            return Version.emptyVersion;
        }
        
        final String text = base.substring( id.length() + 1 );
        final int[] numbers = new int[ 3 ];
        int segments = 0;
        int pos = 0;
        
        while( segments < 3 )
        {
            final int start = pos;
            
            while( pos < text.length() && Character.isDigit( text.charAt( pos ) ) )
            {
                pos++;
            }
            
            if( pos == start )
            {
                break;
            }
            
            try
            {
                numbers[ segments++ ] = Integer.parseInt( text.substring( start, pos ) );
            }
            catch( NumberFormatException e )
            {
                return Version.emptyVersion;
            }
            
            // The dot is consumed only when another number follows it.
            if( segments < 3 && pos + 1 < text.length() && text.charAt( pos ) == '.' && Character.isDigit( text.charAt( pos + 1 ) ) )
            {
                pos++;
            }
            else
            {
                break;
            }
        }
        
        if( segments == 0 )
        {
            return Version.emptyVersion;
        }
        
        if( pos < text.length() && ( text.charAt( pos ) == '.' || text.charAt( pos ) == '-' || text.charAt( pos ) == '_' ) )
        {
            pos++;
        }
        
        final StringBuilder qualifier = new StringBuilder();
        
        for( int i = pos; i < text.length(); i++ )
        {
            final char ch = text.charAt( i );
            
            if( ( ch >= 'a' && ch <= 'z' ) || ( ch >= 'A' && ch <= 'Z' ) || ( ch >= '0' && ch <= '9' ) || ch == '_' || ch == '-' )
            {
                qualifier.append( ch );
            }
            else
            {
                qualifier.append( '-' );
            }
        }
        
        return new Version( numbers[ 0 ], numbers[ 1 ], numbers[ 2 ], qualifier.length() > 0 ? qualifier.toString() : null );
    }
}
