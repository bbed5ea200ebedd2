package oracle.eclipse.tools.weblogic.server;

/**
 * A user name and password pair, as read from a domain's boot.properties or from the server
 * settings of a remote server. Either value may be null.
 */
public class CredentialInfo
{
    private final String username;
    private final String password;

    public CredentialInfo( String username, String password )
    {
        this.username = username;
        this.password = password;
    }

    public String getUsername()
    {
        return username;
    }

    public String getPassword()
    {
        return password;
    }
}
