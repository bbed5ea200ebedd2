/* Stand-in for Eclipse WTP (org.eclipse.jst.j2ee.webapplication): the web.xml model (J2EE 1.4 model; the stand-in reads every descriptor into the Java EE model, so this type is only named). */
package org.eclipse.jst.j2ee.webapplication;

import java.util.List;

public interface WebApp
{
    List getServlets();
    List getSecurityRoles();
    List getEjbRefs();
    List getEjbLocalRefs();
    List getResourceRefs();
    List getResourceEnvRefs();
    List getServiceRefs();
    List getMessageDestinations();
}
