/* Stand-in for WebLogic Server (weblogic.deploy.api.spi): options of one deployment operation. */
package weblogic.deploy.api.spi;

import java.io.Serializable;

/**
 * Options a WebLogic deployment manager sends with an operation: the application name, whether
 * it is a shared library (with its versions), the timeout and the locking mode.
 */
public class DeploymentOptions implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String name;

    private boolean library;

    private String libSpecVersion;

    private String libImplVersion;

    private long timeout;

    private boolean useNonexclusiveLock;

    public String getName()
    {
        return this.name;
    }

    public void setName( final String name )
    {
        this.name = name;
    }

    public boolean isLibrary()
    {
        return this.library;
    }

    public void setLibrary( final boolean library )
    {
        this.library = library;
    }

    public String getLibSpecVersion()
    {
        return this.libSpecVersion;
    }

    public void setLibSpecVersion( final String version )
    {
        this.libSpecVersion = version;
    }

    public String getLibImplVersion()
    {
        return this.libImplVersion;
    }

    public void setLibImplVersion( final String version )
    {
        this.libImplVersion = version;
    }

    /**
     * The timeout in milliseconds; 0 means none.
     */
    public long getTimeout()
    {
        return this.timeout;
    }

    public void setTimeout( final long timeout )
    {
        this.timeout = timeout;
    }

    public boolean isUseNonexclusiveLock()
    {
        return this.useNonexclusiveLock;
    }

    public void setUseNonexclusiveLock( final boolean useNonexclusiveLock )
    {
        this.useNonexclusiveLock = useNonexclusiveLock;
    }
}
