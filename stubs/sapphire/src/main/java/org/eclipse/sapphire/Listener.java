/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire): receives events. */
package org.eclipse.sapphire;

public abstract class Listener {
    public abstract void handle(Event event);
}
