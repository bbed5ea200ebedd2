/* Stand-in for Eclipse WTP (org.eclipse.jst.javaee.application): the web element of an application.xml module. */
package org.eclipse.jst.javaee.application;

public interface Web
{
    String getWebUri();
    void setWebUri( String uri );
    String getContextRoot();
    void setContextRoot( String contextRoot );
}
