/* Stand-in for Eclipse WTP (org.eclipse.wst.xml.core.internal.contentmodel): an ordered, named list of content-model nodes. */
package org.eclipse.wst.xml.core.internal.contentmodel;

import java.util.Iterator;

public interface CMNamedNodeMap
{
    int getLength();
    CMNode getNamedItem( String name );
    CMNode item( int index );
    Iterator<CMNode> iterator();
}
