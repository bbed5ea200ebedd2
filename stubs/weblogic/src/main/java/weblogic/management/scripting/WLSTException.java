/* Stand-in for WebLogic Server (weblogic.management.scripting): the error a WLST command raises. */
package weblogic.management.scripting;

public class WLSTException extends Exception
{
    private static final long serialVersionUID = 1L;

    public WLSTException( final String message )
    {
        super( message );
    }

    public WLSTException( final String message, final Throwable cause )
    {
        super( message, cause );
    }
}
