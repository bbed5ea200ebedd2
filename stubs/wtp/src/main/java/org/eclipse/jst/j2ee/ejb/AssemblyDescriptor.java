/* Stand-in for Eclipse WTP (org.eclipse.jst.j2ee.ejb): the assembly-descriptor of ejb-jar.xml (J2EE 1.4 model; the stand-in reads every descriptor into the Java EE model, so this type is only named). */
package org.eclipse.jst.j2ee.ejb;

import java.util.List;

public interface AssemblyDescriptor
{
    List getSecurityRoles();
    List getMessageDestinations();
}
