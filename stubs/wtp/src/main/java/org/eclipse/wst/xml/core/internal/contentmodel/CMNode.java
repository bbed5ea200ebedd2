/* Stand-in for Eclipse WTP (org.eclipse.wst.xml.core.internal.contentmodel): a node of a content model (a schema, an element declaration). */
package org.eclipse.wst.xml.core.internal.contentmodel;

public interface CMNode
{
    int ELEMENT_DECLARATION = 5;
    int DOCUMENT = 4;

    String getNodeName();
    int getNodeType();
    boolean supports( String propertyName );
    Object getProperty( String propertyName );
}
