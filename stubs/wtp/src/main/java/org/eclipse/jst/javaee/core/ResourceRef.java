/* Stand-in for Eclipse WTP (org.eclipse.jst.javaee.core): a resource-ref of a Java EE descriptor. */
package org.eclipse.jst.javaee.core;

public interface ResourceRef
{
    String getResRefName();
    String getResType();
}
