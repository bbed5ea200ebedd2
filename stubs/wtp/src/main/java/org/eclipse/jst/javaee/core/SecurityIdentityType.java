/* Stand-in for Eclipse WTP (org.eclipse.jst.javaee.core): the security-identity of an enterprise bean. */
package org.eclipse.jst.javaee.core;

public interface SecurityIdentityType
{
    RunAs getRunAs();
    boolean isUseCallerIdentity();
}
