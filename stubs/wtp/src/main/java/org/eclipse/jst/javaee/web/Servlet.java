/* Stand-in for Eclipse WTP (org.eclipse.jst.javaee.web): a servlet of web.xml. */
package org.eclipse.jst.javaee.web;

import org.eclipse.jst.javaee.core.RunAs;

public interface Servlet
{
    String getServletName();
    String getServletClass();
    String getJspFile();
    RunAs getRunAs();
}
