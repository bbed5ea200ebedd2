/* Stand-in for Eclipse WTP (org.eclipse.jst.javaee.core): a resource-env-ref of a Java EE descriptor. */
package org.eclipse.jst.javaee.core;

public interface ResourceEnvRef
{
    String getResourceEnvRefName();
    String getResourceEnvRefType();
}
