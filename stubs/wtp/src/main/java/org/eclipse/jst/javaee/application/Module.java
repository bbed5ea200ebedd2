/* Stand-in for Eclipse WTP (org.eclipse.jst.javaee.application): a module of application.xml. */
package org.eclipse.jst.javaee.application;

public interface Module
{
    Web getWeb();
    String getEjb();
    String getJava();
    String getConnector();
    String getAltDd();
    /** The web-uri, ejb, java or connector of the module. */
    String getUri();
}
