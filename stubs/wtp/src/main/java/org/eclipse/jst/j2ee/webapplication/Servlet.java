/* Stand-in for Eclipse WTP (org.eclipse.jst.j2ee.webapplication): a servlet of web.xml (J2EE 1.4 model; the stand-in reads every descriptor into the Java EE model, so this type is only named). */
package org.eclipse.jst.j2ee.webapplication;

import org.eclipse.jst.j2ee.common.RunAsSpecifiedIdentity;

public interface Servlet
{
    String getServletName();
    RunAsSpecifiedIdentity getRunAs();
}
