/* Stand-in for Eclipse WTP (org.eclipse.jst.javaee.ejb): a session bean of ejb-jar.xml. */
package org.eclipse.jst.javaee.ejb;

import java.util.List;

import org.eclipse.jst.javaee.core.EjbLocalRef;
import org.eclipse.jst.javaee.core.EjbRef;
import org.eclipse.jst.javaee.core.ResourceEnvRef;
import org.eclipse.jst.javaee.core.ResourceRef;
import org.eclipse.jst.javaee.core.SecurityIdentityType;
import org.eclipse.jst.javaee.core.ServiceRef;

/**
 * Declares only part of WTP's SessionBean; getters such as transaction-type and timeout-method are
 * absent here.
 */
public interface SessionBean
{
    String getEjbName();
    String getEjbClass();
    String getHome();
    String getRemote();
    String getLocalHome();
    String getLocal();
    List<String> getBusinessLocals();
    List<String> getBusinessRemotes();
    SessionType getSessionType();
    boolean isSetSessionType();
    SecurityIdentityType getSecurityIdentities();
    List<EjbRef> getEjbRefs();
    List<EjbLocalRef> getEjbLocalRefs();
    List<ResourceRef> getResourceRefs();
    List<ResourceEnvRef> getResourceEnvRefs();
    List<ServiceRef> getServiceRefs();
}
