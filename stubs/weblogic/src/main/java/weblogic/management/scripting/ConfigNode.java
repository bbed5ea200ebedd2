/* Stand-in for WebLogic Server: one bean of a domain configuration tree, as WLST walks it and config.xml stores it. */
package weblogic.management.scripting;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A bean has attributes (name to text) and named collections of child beans, such as
 * Servers/AdminServer. In config.xml a collection member is an element named after the
 * collection in singular kebab case (Servers: server, AppDeployments: app-deployment) holding a
 * name element; an attribute is an element with text (ListenPort: listen-port).
 */
public final class ConfigNode
{
    private final String type;

    private final Map<String, String> attributes = new LinkedHashMap<String, String>();

    private final Map<String, Map<String, ConfigNode>> collections = new LinkedHashMap<String, Map<String, ConfigNode>>();

    public ConfigNode( final String type, final String name )
    {
        this.type = type;
        if( name != null )
        {
            this.attributes.put( "Name", name );
        }
    }

    public String getType()
    {
        return this.type;
    }

    public String getName()
    {
        return this.attributes.get( "Name" );
    }

    public String get( final String attribute )
    {
        return this.attributes.get( attribute );
    }

    public void set( final String attribute, final String value )
    {
        if( value == null )
        {
            this.attributes.remove( attribute );
        }
        else
        {
            this.attributes.put( attribute, value );
        }
    }

    public Map<String, String> getAttributes()
    {
        return this.attributes;
    }

    /**
     * The collection of that name; names differing only in case are the same collection
     * (config.xml gives Ssls for what WLST calls SSL).
     */
    public Map<String, ConfigNode> collection( final String name, final boolean create )
    {
        Map<String, ConfigNode> c = this.collections.get( name );
        if( c == null )
        {
            for( Map.Entry<String, Map<String, ConfigNode>> e : this.collections.entrySet() )
            {
                if( e.getKey().equalsIgnoreCase( name ) )
                {
                    c = e.getValue();
                }
            }
        }
        if( c == null && create )
        {
            c = new LinkedHashMap<String, ConfigNode>();
            this.collections.put( name, c );
        }
        return c;
    }

    public List<String> getCollectionNames()
    {
        return new ArrayList<String>( this.collections.keySet() );
    }

    public ConfigNode child( final String collection, final String name )
    {
        final Map<String, ConfigNode> c = collection( collection, false );
        return c == null ? null : c.get( name );
    }

    /**
     * Adds a child bean; the collection is the type in plural (Server: Servers).
     */
    public ConfigNode create( final String name, final String type )
    {
        final ConfigNode node = new ConfigNode( type, name );
        collection( plural( type ), true ).put( name, node );
        return node;
    }

    public boolean delete( final String name, final String type )
    {
        final Map<String, ConfigNode> c = collection( plural( type ), false );
        return c != null && c.remove( name ) != null;
    }

    public static String plural( final String type )
    {
        if( type.endsWith( "s" ) )
        {
            return type;
        }
        if( type.endsWith( "y" ) )
        {
            return type.substring( 0, type.length() - 1 ) + "ies";
        }
        return type + "s";
    }

    public static String singular( final String collection )
    {
        if( collection.endsWith( "ies" ) )
        {
            return collection.substring( 0, collection.length() - 3 ) + "y";
        }
        if( collection.endsWith( "s" ) )
        {
            return collection.substring( 0, collection.length() - 1 );
        }
        return collection;
    }

    static String toXmlName( final String name )
    {
        final StringBuilder sb = new StringBuilder();
        for( int i = 0; i < name.length(); i++ )
        {
            final char c = name.charAt( i );
            if( Character.isUpperCase( c ) )
            {
                if( i > 0 && ( ! Character.isUpperCase( name.charAt( i - 1 ) )
                               || ( i + 1 < name.length() && Character.isLowerCase( name.charAt( i + 1 ) ) ) ) )
                {
                    sb.append( '-' );
                }
                sb.append( Character.toLowerCase( c ) );
            }
            else
            {
                sb.append( c );
            }
        }
        return sb.toString();
    }

    static String fromXmlName( final String name )
    {
        final StringBuilder sb = new StringBuilder();
        boolean upper = true;
        for( int i = 0; i < name.length(); i++ )
        {
            final char c = name.charAt( i );
            if( c == '-' )
            {
                upper = true;
            }
            else
            {
                sb.append( upper ? Character.toUpperCase( c ) : c );
                upper = false;
            }
        }
        return sb.toString();
    }

    /**
     * Reads a bean from a config.xml element. A child element with element children and a name
     * child is a collection member; one with element children but no name is a nested bean kept
     * as a one-member collection under its own name; any other is an attribute.
     */
    public static ConfigNode fromXml( final Element element )
    {
        final ConfigNode node = new ConfigNode( fromXmlName( element.getLocalName() != null ? element.getLocalName() : element.getTagName() ), null );
        for( Node n = element.getFirstChild(); n != null; n = n.getNextSibling() )
        {
            if( n instanceof Element )
            {
                final Element e = (Element) n;
                final String tag = fromXmlName( e.getLocalName() != null ? e.getLocalName() : e.getTagName() );
                if( hasElementChildren( e ) )
                {
                    final ConfigNode child = fromXml( e );
                    final String name = child.getName();
                    if( name != null )
                    {
                        node.collection( plural( tag ), true ).put( name, child );
                    }
                    else
                    {
                        node.collection( tag, true ).put( tag, child );
                    }
                }
                else
                {
                    final String old = node.attributes.get( tag );
                    final String text = e.getTextContent().trim();
                    node.attributes.put( tag, old == null ? text : old + "," + text );
                }
            }
        }
        return node;
    }

    private static boolean hasElementChildren( final Element e )
    {
        for( Node n = e.getFirstChild(); n != null; n = n.getNextSibling() )
        {
            if( n instanceof Element )
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes the bean's attributes and collections as children of the given element.
     */
    public void toXml( final Document doc, final Element element, final String namespace )
    {
        for( Map.Entry<String, String> a : this.attributes.entrySet() )
        {
            final Element e = doc.createElementNS( namespace, toXmlName( a.getKey() ) );
            e.setTextContent( a.getValue() );
            element.appendChild( e );
        }
        for( Map.Entry<String, Map<String, ConfigNode>> c : this.collections.entrySet() )
        {
            for( Map.Entry<String, ConfigNode> m : c.getValue().entrySet() )
            {
                final boolean nested = m.getKey().equals( c.getKey() ) && m.getValue().getName() == null;
                final Element e = doc.createElementNS( namespace, toXmlName( nested ? c.getKey() : singular( c.getKey() ) ) );
                m.getValue().toXml( doc, e, namespace );
                element.appendChild( e );
            }
        }
    }
}
