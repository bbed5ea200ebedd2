/*
 * Copies every stored field of one system library onto another: the source and javadoc locations
 * for either kind, then the module id for module references or the location key and relative path
 * for path-based libraries.
 */
package oracle.eclipse.tools.weblogic.syslib.internal;

import oracle.eclipse.tools.weblogic.syslib.IModuleReferenceSystemLibrary;
import oracle.eclipse.tools.weblogic.syslib.IPathBasedSystemLibrary;
import oracle.eclipse.tools.weblogic.syslib.ISystemLibrary;

public final class SystemLibraryMethods
{
    /**
     * Overwrites x with y's values. The kind is taken from x and y is cast to the same kind, so y
     * must be of the same kind or the cast throws. text(false) reads the set text without falling
     * back to a default, so x ends up with only what y explicitly holds, nulls included.
     */
    public static void merge( final ISystemLibrary x,
                              final ISystemLibrary y )
    {
        x.setSourceLocation( y.getSourceLocation().text( false ) );
        x.setJavadocLocation( y.getJavadocLocation().text( false ) );
        
        if( x instanceof IModuleReferenceSystemLibrary )
        {
            final IModuleReferenceSystemLibrary xModule = (IModuleReferenceSystemLibrary) x;
            final IModuleReferenceSystemLibrary yModule = (IModuleReferenceSystemLibrary) y;
            
            xModule.setModuleId( yModule.getModuleId().text( false ) );
        }
        else
        {
            final IPathBasedSystemLibrary xPathBased = (IPathBasedSystemLibrary) x;
            final IPathBasedSystemLibrary yPathBased = (IPathBasedSystemLibrary) y;
            
            xPathBased.setLocationKey( yPathBased.getLocationKey().text( false ) );
            xPathBased.setRelativePath( yPathBased.getRelativePath().text( false ) );
        }
    }

}
