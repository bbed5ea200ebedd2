/* Stand-in for Eclipse WTP (org.eclipse.jst.javaee.core): an ejb-local-ref of a Java EE descriptor. */
package org.eclipse.jst.javaee.core;

public interface EjbLocalRef
{
    String getEjbRefName();
    String getLocalHome();
    String getLocal();
    String getEjbLink();
}
