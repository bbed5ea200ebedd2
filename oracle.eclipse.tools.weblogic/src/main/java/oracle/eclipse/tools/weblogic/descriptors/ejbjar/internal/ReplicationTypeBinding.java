/*
 * Binds stateful-session-clustering/replication-type through EnumBooleanBinding, with InMemory as
 * the true text and None as the false text.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal;

import org.eclipse.sapphire.modeling.xml.XmlPath;

public final class ReplicationTypeBinding extends EnumBooleanBinding {

    private final static XmlPath PATH_REPLICATION_TYPE
        = new XmlPath( "stateful-session-clustering/replication-type" ); //$NON-NLS-1$

    @Override
    XmlPath getXmlPath()
    {
        return PATH_REPLICATION_TYPE;
    }

    @Override
    String getTrueText() { return "InMemory"; } //$NON-NLS-1$

    @Override
    String getFalseText() { return "None"; } //$NON-NLS-1$

}
