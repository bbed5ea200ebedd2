package oracle.eclipse.tools.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.core.resources.ResourcesPlugin;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * WTP's persisted list of servers, read and rewritten as raw data: the <code>servers.xml</code>
 * file in the server core plug-in's state folder
 * (<code>&lt;workspace&gt;/.metadata/.plugins/org.eclipse.wst.server.core</code>), a document of
 * <code>&lt;server&gt;</code> elements. This makes it possible to change the server type of
 * servers whose type is not installed.
 */
public final class WtpServersMetadata
{
    private final File file;
    private final Document document;
    private final List<Server> servers = new ArrayList<Server>();

    /**
     * Reads the server list.
     */
    public WtpServersMetadata() throws IOException
    {
        this.file = ResourcesPlugin.getWorkspace().getRoot().getLocation()
            .append( ".metadata/.plugins/org.eclipse.wst.server.core/servers.xml" ).toFile(); //$NON-NLS-1$

        if( ! this.file.isFile() )
        {
            this.document = null;
            return;
        }

        try
        {
            this.document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse( this.file );
        }
        catch( Exception e )
        {
            throw new IOException( "Could not read " + this.file.getPath(), e ); //$NON-NLS-1$
        }

        for( Element el : DomUtil.elements( this.document.getDocumentElement(), "server" ) ) //$NON-NLS-1$
        {
            this.servers.add( new Server( el ) );
        }
    }

    public Iterable<Server> servers()
    {
        return Collections.unmodifiableList( this.servers );
    }

    /**
     * Writes the server list back to its file.
     */
    public void save() throws IOException
    {
        if( this.document == null )
        {
            return;
        }

        try
        {
            final Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty( OutputKeys.ENCODING, "UTF-8" ); //$NON-NLS-1$
            transformer.transform( new DOMSource( this.document ), new StreamResult( this.file ) );
        }
        catch( Exception e )
        {
            throw new IOException( "Could not write " + this.file.getPath(), e ); //$NON-NLS-1$
        }
    }

    /**
     * One persisted server.
     */
    public static final class Server
    {
        private static final String ATTR_TYPE = "server-type"; //$NON-NLS-1$

        private final Element element;

        Server( final Element element )
        {
            this.element = element;
        }

        public String getServerType()
        {
            return this.element.getAttribute( ATTR_TYPE );
        }

        public void setServerType( final String type )
        {
            this.element.setAttribute( ATTR_TYPE, type );
        }
    }
}
