/*
 * Static helpers that find or remove library references in a descriptor part by library name,
 * comparing names with ObjectUtil.equal.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.common.util.ObjectUtil;
import oracle.eclipse.tools.weblogic.descriptors.ILibraryRef;
import oracle.eclipse.tools.weblogic.descriptors.ILibraryRefDescriptorPart;

public final class LibraryRefDescriptorPartMethods
{

    public static ILibraryRef getLibraryRef( final ILibraryRefDescriptorPart descriptor, 
                                             final String libraryName )
    {
        // The requested name is trimmed, and a blank name becomes null, so "  " matches a
        // reference with no name. Stored names are compared without trimming. The first match is
        // returned, and null means none was found.
        String n1 = libraryName;
        
        if( n1 != null )
        {
            n1 = n1.trim();
            
            if( n1.length() == 0 )
            {
                n1 = null;
            }
        }
        
        for( ILibraryRef libref : descriptor.getLibraryRefs() )
        {
            final String n2 = libref.getLibraryName().text();
            
            if( ObjectUtil.equal( n1, n2 ) || ( n1 == null && n2 == null ) )
            {
                return libref;
            }
        }
        
        return null;
    }
    
    
    /**
     * Compares libraryName exactly, without trimming, and returns true if at least one matching
     * reference was removed.
     */
    public static boolean removeLibraryRef( final ILibraryRefDescriptorPart descriptor,
                                            final String libraryName )
    {
        boolean removed = false;
        
        for( ILibraryRef libref : descriptor.getLibraryRefs() )
        {
            if( ObjectUtil.equal( libref.getLibraryName().text(), libraryName ) )
            {
                descriptor.getLibraryRefs().remove( libref );
                removed = true;
            }
        }
        
        return removed;
    }
    
}
