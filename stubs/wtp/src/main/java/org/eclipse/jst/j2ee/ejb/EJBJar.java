/* Stand-in for Eclipse WTP (org.eclipse.jst.j2ee.ejb): the ejb-jar.xml model (J2EE 1.4 model; the stand-in reads every descriptor into the Java EE model, so this type is only named). */
package org.eclipse.jst.j2ee.ejb;

import java.util.List;

public interface EJBJar
{
    List getEnterpriseBeans();
    List getSessionBeans();
    EnterpriseBean getEnterpriseBeanNamed( String name );
    AssemblyDescriptor getAssemblyDescriptor();
}
