package oracle.eclipse.tools.weblogic;

import org.eclipse.sapphire.Version;

/**
 * A full WebLogic Server version as written in a descriptor, such as "10.3.6" or "12.2.1.3.0",
 * together with the WebLogicServerVersion release it falls in. The text must be one or more
 * dot-separated numbers; anything else is rejected with IllegalArgumentException, which the value
 * serializers turn into an unset value.
 */
public final class WebLogicServerVersionEx implements Comparable<WebLogicServerVersionEx>
{
    private final String text;
    private final Version version;
    private final WebLogicServerVersion majorVersion;
    
    public WebLogicServerVersionEx( final String text )
    {
        if( text == null )
        {
            throw new IllegalArgumentException();
        }
        
        final String trimmed = text.trim();
        
        if( ! trimmed.matches( "[0-9]+(\\.[0-9]+)*" ) )
        {
            throw new IllegalArgumentException( text );
        }
        
        this.text = trimmed;
        this.version = new Version( trimmed );
        this.majorVersion = WebLogicServerVersion.convert( this.version );
    }
    
    /**
     * Returns the release this version belongs to, or null when it is outside every known release
     * (for example 8.1 or anything before 9.2).
     */
    public WebLogicServerVersion getMajorVersion()
    {
        return this.majorVersion;
    }
    
    public Version getVersion()
    {
        return this.version;
    }
    
    /**
     * Checks this version against a version constraint, such as "[10.0" (10.0 or newer) or
     * "[10.3-12.1.1)".
     */
    public boolean isIncluded( final String constraint )
    {
        return this.version.matches( constraint );
    }
    
    public int compareTo( final WebLogicServerVersionEx other )
    {
        return this.version.compareTo( other.version );
    }
    
    @Override
    public boolean equals( final Object obj )
    {
        return obj instanceof WebLogicServerVersionEx && this.version.equals( ( (WebLogicServerVersionEx) obj ).version );
    }
    
    @Override
    public int hashCode()
    {
        return this.version.hashCode();
    }
    
    @Override
    public String toString()
    {
        return this.text;
    }
}
