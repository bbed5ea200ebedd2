/* Stand-in for Eclipse WTP (org.eclipse.jst.j2ee.application): a module of application.xml (J2EE 1.4 model; the stand-in reads every descriptor into the Java EE model, so this type is only named). */
package org.eclipse.jst.j2ee.application;

public interface Module
{
    String getUri();
    boolean isWebModule();
    boolean isEjbModule();
}
