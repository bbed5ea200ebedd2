/* Stand-in for Eclipse WTP (org.eclipse.wst.xml.core.internal.contentmodel): builds the content model of an XML schema (its global elements and target namespace). */
package org.eclipse.wst.xml.core.internal.contentmodel;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class ContentModelManager
{
    private static final String XSD_NS = "http://www.w3.org/2001/XMLSchema"; //$NON-NLS-1$
    private static final ContentModelManager INSTANCE = new ContentModelManager();

    private ContentModelManager()
    {
    }

    public static ContentModelManager getInstance()
    {
        return INSTANCE;
    }

    /**
     * The content model of the schema at the URI (type "xsd" or null), or null when it can't be
     * read or is not an XML schema.
     */
    public CMDocument createCMDocument( final String uri, final String type )
    {
        // Only XML Schema is read here, and any other type gives null; WTP's manager also builds
        // content models for DTDs (type "dtd").
        if( uri == null || ( type != null && !type.equals( "xsd" ) ) ) //$NON-NLS-1$
        {
            return null;
        }

        try( InputStream in = new URL( uri ).openStream() )
        {
            final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware( true );
            final Document doc = dbf.newDocumentBuilder().parse( in, uri );
            final Element schema = doc.getDocumentElement();

            if( !XSD_NS.equals( schema.getNamespaceURI() ) || !"schema".equals( schema.getLocalName() ) ) //$NON-NLS-1$
            {
                return null;
            }

            final List<CMNode> elements = new ArrayList<>();

            // Only top-level named element declarations are collected, without attributes, content
            // or types, and included or imported schemas are not followed; the WTP content model
            // holds all of these.
            for( Node n = schema.getFirstChild(); n != null; n = n.getNextSibling() )
            {
                if( n instanceof Element && XSD_NS.equals( n.getNamespaceURI() ) && "element".equals( n.getLocalName() ) //$NON-NLS-1$
                    && ( (Element) n ).hasAttribute( "name" ) ) //$NON-NLS-1$
                {
                    elements.add( new Decl( ( (Element) n ).getAttribute( "name" ), CMNode.ELEMENT_DECLARATION, null ) ); //$NON-NLS-1$
                }
            }

            final String tns = schema.hasAttribute( "targetNamespace" ) ? schema.getAttribute( "targetNamespace" ) : null; //$NON-NLS-1$ //$NON-NLS-2$
            return new SchemaDoc( uri, tns, elements );
        }
        catch( Exception e )
        {
            return null;
        }
    }

    private static class Decl implements CMNode
    {
        final String name;
        final int type;
        final String tns;

        Decl( final String name, final int type, final String tns )
        {
            this.name = name;
            this.type = type;
            this.tns = tns;
        }

        public String getNodeName()
        {
            return this.name;
        }

        public int getNodeType()
        {
            return this.type;
        }

        /**
         * Only the schema node answers, and only for the target namespace; WTP content-model nodes
         * support many other properties.
         */
        public boolean supports( final String propertyName )
        {
            return CMDocument.PROPERTY_TARGET_NAMESPACE_URI.equals( propertyName ) && this.type == DOCUMENT;
        }

        public Object getProperty( final String propertyName )
        {
            return supports( propertyName ) ? this.tns : null;
        }
    }

    private static final class SchemaDoc extends Decl implements CMDocument, CMNamedNodeMap
    {
        private final List<CMNode> elements;

        SchemaDoc( final String uri, final String tns, final List<CMNode> elements )
        {
            super( uri, DOCUMENT, tns );
            this.elements = elements;
        }

        public CMNamedNodeMap getElements()
        {
            return this;
        }

        public int getLength()
        {
            return this.elements.size();
        }

        public CMNode getNamedItem( final String name )
        {
            for( CMNode n : this.elements )
            {
                if( n.getNodeName().equals( name ) )
                {
                    return n;
                }
            }

            return null;
        }

        public CMNode item( final int index )
        {
            return index >= 0 && index < this.elements.size() ? this.elements.get( index ) : null;
        }

        public Iterator<CMNode> iterator()
        {
            return this.elements.iterator();
        }
    }
}
