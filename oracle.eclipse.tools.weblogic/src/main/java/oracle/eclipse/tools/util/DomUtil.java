package oracle.eclipse.tools.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * DOM helpers. Elements are matched by their local name, whatever their namespace.
 */
public final class DomUtil
{
    private DomUtil()
    {
    }

    /**
     * Parses the file (namespace-aware, without fetching external DTDs) and returns its document
     * element.
     * 
     * @throws XmlParseException if the file cannot be read or parsed
     */
    public static Element root( final File xmlFile )
    {
        try
        {
            final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware( true );
            factory.setValidating( false );
            factory.setExpandEntityReferences( false );

            final DocumentBuilder builder = factory.newDocumentBuilder();

            builder.setEntityResolver( new EntityResolver()
            {
                public InputSource resolveEntity( final String publicId,
                                                  final String systemId )
                {
                    return new InputSource( new java.io.StringReader( "" ) ); //$NON-NLS-1$
                }
            } );

            return builder.parse( xmlFile ).getDocumentElement();
        }
        catch( Exception e )
        {
            throw new XmlParseException( "Could not parse " + xmlFile.getPath(), e ); //$NON-NLS-1$
        }
    }

    /**
     * The first child element with the name, or null (also for a null parent).
     */
    public static Element element( final Element parent,
                                   final String name )
    {
        final List<Element> list = elements( parent, name );
        return list.isEmpty() ? null : list.get( 0 );
    }

    /**
     * The child elements with the name, in document order; empty for a null parent.
     */
    public static List<Element> elements( final Element parent,
                                          final String name )
    {
        if( parent == null )
        {
            return Collections.emptyList();
        }

        final List<Element> result = new ArrayList<Element>();

        for( Element child : elements( parent ) )
        {
            if( name.equals( name( child ) ) )
            {
                result.add( child );
            }
        }

        return result;
    }

    /**
     * All child elements, in document order; empty for a null parent.
     */
    public static List<Element> elements( final Element parent )
    {
        if( parent == null )
        {
            return Collections.emptyList();
        }

        final List<Element> result = new ArrayList<Element>();
        final NodeList children = parent.getChildNodes();

        for( int i = 0, n = children.getLength(); i < n; i++ )
        {
            final Node node = children.item( i );

            if( node.getNodeType() == Node.ELEMENT_NODE )
            {
                result.add( (Element) node );
            }
        }

        return result;
    }

    /**
     * The element's text content, trimmed; null for a null element.
     */
    public static String text( final Element element )
    {
        return ( element == null ) ? null : element.getTextContent().trim();
    }

    /**
     * The trimmed text of the first child element with the name, or null.
     */
    public static String text( final Element parent,
                               final String childName )
    {
        return text( element( parent, childName ) );
    }

    private static String name( final Element element )
    {
        final String local = element.getLocalName();
        return ( local != null ) ? local : element.getNodeName();
    }
}
