/* Stand-in for WebLogic Server (weblogic.deploy.api.spi.factories.internal): the JSR-88 factory for deployer:WebLogic URIs. */
package weblogic.deploy.api.spi.factories.internal;

import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.exceptions.DeploymentManagerCreationException;
import javax.enterprise.deploy.spi.factories.DeploymentFactory;

import weblogic.deploy.api.spi.deploy.internal.ServerConnection;
import weblogic.deploy.api.spi.deploy.internal.WebLogicDeploymentManagerImpl;

/**
 * Handles URIs of the form deployer:WebLogic:&lt;host&gt;:&lt;port&gt;. A connected manager is
 * made only after the admin server has answered and accepted the credentials.
 */
public class DeploymentFactoryImpl implements DeploymentFactory
{
    public static final String URI_PREFIX = "deployer:WebLogic:";

    public boolean handlesURI( final String uri )
    {
        return uri != null && uri.startsWith( URI_PREFIX );
    }

    public DeploymentManager getDeploymentManager( final String uri, final String user, final String password )
        throws DeploymentManagerCreationException
    {
        final ServerConnection connection = new ServerConnection( parseHost( uri ), parsePort( uri ), user, password );
        try
        {
            return new WebLogicDeploymentManagerImpl( connection, connection.call( "domain", null ) );
        }
        catch( Exception e )
        {
            throw new DeploymentManagerCreationException( "Cannot connect to " + uri + ": " + e.getMessage() );
        }
    }

    public DeploymentManager getDisconnectedDeploymentManager( final String uri ) throws DeploymentManagerCreationException
    {
        // This stub always refuses here, whereas WebLogic hands back a deployment manager that
        // works without a server, for configuration tasks.
        throw new DeploymentManagerCreationException( "Disconnected deployment managers are not supported: " + uri );
    }

    public String getDisplayName()
    {
        return "WebLogic Deployment Factory";
    }

    public String getProductVersion()
    {
        // This is a fixed version string, where WebLogic reports the version of the server
        // installation it runs from.
        return "14.1.1.0.0";
    }

    private static String parseHost( final String uri ) throws DeploymentManagerCreationException
    {
        final String[] parts = split( uri );
        return parts[ 0 ].length() == 0 ? "localhost" : parts[ 0 ];
    }

    private static int parsePort( final String uri ) throws DeploymentManagerCreationException
    {
        final String[] parts = split( uri );
        try
        {
            return parts.length > 1 ? Integer.parseInt( parts[ 1 ].trim() ) : 7001;
        }
        catch( NumberFormatException e )
        {
            throw new DeploymentManagerCreationException( "Invalid port in " + uri );
        }
    }

    private static String[] split( final String uri ) throws DeploymentManagerCreationException
    {
        if( ! new DeploymentFactoryImpl().handlesURI( uri ) )
        {
            throw new DeploymentManagerCreationException( "Not a WebLogic deployer URI: " + uri );
        }
        String rest = uri.substring( URI_PREFIX.length() );
        final int slash = rest.indexOf( '/' );
        if( slash >= 0 )
        {
            rest = rest.substring( 0, slash );
        }
        return rest.split( ":" );
    }
}
