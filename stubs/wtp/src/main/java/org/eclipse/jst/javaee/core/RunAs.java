/* Stand-in for Eclipse WTP (org.eclipse.jst.javaee.core): a run-as element of a Java EE descriptor. */
package org.eclipse.jst.javaee.core;

public interface RunAs
{
    String getRoleName();
}
