/* Stand-in for Eclipse WTP (org.eclipse.jst.javaee): base of the descriptor model objects, each a view of one DOM element of the descriptor. */
package org.eclipse.jst.javaee.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class DescriptorNode
{
    protected final Element element;

    protected DescriptorNode( final Element element )
    {
        this.element = element;
    }

    public Element getElement()
    {
        return this.element;
    }

    /** The name of an element without its namespace prefix. */
    public static String localName( final Node n )
    {
        final String name = n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
        final int colon = name.indexOf( ':' );
        return colon < 0 ? name : name.substring( colon + 1 );
    }

    public static List<Element> children( final Element parent, final String name )
    {
        final List<Element> res = new ArrayList<>();

        if( parent != null )
        {
            for( Node n = parent.getFirstChild(); n != null; n = n.getNextSibling() )
            {
                if( n instanceof Element && localName( n ).equals( name ) )
                {
                    res.add( (Element) n );
                }
            }
        }

        return res;
    }

    public static Element child( final Element parent, final String name )
    {
        final List<Element> all = children( parent, name );
        return all.isEmpty() ? null : all.get( 0 );
    }

    /** The trimmed text of the first child element of that name, or null. */
    public static String text( final Element parent, final String name )
    {
        final Element c = child( parent, name );
        return c == null ? null : c.getTextContent().trim();
    }

    protected String text( final String name )
    {
        return text( this.element, name );
    }

    protected List<String> texts( final String name )
    {
        final List<String> res = new ArrayList<>();

        for( Element e : children( this.element, name ) )
        {
            res.add( e.getTextContent().trim() );
        }

        return res;
    }

    protected <T> List<T> list( final String name, final Function<Element, T> factory )
    {
        return list( this.element, name, factory );
    }

    /**
     * Each call builds a new unmodifiable list of new wrappers. Adding to it throws
     * UnsupportedOperationException, and two calls give different objects. WTP's EMF lists are
     * live and keep their objects.
     */
    protected static <T> List<T> list( final Element parent, final String name, final Function<Element, T> factory )
    {
        final List<T> res = new ArrayList<>();

        for( Element e : children( parent, name ) )
        {
            res.add( factory.apply( e ) );
        }

        return Collections.unmodifiableList( res );
    }

    protected String attribute( final String name )
    {
        return this.element.hasAttribute( name ) ? this.element.getAttribute( name ) : null;
    }
}
