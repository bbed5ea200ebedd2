/*
 * Immutable reference to a library module by name, specification version and implementation
 * version, with a flag that lets newer numeric versions satisfy it. match decides whether a
 * registered module fits, so the registry can gather candidates, while equals, hashCode and
 * toString cover all four fields and treat null fields the same way.
 */
package oracle.eclipse.tools.weblogic.j2eelib;

public final class LibraryModuleRef 

{
    private final String name;
    private final Version specVersion;
    private final Version implVersion;
    private final boolean allowNewerVersions;
    
    public LibraryModuleRef( final String name,
                             final Version specVersion,
                             final Version implVersion,
                             final boolean allowNewerVersions )
    {
        this.name = name;
        this.specVersion = specVersion;
        this.implVersion = implVersion;
        this.allowNewerVersions = allowNewerVersions;
    }      
    
    @Override
    public boolean equals( final Object obj )
    {
        if( this == obj )
        {
            return true;
        }
        
        if( ! ( obj instanceof LibraryModuleRef ) )
        {
            return false;
        }
        
        final LibraryModuleRef ref = (LibraryModuleRef) obj;
        
        if( equals( this.name, ref.name ) && equals( this.specVersion, ref.specVersion ) &&
            equals( this.implVersion, ref.implVersion ) &&
            this.allowNewerVersions == ref.allowNewerVersions )
        {
            return true;
        }
        
        return false;
    }
    
    @Override
    public int hashCode()
    {
        // Sums per-field hashes, using distinct constants for null fields; equal references give
        // equal sums because equals compares the same four fields.
        int c = this.allowNewerVersions ? 3 : 5;

        c += this.name != null ? this.name.hashCode() : 7;
        c += this.specVersion != null ? this.specVersion.hashCode() : 11;
        c += this.implVersion != null ? this.implVersion.hashCode() : 13;
        
        return c;
    }
    
    public String getName()
    {
        return this.name;
    }
    
    public Version getSpecificationVersion()
    {
        return this.specVersion;
    }
    
    public Version getImplementationVersion()
    {
        return this.implVersion;
    }
    
    public boolean getAllowNewerVersions()
    {
        return this.allowNewerVersions;
    }
    
    /**
     * Requires an exact name and lets each version pass separately through the static match; name
     * must be non-null since it is dereferenced. Example: a spec 1.0 reference allowing newer
     * versions matches a module with spec 2.0.
     */
    public boolean match( final LibraryModule libmodule )
    {
        final String libName = libmodule.getName();

        if( this.name.equals( libName ) &&
            match( this.specVersion, libmodule.getSpecificationVersion(), 
                   this.allowNewerVersions ) &&
            match( this.implVersion, libmodule.getImplementationVersion(),
                   this.allowNewerVersions ) )
        {
            return true;
        }

        return false;
    }
    
    /**
     * Compares only the part before the first '#' when '#' follows at least one character;
     * "mylib#2.0" is checked as "mylib", while "#x" is compared whole.
     */
    public static boolean matchName( final LibraryModuleRef ref,
                                     final String libName )
    {
        final int n = libName.indexOf( "#" );
        
        if( n > 0 )
        {
            final String simpleName = libName.substring( 0, n ); 
            return ref.getName().equals( simpleName );
        }
        else
        {
            return ref.getName().equals( libName );
        }
    }
    
    /**
     * A null wanted version v1 matches anything, including null. Otherwise v2 must be present;
     * when newer versions are allowed and both are numeric, v2 must not order below v1, and in
     * every other case they must be equal. Example: v1 1.0 and v2 1.2 match only when newer
     * versions are allowed.
     */
    public static boolean match( final Version v1,
                                 final Version v2,
                                 final boolean allowNewerVersions )
    {
        if( v1 != null )
        {            
            if( v2 == null )
            {
                return false;
            }
            
            if( allowNewerVersions && v1.isNumeric() && v2.isNumeric() )
            {
                if( v2.compareTo( v1 ) < 0 )
                {
                    return false;
                }
            }
            else if( ! v1.equals( v2 ) )
            {
                return false;
            }
        }
            
        return true;
    }
    

    /**
     * Fields joined by '|' with null written as "null", for example lib|null|null|false.
     */
    @Override
    public String toString()
    {
        final StringBuilder buf = new StringBuilder();

        buf.append( toStringWithNullSupport( this.name ) );
        buf.append( '|' );
        buf.append( toStringWithNullSupport( this.specVersion ) );
        buf.append( '|' );
        buf.append( toStringWithNullSupport( this.implVersion ) );
        buf.append( '|' );
        buf.append( this.allowNewerVersions );

        return buf.toString();
    }

    /**
     * Null-safe equality; identical references, including two nulls, match.
     */
    private static boolean equals( final Object obj1,
                                   final Object obj2 )
    {
        if( obj1 == obj2 )
        {
            return true;
        }

        if( obj1 == null || obj2 == null )
        {
            return false;
        }

        return obj1.equals( obj2 );
    }

    private static String toStringWithNullSupport( final Object obj )
    {
        if( obj == null )
        {
            return "null";
        }

        return obj.toString();
    }

}
