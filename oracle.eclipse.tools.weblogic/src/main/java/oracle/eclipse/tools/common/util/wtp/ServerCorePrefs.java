package oracle.eclipse.tools.common.util.wtp;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The runtime list that WTP server core keeps in its instance preferences (node
 * <code>org.eclipse.wst.server.core</code>, key <code>runtimes</code>, an XML document of
 * <code>&lt;runtime&gt;</code> elements). Read raw, so runtimes whose runtime type is not
 * installed can still be seen.
 */
public final class ServerCorePrefs
{
    static final String SERVER_CORE_PLUGIN_ID = "org.eclipse.wst.server.core"; //$NON-NLS-1$
    static final String RUNTIMES_KEY = "runtimes"; //$NON-NLS-1$

    private static final ServerCorePrefs INSTANCE = new ServerCorePrefs();

    private ServerCorePrefs()
    {
    }

    public static ServerCorePrefs getInstance()
    {
        return INSTANCE;
    }

    /**
     * The runtimes currently recorded in the preferences.
     */
    public Iterable<Runtime> getRuntimes() throws CoreException
    {
        final String xml = InstanceScope.INSTANCE.getNode( SERVER_CORE_PLUGIN_ID ).get( RUNTIMES_KEY, null );

        if( xml == null || xml.trim().length() == 0 )
        {
            return Collections.emptyList();
        }

        final List<Runtime> result = new ArrayList<Runtime>();

        try
        {
            final Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse( new ByteArrayInputStream( xml.getBytes( StandardCharsets.UTF_8 ) ) ).getDocumentElement();

            final NodeList children = root.getChildNodes();

            for( int i = 0, n = children.getLength(); i < n; i++ )
            {
                final Node node = children.item( i );

                if( node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals( "runtime" ) ) //$NON-NLS-1$
                {
                    final Element el = (Element) node;
                    result.add( new Runtime( el.getAttribute( "name" ), el.getAttribute( "runtime-type-id" ) ) ); //$NON-NLS-1$ //$NON-NLS-2$
                }
            }
        }
        catch( Exception e )
        {
            throw new CoreException( new Status( IStatus.ERROR, "oracle.eclipse.tools.weblogic", //$NON-NLS-1$
                                                 "Could not read the server core runtimes", e ) ); //$NON-NLS-1$
        }

        return result;
    }

    /**
     * A runtime entry: its name and the id of its runtime type.
     */
    public static final class Runtime
    {
        private final String name;
        private final String runtimeTypeId;

        Runtime( final String name,
                 final String runtimeTypeId )
        {
            this.name = name;
            this.runtimeTypeId = runtimeTypeId;
        }

        public String getName()
        {
            return this.name;
        }

        public String getRuntimeTypeId()
        {
            return this.runtimeTypeId;
        }
    }
}
