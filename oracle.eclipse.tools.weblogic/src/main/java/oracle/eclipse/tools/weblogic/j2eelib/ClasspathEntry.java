/*
 * Immutable value holding a classpath location, a relative path, a source location and a Javadoc
 * URL. Two entries are equal when all four fields match, and the hash XORs the four field hashes,
 * with 1 standing in for each null field.
 */
package oracle.eclipse.tools.weblogic.j2eelib;

import java.io.File;
import java.net.URL;

import oracle.eclipse.tools.common.util.ObjectUtil;

public final class ClasspathEntry
{
    private final File location;
    private final String relativePath;
    private final File sourceLocation;
    private final URL javadocLocation;
    
    public ClasspathEntry( final File location,
                           final String relativePath,
                           final File sourceLocation,
                           final URL javadocLocation )
    {
        this.location = location;
        this.relativePath = relativePath;
        this.sourceLocation = sourceLocation;
        this.javadocLocation = javadocLocation;
    }
    
    public File 
    getLocation() 
    { 
        return this.location; 
    }
    
    public String 
    getRelativePath() 
    {
        return this.relativePath; 
    }
    
    public File 
    getSourceLocaton() 
    { 
        return this.sourceLocation; 
    }
    
    public URL 
    getJavadocLocation() 
    { 
        return this.javadocLocation; 
    }
    
    public boolean
    equals
    (
        final Object obj 
    ) 
    {
        // instanceof is false for null, so equals(null) returns false.
        if( ! ( obj instanceof ClasspathEntry ) )
        {
            return false;
        }
        
        final ClasspathEntry cpe = (ClasspathEntry) obj;
        
        // Every field takes part, so entries differing only in source or Javadoc location are
        // distinct.
        if( ObjectUtil.equal( this.location, cpe.location ) &&
            ObjectUtil.equal( this.relativePath, cpe.relativePath ) &&
            ObjectUtil.equal( this.sourceLocation, cpe.sourceLocation ) &&
            ObjectUtil.equal( this.javadocLocation, cpe.javadocLocation ) )
        {
            return true;
        }
        
        return false;
    }
    
    public int
    hashCode() 
    {
        // With all four fields null the hash is 1^1^1^1 = 0; two equal non-null field hashes also
        // cancel each other out under XOR.
        int hashCode = this.location != null ? this.location.hashCode() : 1;
        hashCode ^= this.relativePath != null ? this.relativePath.hashCode() : 1;
        hashCode ^= this.sourceLocation != null ? this.sourceLocation.hashCode() : 1;
        // Hashes the URL's string form rather than calling URL.hashCode, which can resolve the
        // host name.
        hashCode ^= this.javadocLocation != null ? this.javadocLocation.toString().hashCode() : 1;
        return hashCode;
    }
    
}
