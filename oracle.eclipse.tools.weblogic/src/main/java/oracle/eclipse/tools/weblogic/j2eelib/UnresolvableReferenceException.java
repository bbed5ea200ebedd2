/*
 * Checked exception whose message is the string form of the library reference that could not be
 * resolved.
 */
package oracle.eclipse.tools.weblogic.j2eelib;

public final class UnresolvableReferenceException extends Exception
{
    private static final long serialVersionUID = 1L;
    
    public UnresolvableReferenceException( final LibraryModuleRef ref )
    {
        super( ref.toString() );
    }
}
