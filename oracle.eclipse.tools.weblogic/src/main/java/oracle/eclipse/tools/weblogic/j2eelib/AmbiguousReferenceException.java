/*
 * Exception listing the library modules that conflict for one reference; its message prints them
 * in braces, separated by semicolons, e.g. two modules give "{A;B}".
 */
package oracle.eclipse.tools.weblogic.j2eelib;

import java.util.Collection;

public final class AmbiguousReferenceException extends Exception
{
    private static final long serialVersionUID = 1L;

    private LibraryModule [] conflicting;
    
    public AmbiguousReferenceException( final Collection<LibraryModule> conflicting )
    {
        // Copied into an array at construction, so later changes to the caller's collection do not
        // alter the message.
        this.conflicting = conflicting.toArray( new LibraryModule[ conflicting.size() ] );
    }
    
    public String getMessage()
    {
        final StringBuilder msg = new StringBuilder();
        msg.append( '{' );
        
        for( final LibraryModule libmod : this.conflicting )
        {
            // Length above one means a module was already written after the brace, so the
            // separator goes before every module but the first.
            if( msg.length() > 1 )
            {
                msg.append( ';' );
            }
            
            msg.append( libmod.toString() );
        }
        
        msg.append( '}' );
        return msg.toString();
    }

}
