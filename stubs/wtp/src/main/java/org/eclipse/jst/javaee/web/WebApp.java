/* Stand-in for Eclipse WTP (org.eclipse.jst.javaee.web): the web.xml model (Java EE). */
package org.eclipse.jst.javaee.web;

import java.util.List;

import org.eclipse.jst.javaee.core.EjbLocalRef;
import org.eclipse.jst.javaee.core.EjbRef;
import org.eclipse.jst.javaee.core.MessageDestination;
import org.eclipse.jst.javaee.core.ResourceEnvRef;
import org.eclipse.jst.javaee.core.ResourceRef;
import org.eclipse.jst.javaee.core.SecurityRole;
import org.eclipse.jst.javaee.core.ServiceRef;

/**
 * Unlike WTP's WebApp, this lacks filters, listeners, context parameters and servlet mappings.
 */
public interface WebApp
{
    String getVersion();
    List<Servlet> getServlets();
    List<SecurityRole> getSecurityRoles();
    List<EjbRef> getEjbRefs();
    List<EjbLocalRef> getEjbLocalRefs();
    List<ResourceRef> getResourceRefs();
    List<ResourceEnvRef> getResourceEnvRefs();
    List<ServiceRef> getServiceRefs();
    List<MessageDestination> getMessageDestinations();
}
