package oracle.eclipse.tools.weblogic;

import org.eclipse.sapphire.Version;

/**
 * A full WebLogic Server version as written in a descriptor, such as "10.3.6" or "12.2.1.3.0".
 * The text must be one or more dot-separated numbers; anything else is rejected with
 * IllegalArgumentException, which the value serializers turn into an unset value.
 */
public final class WebLogicServerVersionEx implements Comparable<WebLogicServerVersionEx>
{
    private final String text;
    private final Version version;
    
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
    }
    
    public Version getVersion()
    {
        return this.version;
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
