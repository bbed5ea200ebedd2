/* Stand-in for Eclipse WTP (org.eclipse.jst.javaee.ejb): the assembly-descriptor of ejb-jar.xml. */
package org.eclipse.jst.javaee.ejb;

import java.util.List;

import org.eclipse.jst.javaee.core.MessageDestination;
import org.eclipse.jst.javaee.core.SecurityRole;

public interface AssemblyDescriptor
{
    List<SecurityRole> getSecurityRoles();
    List<MessageDestination> getMessageDestinations();
}
