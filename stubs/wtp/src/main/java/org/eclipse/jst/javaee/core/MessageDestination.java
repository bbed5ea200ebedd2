/* Stand-in for Eclipse WTP (org.eclipse.jst.javaee.core): a message-destination of a Java EE descriptor. */
package org.eclipse.jst.javaee.core;

public interface MessageDestination
{
    String getMessageDestinationName();
}
