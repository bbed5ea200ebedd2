/* Stand-in for Eclipse WTP (org.eclipse.jst.j2ee.ejb): an enterprise bean of ejb-jar.xml (J2EE 1.4 model; the stand-in reads every descriptor into the Java EE model, so this type is only named). */
package org.eclipse.jst.j2ee.ejb;

import java.util.List;

import org.eclipse.jst.j2ee.common.SecurityIdentity;

public interface EnterpriseBean
{
    String getName();
    boolean isSession();
    boolean isEntity();
    boolean isMessageDriven();
    boolean isContainerManagedEntity();
    String getHomeInterfaceName();
    String getRemoteInterfaceName();
    String getLocalHomeInterfaceName();
    String getLocalInterfaceName();
    SecurityIdentity getSecurityIdentity();
    List getEjbRefs();
    List getEjbLocalRefs();
    List getResourceRefs();
    List getResourceEnvRefs();
    List getServiceRefs();
}
