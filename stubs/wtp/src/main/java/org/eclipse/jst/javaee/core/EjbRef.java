/* Stand-in for Eclipse WTP (org.eclipse.jst.javaee.core): an ejb-ref of a Java EE descriptor. */
package org.eclipse.jst.javaee.core;

public interface EjbRef
{
    String getEjbRefName();
    String getEjbRefType();
    String getHome();
    String getRemote();
    String getEjbLink();
}
