/* Stand-in for Eclipse WTP (org.eclipse.wst.xml.core.internal.contentmodel): the content model of a schema. */
package org.eclipse.wst.xml.core.internal.contentmodel;

public interface CMDocument extends CMNode
{
    String PROPERTY_TARGET_NAMESPACE_URI = "http://org.eclipse.wst/cm/properties/targetNamespaceURI"; //$NON-NLS-1$

    /** The global element declarations. */
    CMNamedNodeMap getElements();
}
