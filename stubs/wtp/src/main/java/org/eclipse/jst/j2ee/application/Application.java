/* Stand-in for Eclipse WTP (org.eclipse.jst.j2ee.application): the application.xml model (J2EE 1.4 model; the stand-in reads every descriptor into the Java EE model, so this type is only named). */
package org.eclipse.jst.j2ee.application;

import java.util.List;

public interface Application
{
    List getModules();
    Module getFirstModule( String uri );
    List getSecurityRoles();
}
