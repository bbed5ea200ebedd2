/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire): the base of events. */
package org.eclipse.sapphire;

public abstract class Event {
}
