package oracle.eclipse.tools.weblogic.j2eelib;

import java.io.Serializable;

/**
 * Similar to the version class in Eclipse, but differs in 2 ways:
 * 
 * 1. If an invalid value is entered, it will not throw exception
 * 2. Use the other value to determine equality between 2 versions.
 */
public class Version implements Comparable< Version >, Serializable 
{
    private static final long serialVersionUID = 1L;
    private final String string;
    /**
     * False when the string split into no parts or held two or more non-integer parts; numbers is
     * set only when this is true.
     */
    private final boolean isNumeric;
    private int[] numbers = null;
    /**
     * Holds the last non-integer part with underscores turned into dashes; that part's slot in the
     * parsed array stays 0.
     */
    private String qualifier;
    
    public Version( final String version )  
    {
        this(version, "\\.");
    }

    public Version( final String version, String delim )  
    {
        this.string = version;
        
        // String.split drops trailing empty strings, so a string made only of delimiters yields no
        // parts and is treated as non-numeric.
        final String[] parts = version.split(delim);
        final int[] parsed = new int[parts.length];
        int numOfQualifier = 0;
        
        for( int i = 0; i < parts.length; i++ )  
        {
            try 
            {
                parsed[i] = Integer.parseInt(parts[i]);
            }
            catch(NumberFormatException nfe) 
            {
                // Example: 1.0.beta_2 parses to 1, 0, 0 with qualifier beta-2, and is then trimmed
                // to the single part 1.
                qualifier = parts[i].replace('_', '-');
                numOfQualifier++;
                System.out.println("Version qualifier = " + qualifier);
            }
        }
        
        //only care if there is 1 qualifier
        if( (parsed.length == 0) || (numOfQualifier > 1) )
        {
            isNumeric = false;
        }
        else 
        {
            isNumeric = true;
        }

        if( isNumeric ) 
        {
            int i;
            
            for( i = parsed.length - 1; i > 0 && parsed[i] == 0; i-- ) {}
            
            final int length = i + 1;
        
            if( length == parsed.length )  
            {
                numbers = parsed;
            }
            else 
            {
                numbers = new int[length];
                System.arraycopy( parsed, 0, numbers, 0, length );
            }
        }
    }   
    
    /**
     * Returns null for a null string instead of throwing.
     */
    public static final Version create( String version )
    {
        if( version == null )
            return null;
        
        return new Version( version );
    }
    
    @Override
    public boolean equals( final Object obj )  
    {
        if( obj instanceof Version == false )  
        {
            return false;
        }
        
        final Version v = (Version) obj;
        
        // Only the trimmed integer parts are compared, so two numeric versions that differ only in
        // qualifier are equal here.
        if( isNumeric && v.isNumeric )  
        {
            if( this.numbers.length != v.numbers.length )  
            {
                return false;
            }
            
            for( int i = 0; i < this.numbers.length; i++ )  
            {
                if( this.numbers[i] != v.numbers[i] )  
                {
                    return false;
                }
            }
            
            return true;
        }
        else  
        {
            return ( this.string.equals( v.string ) );
        }
    }
    
    @Override
    public int hashCode()  
    {
        // Sums the parts, so 1.2 and 2.1 both hash to 3; equal numeric versions have equal parts
        // and therefore equal hashes.
        if( isNumeric )  
        {
            int hashCode = 0;
            
            for( int part : this.numbers ) 
            {
                hashCode += part;
            }   
            return hashCode;
        }
        else 
        {
            return ( this.string.hashCode() );
        }
    }
    
    @Override
    public int compareTo( final Version v )  
    {
        if( isNumeric && v.isNumeric )  
        {
            for( int i = 0; i < this.numbers.length && i < v.numbers.length; i++ )  
            {
                if( this.numbers[i] < v.numbers[i] ) 
                {
                    return -1;
                }
                
                if( this.numbers[i] > v.numbers[i] ) 
                {
                    return 1;
                }
            }
            
            // When the shared prefix is equal, the version with more parts is greater, so 1.2.1
            // comes after 1.2. Trailing zeros were already trimmed, so 1.2.0 ties with 1.2 here.
            if( this.numbers.length < v.numbers.length ) 
            {
                return -1;
            }
            
            if( this.numbers.length > v.numbers.length ) 
            {
                return 1;
            }
            
            // A version with a qualifier sorts after the same numbers without one. Example:
            // qualifiers 2_10 and 2_9 become 2-10 and 2-9 and are compared as versions with parts
            // 2, 10 and 2, 9, so the first is greater, whereas a plain string comparison would put
            // it first.
            if( this.qualifier != null )
            {
                if( v.qualifier != null )
                {
                    // qualifiers made only of digits and dashes are compared as dash-separated
                    // versions; any other qualifier is compared lexicographically
                    if( canBeCompared( this.qualifier ) && canBeCompared( v.qualifier ) )
                    {
                        return 
                            new Version( this.qualifier, "-" )
                                    .compareTo( new Version( v.qualifier, "-" ) );
                    }
                    return this.qualifier.compareTo( v.qualifier );
                }
                return 1;
            }
            else if( v.qualifier != null )
            {
                return -1;
            }
            
            return 0;
        }
        else  
        {
            /*  compare the versions based on the string representation, matching
                equals(), which compares strings when a version is not numeric */
            return this.string.compareTo( v.string );
        }
    }
    
    /**
     * True only for a non-blank string made solely of digits and dashes.
     */
    private boolean canBeCompared( String s ) 
    {
        if ( ( s == null ) || ( s.trim().length() == 0 ) )
            return false;
        
        for ( char c : s.toCharArray() ) 
        {
            if (! ( ( ( c >= '0' ) && ( c <= '9' ) ) || ( c == '-' ) ) ) 
            {
                return false;
            } 
        }
        return true;
    }
    
    public boolean isNumeric()
    {
        return this.isNumeric;
    }
    
    /**
     * Returns the internal array itself, trimmed of trailing zeros; it is null for a non-numeric
     * version.
     */
    public int[] getParts()
    {
        return this.numbers;
    }
    
    @Override
    public String toString()
    {
        return this.string;
    }
}
