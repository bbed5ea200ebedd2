/* Stand-in for Eclipse WTP (org.eclipse.jst.javaee.application): the application.xml model (Java EE). */
package org.eclipse.jst.javaee.application;

import java.util.List;

import org.eclipse.jst.javaee.core.EjbLocalRef;
import org.eclipse.jst.javaee.core.EjbRef;
import org.eclipse.jst.javaee.core.MessageDestination;
import org.eclipse.jst.javaee.core.ResourceEnvRef;
import org.eclipse.jst.javaee.core.ResourceRef;
import org.eclipse.jst.javaee.core.SecurityRole;
import org.eclipse.jst.javaee.core.ServiceRef;

public interface Application
{
    String getVersion();
    String getLibraryDirectory();
    List<Module> getModules();
    Module getFirstModule( String uri );
    List<SecurityRole> getSecurityRoles();
    List<EjbRef> getEjbRef();
    List<EjbLocalRef> getEjbLocalRef();
    List<ResourceRef> getResourceRef();
    List<ResourceEnvRef> getResourceEnvRef();
    List<ServiceRef> getServiceRefs();
    List<MessageDestination> getMessageDestination();
}
