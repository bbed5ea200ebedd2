/* Stand-in for Eclipse WTP (org.eclipse.jst.javaee.core): a service-ref of a Java EE descriptor. */
package org.eclipse.jst.javaee.core;

public interface ServiceRef
{
    String getServiceRefName();
}
