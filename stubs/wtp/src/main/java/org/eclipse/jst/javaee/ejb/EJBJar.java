/* Stand-in for Eclipse WTP (org.eclipse.jst.javaee.ejb): the ejb-jar.xml model (Java EE). */
package org.eclipse.jst.javaee.ejb;

public interface EJBJar
{
    String getVersion();
    EnterpriseBeans getEnterpriseBeans();
    AssemblyDescriptor getAssemblyDescriptor();
}
