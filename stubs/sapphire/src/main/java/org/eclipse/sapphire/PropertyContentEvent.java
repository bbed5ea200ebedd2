/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire): fired when a property's content changes. */
package org.eclipse.sapphire;

public class PropertyContentEvent extends PropertyEvent {
    public PropertyContentEvent(final Property property) {
        super(property);
    }
}
