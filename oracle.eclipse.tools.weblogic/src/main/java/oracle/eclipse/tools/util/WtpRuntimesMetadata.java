/*
 * The constructor reads the preference string and parses it into one DOM document, wrapping each
 * runtime element in a Runtime that edits that shared document in place. save serializes the whole
 * document back to the same key and flushes it. Calls must go: construct, change types through
 * runtimes(), then save; changes are lost without save. A missing or blank preference leaves the
 * document null and the list empty, and save then writes nothing.
 */
package oracle.eclipse.tools.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.osgi.service.prefs.BackingStoreException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * WTP's persisted list of server runtimes, read and rewritten as raw data: the
 * <code>runtimes</code> key of the <code>org.eclipse.wst.server.core</code> instance preferences,
 * an XML document of <code>&lt;runtime&gt;</code> elements. This makes it possible to change the
 * runtime type of runtimes whose type is not installed.
 */
public final class WtpRuntimesMetadata
{
    private static final String NODE = "org.eclipse.wst.server.core"; //$NON-NLS-1$
    private static final String KEY = "runtimes"; //$NON-NLS-1$

    private final Document document;
    private final List<Runtime> runtimes = new ArrayList<Runtime>();

    /**
     * Reads the runtime list.
     */
    public WtpRuntimesMetadata() throws IOException
    {
        final String xml = InstanceScope.INSTANCE.getNode( NODE ).get( KEY, null );

        // A value of only whitespace is treated the same as no value.
        if( xml == null || xml.trim().length() == 0 )
        {
            this.document = null;
            return;
        }

        try
        {
            // The string is encoded as UTF-8 bytes so the parser reads it as a byte stream.
            this.document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse( new ByteArrayInputStream( xml.getBytes( StandardCharsets.UTF_8 ) ) );
        }
        catch( Exception e )
        {
            throw new IOException( "Could not read the server runtimes", e ); //$NON-NLS-1$
        }

        // The list holds one Runtime per element that DomUtil.elements yields for the name
        // runtime, in that order.
        for( Element el : DomUtil.elements( this.document.getDocumentElement(), "runtime" ) ) //$NON-NLS-1$
        {
            this.runtimes.add( new Runtime( el ) );
        }
    }

    public Iterable<Runtime> runtimes()
    {
        // Callers cannot add or remove entries, but each Runtime stays changeable.
        return Collections.unmodifiableList( this.runtimes );
    }

    /**
     * Writes the runtime list back and flushes the preferences.
     */
    public void save() throws IOException
    {
        if( this.document == null )
        {
            return;
        }

        try
        {
            // The whole document is written, so any content other than runtime elements is kept
            // unchanged.
            final Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty( OutputKeys.ENCODING, "UTF-8" ); //$NON-NLS-1$
            final StringWriter out = new StringWriter();
            transformer.transform( new DOMSource( this.document ), new StreamResult( out ) );

            final IEclipsePreferences prefs = InstanceScope.INSTANCE.getNode( NODE );
            prefs.put( KEY, out.toString() );
            // flush makes the new value persistent; put alone only changes it in memory.
            prefs.flush();
        }
        catch( BackingStoreException e )
        {
            // This handler comes before the general one, so a store failure is wrapped without the
            // general message.
            throw new IOException( e );
        }
        catch( Exception e )
        {
            throw new IOException( "Could not save the server runtimes", e ); //$NON-NLS-1$
        }
    }

    /**
     * One persisted runtime.
     */
    public static final class Runtime
    {
        private static final String ATTR_TYPE = "runtime-type-id"; //$NON-NLS-1$

        /**
         * A live node of the shared document, so a change here is part of what save writes.
         */
        private final Element element;

        Runtime( final Element element )
        {
            this.element = element;
        }

        public String getRuntimeType()
        {
            // Under the DOM rules a missing attribute gives an empty string, not null.
            return this.element.getAttribute( ATTR_TYPE );
        }

        public void setRuntimeType( final String type )
        {
            // Only the in-memory document changes until save is called.
            this.element.setAttribute( ATTR_TYPE, type );
        }
    }
}
