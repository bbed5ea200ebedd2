/* Stand-in for WebLogic Server (weblogic.management.remote.t3): the JMX client for t3 service URLs. */
package weblogic.management.remote.t3;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXConnectorProvider;
import javax.management.remote.JMXServiceURL;
import javax.naming.Context;

import weblogic.deploy.api.spi.deploy.internal.ServerConnection;

/**
 * Found by JMXConnectorFactory for service:jmx:t3://host:port/jndi/&lt;MBean server name&gt; when
 * jmx.remote.protocol.provider.pkgs names weblogic.management.remote. The admin server is asked
 * (operation jmx of {@link ServerConnection}, with the credentials of java.naming.security.principal
 * and java.naming.security.credentials) for the JMX service URL of the named MBean server, and a
 * connector for that URL is returned, carrying the same credentials.
 */
public class ClientProvider implements JMXConnectorProvider
{
    public JMXConnector newJMXConnector( final JMXServiceURL url, final Map<String, ?> environment ) throws IOException
    {
        if( ! "t3".equals( url.getProtocol() ) && ! "t3s".equals( url.getProtocol() ) )
        {
            throw new MalformedURLException( "Not a t3 URL: " + url );
        }
        final String path = url.getURLPath();
        final String prefix = "/jndi/";
        if( path == null || ! path.startsWith( prefix ) )
        {
            throw new MalformedURLException( "No MBean server name in " + url );
        }
        final String user = environment == null ? null : (String) environment.get( Context.SECURITY_PRINCIPAL );
        final String password = environment == null ? null : (String) environment.get( Context.SECURITY_CREDENTIALS );
        final ServerConnection connection = new ServerConnection( url.getHost(), url.getPort() == 0 ? 7001 : url.getPort(), user, password );
        final Map<String, String> fields = new LinkedHashMap<String, String>();
        fields.put( "name", path.substring( prefix.length() ) );
        final String target = connection.call( "jmx", fields ).getProperty( "url" );
        if( target == null )
        {
            throw new IOException( "The server at " + url.getHost() + ":" + url.getPort() + " gave no JMX URL" );
        }
        final Map<String, Object> env = new HashMap<String, Object>();
        env.put( JMXConnector.CREDENTIALS, new String[] { user, password } );
        return JMXConnectorFactory.newJMXConnector( new JMXServiceURL( target ), env );
    }
}
