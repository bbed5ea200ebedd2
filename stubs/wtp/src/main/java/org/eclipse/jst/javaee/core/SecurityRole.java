/* Stand-in for Eclipse WTP (org.eclipse.jst.javaee.core): a security-role of a Java EE descriptor. */
package org.eclipse.jst.javaee.core;

public interface SecurityRole
{
    String getRoleName();
}
